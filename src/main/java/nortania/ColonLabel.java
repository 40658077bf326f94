package nortania;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Label of an input field. Whether label texts end with a colon and whether labels are right
 * aligned is chosen once for the whole application, by the look and feel.
 */
public final class ColonLabel extends JLabel {
  /**
   * Static, so one setting holds for every label created afterwards. Labels made before a change
   * keep their text and alignment.
   */
  private static boolean colonEnabled;
  private static boolean rightAligned;

  public static void setColonEnabled(final boolean enabled) {
    colonEnabled = enabled;
  }

  public static void setRightAligned(final boolean aligned) {
    rightAligned = aligned;
  }

  /**
   * The label for the given editor, showing the text as returned by toLabelText.
   */
  public static ColonLabel create(final String text, final Editor editor) {
    ColonLabel label = new ColonLabel(toLabelText(text));
    if (rightAligned) {
      label.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    return label;
  }

  /**
   * Appends a colon when colons are enabled and the text does not end with one already.
   */
  public static String addColon(final String text) {
    // A text already ending in a colon gets no second one, so applying this twice gives the same
    // text as once. An empty text becomes ":" when colons are enabled.
    if (!colonEnabled || text.endsWith(":")) {
      return text;
    }
    return text + ":";
  }

  /**
   * Null stays null; any other text gets its colon as by addColon.
   */
  public static String toLabelText(final String text) {
    return text == null ? null : addColon(text);
  }

  private ColonLabel(final String text) {
    super(text);
  }
}
