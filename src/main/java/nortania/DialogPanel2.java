/*
 * Builds a dialog's component. initContent lets the subclass add buttons to a fresh ButtonBar. It
 * then wraps the subclass's content panel, together with the bar's panel if there is one, in a
 * grid padded by the dialog insets. createContent returns the cached component and fails until
 * initContent has run. The button returned by createButtons is reported as the default button.
 */
package nortania;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;

public abstract class DialogPanel2 extends AbstractDialog {
  private JButton actionButton;
  private JComponent panel;

  protected abstract JButton createButtons(final ButtonBar buttonbar);

  @Override
  public final JComponent createContent() {
    return (JComponent) Log2.checkNotNull(panel, "initForm not called");
  }

  @Override
  protected void initContent() {
    ButtonBar bar = new ButtonBar();
    // The button is created first so that getPanel sees it in the bar.
    actionButton = createButtons(bar);
    // buildPanel runs after createButtons, so the bar already holds every button when getPanel is
    // asked for its panel.
    panel = buildPanel(bar, DialogSpaces.getInstance());
  }

  @Override
  public final JButton getDefaultButton() {
    return actionButton;
  }

  protected JComponent buildPanel(ButtonBar buttons, DialogSpaces spaces) {
    Insets insets = spaces.getDialogInsets();
    JComponent buttonPanel;
    // With no button panel, each axis has an inset, a resizable middle entry and another inset,
    // and the content goes in cell 1,1.
    if ((buttonPanel = buttons.getPanel()) == null) {
      GridBuilder builder = new GridBuilder();
      builder.getHeight(insets.left);
      builder.getResizableHeight(0);
      builder.getHeight(insets.right);
      builder.getWidth(insets.top);
      builder.getResizableWidth(0);
      builder.getWidth(insets.bottom);
      builder.add(createContentPanel(), 1, 1);
      JComponent result = builder.build();
      if (result != null) {
        return result;
      }
    } else {
      GridBuilder builder = new GridBuilder();
      builder.getHeight(insets.left);
      builder.getResizableHeight(0);
      builder.getHeight(insets.right);
      builder.getWidth(insets.top);
      builder.getResizableWidth(0);
      // With a button panel, one axis gets a small gap and a zero entry before its last inset, so
      // the buttons go at index 3, after the gap and below the content.
      builder.getWidth(spaces.getSmallGap());
      builder.getWidth(0);
      builder.getWidth(insets.bottom);
      builder.add(createContentPanel(), 1, 1);
      builder.add(buttonPanel, 3, 1);
      JComponent result = builder.build();
      if (result != null) {
        return result;
      }
    }
    // Reached only if build returns null in either branch.
    throw new IllegalStateException("@NotNull method must not return null");
  }

  /**
   * Subclasses must override this unless they replace buildPanel, which is the only caller here.
   */
  protected JComponent createContentPanel() {
    throw new UnsupportedOperationException("createPanel needs to be overridden");
  }
}
