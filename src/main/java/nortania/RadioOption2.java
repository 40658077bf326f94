/*
 * Radio-button option in a ButtonGroup. The constructor adds its JRadioButton to the group,
 * selects it if it is the group's first button, and attaches a listener that fires a change on
 * every item event. While fireChanged is dispatching, calls to select() are ignored, so listeners
 * cannot reselect during the notification. isChosen asks the group when there is one and otherwise
 * falls back to the button's own state.
 */
package nortania;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

public final class RadioOption2 extends ToggleBase
{
  final JRadioButton button;
  private boolean updatingSelection;
  /**
   * Enabling turns on every option; disabling turns off the unchosen options first and the chosen
   * one last.
   */
  public static void setGroupSelected(boolean enabled, RadioOption2... options)
  {
    if(enabled)
    {
      RadioOption2[] arr$ = options;
      int len$ = options.length;
      for(int i$ = 0; i$ < len$; i$++)
      {
        RadioOption2 option = arr$[i$];
        option.setEnabledState(true);
      }

      return;
    }
    RadioOption2[] arr$ = options;
    int len$ = options.length;
    for(int i$ = 0; i$ < len$; i$++)
    {
      RadioOption2 option = arr$[i$];
      if(!option.isChosen())
        option.setEnabledState(false);
    }

    RadioOption2[] arr2$ = options;
    int len2$ = options.length;
    for(int i$ = 0; i$ < len2$; i$++)
    {
      RadioOption2 option = arr2$[i$];
      if(option.isChosen())
        option.setEnabledState(false);
    }
  }
  public RadioOption2(String text, ButtonGroup bg)
  {
    if(text == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if(bg == null)
    {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    } else
    {
      button = new JRadioButton(text);
      button.getModel().addItemListener(new RadioSelectionListener(this, text));
      bg.add(button);
      // Because the first button added is selected, a group built from these options starts with
      // one option chosen.
      if(bg.getButtonCount() == 1)
        select();
      return;
    }
  }
  public final JComponent getPrimaryPanel()
  {
    // Only the secondary panel holds a component; the primary panel is null.
    return null;
  }
  public final JComponent getSecondaryPanel()
  {
    JRadioButton radioButton = button;
    if(radioButton == null)
    {
      throw new IllegalStateException("@NotNull method must not return null");
    } else
    {
      return radioButton;
    }
  }
  @Override
  protected final void onEnabledChanged()
  {
    button.setEnabled(isEnabledState());
  }
  public final void addTo(EventSink buttonList)
  {
    if(buttonList == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    buttonList.addButton(button);
    return;
  }
  @Override
  protected final void fireChanged()
  {
    updatingSelection = true;
    try
    {
      super.fireChanged();
    }
    finally
    {
      updatingSelection = false;
    }
    return;
  }
  public final boolean isChosen()
  {
    ButtonModel buttonModel = button.getModel();
    // ToggleButtonModel extends DefaultButtonModel, so the cast holds; inside a group, chosen
    // means the group's selected model is this one.
    if(buttonModel instanceof JToggleButton.ToggleButtonModel)
    {
      DefaultButtonModel defaultButtonModel = (DefaultButtonModel)buttonModel;
      ButtonGroup group = defaultButtonModel.getGroup();
      if(group != null)
      {
        return group.getSelection() == defaultButtonModel;
      }
    }
    return button.isSelected();
  }
  public final void select()
  {
    if(updatingSelection)
      return;
    else
      button.setSelected(true);
  }
}
