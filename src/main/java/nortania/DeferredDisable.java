/*
 * Runs later on the event thread. It moves the focus to a button found in the list, made focusable
 * first, then disables the component whether or not the focus moved.
 */
package nortania;

import java.util.List;

import javax.swing.JComponent;

/**
 * Moves the focus to another component, then disables the component.
 */
final class DeferredDisable implements Runnable
{
  private List components;
  private JComponent component;

  DeferredDisable(final List components, final JComponent component)
  {
    this.components = components;
    this.component = component;
  }

  public final void run()
  {
    final JComponent focusable = ComponentEnabler.findFocusable(components);
    if (focusable!=null)
    {
      focusable.setFocusable(true);
      focusable.requestFocusInWindow();
    }

    component.setEnabled(false);
  }
}
