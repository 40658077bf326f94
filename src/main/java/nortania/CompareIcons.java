/*
 * Loads two shared icons once, when the class initializes, from the comparesettings image folder;
 * a missing image is logged and then ends the whole process with exit code 1.
 */
package nortania;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class CompareIcons {

  private static  final Icon ignoreWhitespaceIcon = loadIcon("ignore-whitespaces.png");
  private static  final Icon saveIcon = loadIcon("save.gif");

  public static  Icon getIgnoreWhitespaceIcon() {
    return ignoreWhitespaceIcon;
  }

  public static  Icon getSaveIcon() {
    return saveIcon;
  }

  private static ImageIcon loadIcon(String path) {
    try {
      // Callers pass a bare file name, and the folder prefix is added here.
      return ComponentUtils.loadIcon("/images/comparesettings/" + path);
    } catch (MissingResourceException e) {
      MissingResourceException copy = e;
      Log2.logException(e);
      System.exit(1);
      return null;
    }
  }
}
