/*
 * Holds a normal and a selected icon, both taken from the same index of an IconSheet, and picks
 * one by selection state. It also has a static helper that merges a letter and the combining
 * accent after it into one precomposed character.
 */
package nortania;

import javax.swing.Icon;

public class DirectoryIcon {
  
  private Icon normalIcon;
  private Icon selectedIcon;
  
  public DirectoryIcon(int icon, IconSheet icons) {
    // Tile 0 and tile 1 at the same index supply the two states that getIcon chooses between.
    normalIcon = icons.getTile(0, icon);
    selectedIcon = icons.getTile(1, icon);
  }

  public final Icon getIcon(final boolean isSelected) {
    if (isSelected) return selectedIcon;
    return normalIcon;
  }
  
  public DirectoryIcon() {
  }

  /**
  Replaces a letter followed by a combining accent
  with the precomposed accented letter.
  **/
  public static String stripAccents(String word) {
    if (word==null) return null;
    StringBuilder builder = null;
    int len = word.length();
    // The loop starts at 1 because a combining mark needs a letter before it. Text before the
    // first merge is copied in one step when the builder is created.
    for (int i=1; i<len; i++) {
      char ch = word.charAt(i);
      
      if (ch=='\u0300') {// COMBINING GRAVE ACCENT
        builder = appendAccent(i,
          "AaEeIiOoUu",
          "\u00C0\u00E0\u00C8\u00E8\u00CC\u00EC\u00D2\u00F2\u00D9\u00F9",
           word, builder);
      }
      
      else if (ch=='\u0301') {// COMBINING ACUTE ACCENT
        builder = appendAccent(i, 
          "AaEeIiOoUuYy",
          "\u00C1\u00E1\u00C9\u00E9\u00CD\u00ED\u00D3\u00F3\u00DA\u00FA\u00DD\u00FD",
          word, builder);
      }
      
      else if (ch=='\u0302') { // COMBINING CIRCUMFLEX ACCENT
        builder = appendAccent(i,
          "AaEeIiOoUuYy",
          "\u00C2\u00E2\u00CA\u00EA\u00CE\u00EE\u00D4\u00F4\u00DB\u00FB\u0176\u0177",
          word,builder);
      }
      
      else if (ch=='\u0303') {// COMBINING TILDE
        builder = appendAccent(i,
          "AaNnOoUu",
          "\u00C3\u00E3\u00D1\u00F1\u00D5\u00F5\u0168\u0169",
          word, builder);
      }
      
      else if (ch=='\u0308') {// COMBINING DIAERESIS
        builder = appendAccent(i,
          "AaEeIiOoUuYy",
          "\u00C4\u00E4\u00CB\u00EB\u00CF\u00EF\u00D6\u00F6\u00DC\u00FC\u0178\u00FF",
          word, builder);
      }
      
      else if (ch=='\u030A') {// COMBINING RING ABOVE
        builder = appendAccent(i,
          "Aa",
          "\u00C5\u00E5",
          word, builder);
      }
      
      else if (ch=='\u0327') {// COMBINING CEDILLA
        builder = appendAccent(i,
          "Cc",
          "\u00C7\u00E7",
          word, builder);
      } else if (builder!=null) builder.append(ch);
    }
    if (builder==null) return word;
    return builder.toString();
  }

  /**
   * Replaces the letter before index i with the character at the same position in accent. For
   * example, "e" followed by U+0301 is at index 3 of the acute list, so it becomes the fourth
   * accented entry. If the letter is not in plain, the letter stays and the mark is dropped.
   */
  private static StringBuilder appendAccent(final int i, final String plain, final String accent, final String word, StringBuilder builder) {
    int pos = plain.indexOf( word.charAt(i-1) );
    if (pos>=0) {
      if (builder==null) {
        builder = new StringBuilder( word.length() + 2 );
        builder.append( word.substring(0, i-1) );
      } else builder.delete( builder.length()-1, builder.length() );
      builder.append( accent.charAt(pos) );
    } else if (builder==null) {
      builder = new StringBuilder( word.length() + 2 );
      builder.append( word.substring(0, i) );               
    }
    return builder;
  }
  
}
