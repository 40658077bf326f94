package nortania;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Label tuned for stamping renderers: transparent, no border, with events, validation and external
 * colour changes switched off.
 */
final class IconTextLabel extends JLabel {
  private static final Border EMPTY_BORDER = new EmptyBorder(0, 0, 0, 0);

  public IconTextLabel(Font font) {
    super.setHorizontalAlignment(LEFT);

    super.setOpaque(false);
    super.setBorder(EMPTY_BORDER);
    super.setFont(font);
  }

  @Override
  public final boolean isEnabled() {
    return super.isEnabled();
  }

  @Override
  public final void setEnabled(boolean newValue) {
    super.setEnabled(newValue);
  }

  /**
   * Calls made by tree or look-and-feel code are ignored; colour is set only through setTextColor.
   */
  @Override
  public final void setForeground(Color color) {
    // nothing to do here
  }
  
  @Override
  public final void setBackground(Color color) {
    // nothing to do here
  }

  @Override
  public final void repaint(long tm, int x, int y, int width, int height) {
    // nothing to do here
  }

  @Override
  public final void repaint(Rectangle r) {
    // nothing to do here
  }

  /**
   * Property-change events of every type are dropped to keep stamping cheap.
   */
  @Override
  protected final void firePropertyChange(String propertyName,
      Object oldValue, Object newValue) {
    // nothing to do here
  }

  @Override
  public final void firePropertyChange(
      String propertyName, byte oldValue, byte newValue) {
    // nothing to do here
  }

  @Override
  public final void firePropertyChange(
      String propertyName, char oldValue, char newValue) {
    // nothing to do here
  }

  @Override
  public final void firePropertyChange(
      String propertyName, short oldValue, short newValue) {
    // nothing to do here
  }

  @Override
  public final void firePropertyChange(
      String propertyName, int oldValue, int newValue) {
    // nothing to do here
  }

  @Override
  public final void firePropertyChange(
      String propertyName, long oldValue, long newValue) {
    // nothing to do here
  }

  @Override
  public final void firePropertyChange(
      String propertyName, float oldValue, float newValue) {
    // nothing to do here
  }

  @Override
  public final void firePropertyChange(
      String propertyName, double oldValue, double newValue) {
    // nothing to do here
  }

  @Override
  public final void firePropertyChange(
      String propertyName, boolean oldValue, boolean newValue) {
    // nothing to do here
  }

  /**
   * Validation is a no-op; owners must invalidate the layout themselves.
   */
  @Override
  public final void validate() {
    // nothing to do here
  }

  public final void setTextColor(Color color) {
    super.setForeground(color);
  }

  /**
   * Width of the icon plus gap (gap minus 1, never below 0), only when both icon and text are
   * present; otherwise 0. For example, a 16-pixel icon with a gap of 4 gives 19.
   */
  public final int getIconWidthWithGap() {
    Icon icon;
    int iconSize = ((icon = getIcon()) != null)
        && (getText() != null)
        ? icon.getIconWidth() + Math.max(0, getIconTextGap() - 1)
        : 0;
    return iconSize;
  }
}
