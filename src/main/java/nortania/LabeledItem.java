/*
 * Text field editor that places its text field together with a fixed JLabel in one grid-built
 * component, and keeps the panel, the text field and the label enabled together.
 */
package nortania;

import javax.swing.JComponent;
import javax.swing.JLabel;

public final class LabeledItem extends SingleLineTextField
{
  private final JLabel label;
  public LabeledItem(String name, String label)
  {
    super(name);
    Log2.checkNotNull((Object) label);
    this.label = new JLabel(label);
  }

  @Override
  protected final JComponent createInputComponent()
  {
    GridBuilder gb = new GridBuilder();
    gb.getResizableHeight(0);
    gb.addColumnGap();
    gb.getHeight(0);
    gb.getWidth(0);
    gb.add(getTextField(),0,0);
    gb.add(label,0,2);
    return gb.build();
  }
  @Override
  protected final void onEnabledChanged()
  {
    // All three are switched from the one enabled state, so the label dims along with the field.
    boolean enabled = isEnabledState();
    getPrimaryPanel().setEnabled(enabled);
    getTextField().setEnabled(enabled);
    label.setEnabled(enabled);
  }
}
