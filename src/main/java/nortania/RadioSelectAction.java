/*
 * Moves the selection in a button's group one step forward or back in the group's element order,
 * without wrapping, and focuses the newly selected button.
 */
package nortania;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;

public final class RadioSelectAction
  extends AbstractAction
{
  private final boolean forward;

  public RadioSelectAction(boolean forward)
  {
    this.forward = forward;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();
    if (!(source instanceof AbstractButton))
      return;

    ButtonModel model = ((AbstractButton) source).getModel();
    if (!(model instanceof DefaultButtonModel))
      return;

    DefaultButtonModel defaultModel = (DefaultButtonModel) model;
    ButtonGroup group = defaultModel.getGroup();
    if (group == null)
      return;

    // Forward takes the first button after the selected one, and finds nothing when the selected
    // button is last or no button is selected. Back keeps the last button seen before the selected
    // one, so it finds nothing when the first button is selected and takes the group's last button
    // when none is.
    AbstractButton selectedButton = null;
    if (forward)
    {
      // select the button after the current selected
      boolean afterSelected = false;
      Enumeration<AbstractButton> buttons = group.getElements();
      while (buttons.hasMoreElements())
      {
        AbstractButton candidate = buttons.nextElement();
        boolean isSelected = candidate.isSelected();
        if (isSelected)
          afterSelected = true;
        else if (afterSelected)
        {
          selectedButton = candidate;
          break;
        }
      }
    }
    else
    {
      // select the button before the current selected
      Enumeration<AbstractButton> buttons = group.getElements();
      while (buttons.hasMoreElements())
      {
        AbstractButton candidate = buttons.nextElement();
        boolean isSelected = candidate.isSelected();
        if (isSelected)
          break;

        selectedButton = candidate;
      }
    }

    if (selectedButton != null)
    {
      // The button is made focusable before the focus request because unselected radio buttons can
      // be unfocusable; only then is it selected.
      selectedButton.setFocusable(true);
      selectedButton.requestFocusInWindow();
      selectedButton.setSelected(true);
    }
  }
}
