/*
 * Keyboard press and release action for buttons, chosen by its name: "pressed" arms and presses
 * the model and pulls the focus to the button, and "released" ends the press.
 */
package nortania;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JRadioButton;

import sun.swing.UIAction;

final class ButtonPressAction
  extends UIAction
{
  public ButtonPressAction(String name)
  {
    super(name);
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    AbstractButton b = (AbstractButton) e.getSource();
    String name = getName();
    if (name == "pressed")
    {
      ButtonModel model = b.getModel();
      model.setArmed(true);
      model.setPressed(true);

      if (!b.hasFocus())
      {
        // an unselected radio button is not focusable

        if (b instanceof JRadioButton)
          b.setFocusable(true);

        b.requestFocusInWindow();
      }
    }
    else if (name == "released")
    {
      ButtonModel model = b.getModel();
      // Pressed is cleared before armed because a default button model fires its action only when
      // a press ends while it is still armed.
      model.setPressed(false);
      model.setArmed(false);
    }
  }

  @Override
  public final boolean accept(Object sender)
  {
    // Enabled for a null or non-button sender, and for a button only while its model is enabled.
    return sender == null || !(sender instanceof AbstractButton) || ((AbstractButton) sender).getModel().isEnabled();
  }
}
