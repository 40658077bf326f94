package nortania;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JToggleButton;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

/**
  Toggle variant of ActionButton.
**/
public final class ToggleActionButton
  extends JToggleButton {

  BaseAction customAction;
  private Point pressPoint;
  private JToolTip toolTip;

  public ToggleActionButton() {
    setFocusable(false);
    setRequestFocusEnabled(false);
    setRolloverEnabled(true);
    enableEvents(
      AWTEvent.MOUSE_EVENT_MASK
    );
  }
  
  /**
  Uses the default cursor while enabled.
  **/
  @Override
  public final Cursor getCursor() {
    if (!isEnabled())
      return super.getCursor();
    return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
  }
  
  /**
  Generates an ActionEvent for the action when the mouse is
  released within the enabled button after a press.
  **/
  @Override
  protected final synchronized
  void processMouseEvent(
   final MouseEvent originalEvent) {
    final MouseEvent e = originalEvent;
    switch (e.getID()) {
    case MouseEvent.MOUSE_PRESSED:
      // A press on a disabled button is not recorded.
      if ( isEnabled() ) pressPoint = e.getPoint();
      break;
    case MouseEvent.MOUSE_RELEASED:
      // Act only if still enabled and still within bounds.
      final Dimension bounds = getSize();
      final Rectangle bounds2 = new Rectangle(bounds);
      // The release must land inside the button's own area, from 0,0 to its width and height.
      if ( isEnabled() && bounds2.contains(e.getPoint())
       && pressPoint != null ) {
        final MouseEvent mouseReleasedEvent = e;
        {
          final ToggleActionButton button1 = this;
          boolean invocationPermitted = button1.customAction != null;
          if (invocationPermitted) {
          // the action itself runs later on the event dispatch thread
          final ActionEvent actionEvent = new ActionEvent(
            mouseReleasedEvent.getSource(),
            ActionEvent.ACTION_PERFORMED,
            "mouse clicked",
            mouseReleasedEvent.getModifiers());
          // Deferred with invokeLater so the button finishes its own release handling first.
          SwingUtilities.invokeLater(new ToggleClickDispatch(
            button1, actionEvent));
          }
        }
      }
    }
    // Always passed on, so the normal toggle, press and rollover handling still runs.
    super.processMouseEvent( e );
  }
  
  
  /**
  Position the tool tip just underneath the button.
  **/
  @Override
  public final Point getToolTipLocation(final MouseEvent event) {
    // Relative to the button; a 40x20 button places the tip at 20,28.
    return new Point(getWidth()/2,getHeight()+8);
  }
  

  /**
  Also updates the text and size of a tool tip that is showing.
  **/
  @Override
  public final void setToolTipText(final String text) {
    super.setToolTipText(text);
    // toolTip is set only once createToolTip has been called.
    if (toolTip != null
     && toolTip.isVisible() && toolTip.isValid()) {
      toolTip.setTipText(text);
      toolTip.setSize( toolTip.getPreferredSize() );
    }
  }

  /**
  Remembers the created tool tip so its text can be updated.
  **/
  @Override
  public final JToolTip createToolTip() {
    toolTip = super.createToolTip();
    return toolTip;
  }
  
  @Override
  public final void setAction(final Action action) {
    // Does not call super, so text and icon are not taken from the action. A non-BaseAction action
    // throws ClassCastException, and null stops clicks from dispatching.
    customAction = (BaseAction) action;
  }



}
