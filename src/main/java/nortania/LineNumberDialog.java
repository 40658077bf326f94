package nortania;

import javax.swing.JComponent;

final class LineNumberDialog extends NextButtonPage implements ValueListener2
{
  private final IntRangeValue lineField;

  public LineNumberDialog(int max)
  {
    super();
    lineField = IntRangeValue.create("Line Number", 1, max);
    // Validation runs on each edit so the Next button tracks the field while the user types.
    lineField.getModel().setValidateOnEdit();
    lineField.getModel().addListener(this);

    setTitle("Go to Line");
    // Disabled first; refreshLine then enables it only if the initial value is valid.
    setNextEnabled(false);
    refreshLine();
  }

  public final void onValue(PanelProvider source)
  {
    refreshLine();
  }

  @Override
  protected final JComponent createPanel()
  {
    GridBagBuilder bld = new GridBagBuilder();
    bld.reset();
    bld.setDefaultInsets();
    bld.setFillHorizontal();
    bld.setAnchorWest();

    bld.add(lineField.getModel(), 0, 0);
    return bld.build();
  }

  /**
   * Throws SyncException if the field does not hold a valid value. Next is only enabled while it
   * does.
   */
  public final int getLine()
  {
    try
    {
      return lineField.getValue();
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
      lineField.getValue();
      valid = true;
    }
    catch (ActionException ex)
    {
      valid = false;
    }
    getNextButtonAction().setEnabledState(valid);
  }
}
// Local Variables:
// mode: java
// End:
