/*
 * Keeps radio buttons focusable only while they are selected, and moves the focus to a clicked
 * radio button. mouseReleased stores the released button and the group's selected button in static
 * fields before the base listener runs. When the base class changes the selection, stateChanged
 * sees the old selection change and gives the focus to the released button. Both fields are
 * cleared when mouseReleased returns, so the hand-over happens only inside one release. When the
 * debug log is on, buttons also get outline rectangles and state tracing.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.plaf.ActionMapUIResource;
import javax.swing.plaf.basic.BasicButtonListener;

public final class CheckBoxButtonListener
  extends BasicButtonListener
{
  private static Log debugLog;

  // The button of the group that was selected when the mouse was released; once its state
  // changes, the focus moves to the pressed button.
  private static AbstractButton pendingFocusButton;

  // The button on which the mouse was released.
  private static AbstractButton pressedButton;

  /**
   * Brings a button's focusability in line with its selection outside of a state change.
   */
  public static void refreshFocusable(JRadioButton button)
  {
    applyFocusable(button);
  }

  /**
   * Draws only when debug logging is on: a red outline on focusable buttons and a green one on the
   * rest.
   */
  public static void paintFocusIndicator(Graphics g, JComponent button)
  {
    if (getDebugLog().isDebugEnabled())
    {
      g.setColor(button.isFocusable() ? Color.RED : Color.GREEN);
      g.drawRect(0, 0, button.getWidth() - 1, button.getHeight() - 1);
    }
  }

  public static ActionMap createActionMap()
  {
    ActionMap map = new ActionMapUIResource();
    map.put("pressed", new ButtonPressAction("pressed"));
    map.put("released", new ButtonPressAction("released"));
    return map;
  }

  public CheckBoxButtonListener(AbstractButton button)
  {
    super(button);
  }

  @Override
  public final void mouseEntered(MouseEvent e)
  {
    // Arms only when none of the first three mouse buttons is down, so entering with a drag in
    // progress does not arm the button.
    setArmedState((e.getModifiersEx() & (MouseEvent.BUTTON1_DOWN_MASK | MouseEvent.BUTTON2_DOWN_MASK | MouseEvent.BUTTON3_DOWN_MASK)) == 0, e.getSource());
    super.mouseEntered(e);
  }

  @Override
  public final void mouseExited(MouseEvent e)
  {
    setArmedState(false, e.getSource());
    super.mouseExited(e);
  }

  @Override
  public final void mouseReleased(MouseEvent e)
  {
    if (getDebugLog().isDebugEnabled())
      getDebugLog().debug("mouseRelease in");

    AbstractButton button = pressedButton = (AbstractButton) e.getSource();
    AbstractButton selectedButton = null;
    ButtonModel model = button.getModel();
    if (model instanceof DefaultButtonModel)
    {
      DefaultButtonModel defaultModel = (DefaultButtonModel) model;
      ButtonGroup group = defaultModel.getGroup();
      if (group != null)
      {
        Enumeration<AbstractButton> buttons = group.getElements();
        while (buttons.hasMoreElements())
        {
          AbstractButton candidate = buttons.nextElement();
          if (candidate.isSelected())
          {
            selectedButton = candidate;
            break;
          }
        }
      }
    }

    // Stays null when the model is not a DefaultButtonModel, has no group, or no button of the
    // group is selected; stateChanged then moves no focus.
    pendingFocusButton = selectedButton;
    try
    {
      AbstractButton comp = (AbstractButton) e.getSource();
      // Arming follows whether the release point lies inside the button, so a release outside it
      // does not fire the button.
      setArmedState(comp.contains(e.getX(), e.getY()), e.getSource());
      super.mouseReleased(e);
    }
    finally
    {
      pendingFocusButton = null;
      pressedButton = null;

      if (getDebugLog().isDebugEnabled())
        getDebugLog().debug("mouseRelease out");
    }
  }

  @Override
  public final void propertyChange(PropertyChangeEvent e)
  {
    // disarm the button when it is removed from its ancestor
    if (e.getNewValue() == null && "ancestor".equals(e.getPropertyName()))
      setArmedState(false, e.getSource());

    else if (getDebugLog().isDebugEnabled() && "focusable".equals(e.getPropertyName()))
      ((Component) e.getSource()).repaint();

    super.propertyChange(e);
  }

  @Override
  public final void stateChanged(ChangeEvent e)
  {
    super.stateChanged(e);

    Object source = e.getSource();
    if (source instanceof JRadioButton)
    {
      JRadioButton button = (JRadioButton) source;
      ButtonModel model = button.getModel();
      if (getDebugLog().isDebugEnabled())
        getDebugLog().debug("new state for radio button '" + button.getText() + "':"
          + (model.isArmed() ? " armed" : "")
          + (model.isPressed() ? " pressed" : "")
          + (model.isSelected() ? " selected" : "")
          + (model.isRollover() ? " rollover" : ""));

      // hand the focus to the button the mouse was released on
      if (button == pendingFocusButton)
      {
        if (getDebugLog().isDebugEnabled())
          getDebugLog().debug("focusing '" + pressedButton.getText() + "'");
        // The released radio button may still be unfocusable, so it is made focusable before the
        // focus request. Clearing pendingFocusButton stops a second state event from focusing it
        // again.
        pressedButton.setFocusable(true);
        pressedButton.requestFocusInWindow();
        pendingFocusButton = null;
      }

      // Runs on every state event, so a button becomes focusable when it is selected and loses
      // that when it is deselected.
      applyFocusable(button);
    }
  }

  private static void setArmedState(boolean state, Object source)
  {
    AbstractButton b = (AbstractButton) source;
    b.getModel().setArmed(state);
  }

  private static void applyFocusable(JRadioButton button)
  {
    boolean selected = button.isSelected();
    // Returns early when focusability already matches the selection, which avoids an extra
    // property change.
    if (button.isFocusable() == selected)
      return;

    if (getDebugLog().isDebugEnabled())
      getDebugLog().debug("setting '" + button.getText() + "' focusable: " + selected);
    button.setFocusable(selected);
  }

  private static Log getDebugLog()
  {
    // Fetched on first use and then kept.
    if (debugLog == null)
      debugLog = LogManager.getLog("q.lookAndFeel.buttonListener");
    return debugLog;
  }
}
