/*
 * Builds a header panel with a bold title, an optional icon and a word-wrapping text area. The
 * text area's width is searched at construction for the initial text. Beside the text sits a small
 * status icon inside a fixed-size composite icon. Info text takes precedence over warning text,
 * which takes precedence over the default text. Each setter stores its text and calls refreshText.
 * getComponent assembles the parts on a gradient panel with a bottom border.
 */
package nortania;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public final class MessagePanel2 {
  private final JLabel messageLabel;
  private final JComponent contentLabel;
  private final JComponent iconLabel;
  private final JTextArea textArea;
  private final IconLayer iconSlot;
  /**
   * Null info or warning text means that level is not shown; the constructor makes plainText
   * non-null, but setDefaultText stores whatever it is given.
   */
  private String plainText;
  private String warningText;
  private String infoText;

  public MessagePanel2() {
    this(null, null, null);
  }

  public MessagePanel2(final String title, final String plainText, final Icon icon) {
    this.plainText = Strings.nullToEmpty(plainText);
    messageLabel = new JLabel(title);
    messageLabel.setFont(IconSheet.getEmphasizedFont());
    iconLabel = new JLabel((Icon) icon);
    // The left padding is added only when there is an icon, so an icon-less label adds no gap.
    if (icon != null) {
      iconLabel.setBorder(
          new EmptyBorder(0, DialogSpaces.getInstance().getHorizontalGap(), 0, 0));
    }

    // Two lines are set first so that the preferred size read below, before line wrapping is
    // switched on, gives the height of two unwrapped lines. That height is used for the width
    // search and for the icon slot.
    textArea = new JTextArea("line1\nline2");
    textArea.setEditable(false);
    textArea.setFocusable(false);
    textArea.setOpaque(false);
    textArea.setMargin(new Insets(0, 0, 0, 0));
    textArea.setFont(IconSheet.getSystemFont());
    textArea.setBorder(ComponentUtils.emptyBorder);
    textArea.setBackground(new Color(0, 0, 0, 0));

    final Dimension size1 = textArea.getPreferredSize();
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);
    final int minW;
    final Font font = textArea.getFont();
    minW = ComponentFactory.measureMaxWordWidth(this.plainText, font);
    // The upper bound is the usable screen width less 100, capped at 1000, but never below minW
    // plus 100. For example, a 1920-wide screen with minW 150 gives max(min(1000, 1820), 250) =
    // 1000.
    final int correctWW =
        Math.max(Math.min(1000,
            GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().width - 100),
            minW + 100);

    textArea.setText(this.plainText);
    textArea.setMinimumSize(new Dimension(1, 1));
    // The search starts from the larger of the two-line width and minW, and receives the two-line
    // height.
    ComponentFactory.searchWrapWidth(this.plainText, Math.max(size1.width, minW), correctWW, size1.height,
        textArea, false);

    final int iconWidth = Icons2.getErrorSmallIcon().getIconWidth();
    final int iconHeight = Icons2.getErrorSmallIcon().getIconHeight();
    final int margin = 4;
    // The slot is the error icon's width plus at least 4 pixels of section gap, and at least half
    // the two-line height tall. For example, a 16x16 icon, a section gap of 12 and a two-line
    // height of 32 give 28 by 16.
    int iconSlotWidth = iconWidth + Math.max(DialogSpaces.getInstance().getSectionGap(), margin);
    int iconSlotHeight = Math.max(iconHeight, size1.height / 2);
    CompositeIcon compo = new CompositeIcon(iconSlotWidth, iconSlotHeight);
    iconSlot = compo.addLayer();
    if (!Platform.isAppleLookAndFeel()) {
      // Centres the icon vertically off the Apple look and feel; for example, a slot height of 20
      // and an icon height of 16 give an offset of 2.
      iconSlot.setOffset(0, (iconSlotHeight - iconHeight) / 2);
    }
    // refreshText only changes this label's layer icon and then repaints the label.
    JLabel contentPanel = new JLabel(compo);
    contentPanel.setVerticalAlignment(SwingConstants.TOP);
    contentLabel = contentPanel;
  }

  public final void setInfoText(final String infoText) {
    this.infoText = infoText;
    refreshText();
  }

  public final void setWarningText(final String warningText) {
    this.warningText = warningText;
    refreshText();
  }

  public final void setTitle(String title) {
    messageLabel.setText(title);
  }

  public final void setDefaultText(final String plain) {
    this.plainText = plain;
    refreshText();
  }

  public final JComponent getComponent() {
    // A new panel is built on every call.
    final JPanel panel = new GradientPanel2(this);
    panel.setBorder(new SideBorder(UIManager.getColor("control").darker(), false, false, true, false));
    final GridBagBuilder b = new GridBagBuilder(panel);
    b.finishRow();
    b.addSpacer();
    b.getHeight(0);
    b.getResizableHeight(0);
    b.getHeight(0);
    b.finishRow();
    b.getWidth(5);
    b.getWidth(0);
    b.addRowGap();
    b.getResizableWidth(0);
    b.getWidth(5);
    b.add(messageLabel, 1, 1, 1, 3);
    b.add(iconLabel, 1, 4, 3, 1);
    b.add(textArea, 3, 3);
    b.add(contentLabel, 3, 1, 1, 2, true, false, true, true);
    panel.setName("instructions");

    return panel;
  }

  private void refreshText() {
    // For example, with both info and warning text set, the info text and the error icon show;
    // setting the info text back to null brings back the warning text and its icon.
    if (infoText != null) {
      textArea.setText(infoText);
      iconSlot.setIcon(Icons2.getErrorSmallIcon());
    } else if (warningText != null) {
      textArea.setText(warningText);
      iconSlot.setIcon(Icons2.getWarningSmallIcon());
    } else {
      textArea.setText(plainText);
      iconSlot.setIcon(null);
    }
    // setText already updates the text area, so only the icon label is repainted here.
    contentLabel.repaint();
  }
}
