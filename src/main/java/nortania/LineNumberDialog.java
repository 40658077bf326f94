/*
 * Dialog asking for a line number between 1 and max. Each change to the field re-validates it and
 * toggles the OK action, which starts disabled until the first check.
 */
package nortania;

import javax.swing.JComponent;

final class LineNumberDialog extends NextButtonPage implements ValueListener2
{
  private final IntegerField lineField;

  public LineNumberDialog(int max)
  {
    super();
    lineField = IntegerField.createIntegerField("Line Number", 1, max);
    lineField.getField().attachDocumentListener();
    lineField.getField().addListener(this);

    setTitle("Go to Line");
    getOkAction().setEnabledState(false);
    refreshLine();
  }

  public final void onValue(PanelProvider source)
  {
    refreshLine();
  }

  @Override
  protected final JComponent createContentPanel()
  {
    GridBagBuilder bld = new GridBagBuilder();
    bld.addColumn();
    bld.addColumnGap();
    bld.addFillColumn();
    bld.addRow();

    bld.add(lineField.getField(), 0, 0);
    return bld.build();
  }

  /**
   * An ActionException from an invalid entry is rethrown as SyncException.
   */
  public final int getLine()
  {
    try
    {
      return lineField.getIntValue();
    }
    catch (ActionException ex)
    {
      throw new SyncException(ex);
    }
  }

  private void refreshLine()
  {
    boolean valid;
    try
    {
      // The parsed value is discarded; only whether parsing throws matters.
      lineField.getIntValue();
      valid = true;
    }
    catch (ActionException ex)
    {
      valid = false;
    }
    getOkAction().setEnabledState(valid);
  }
}
// Local Variables:
// mode: java
// End:
