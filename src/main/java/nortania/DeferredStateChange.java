/*
 * Event-thread task queued by ComponentEnabler.setState when a focused field is disabled. It first
 * moves the focus to a button from findFocusable, then disables the field and, if updateVisibility
 * is set, hides its panels.
 */
package nortania;

import java.util.List;

import javax.swing.JComponent;

/**
 * Transfers focus away from components which are about to be disabled.
 */
final class DeferredStateChange implements Runnable
{
  private List components;
  private ToggleBase field;
  private boolean updateVisibility;

  DeferredStateChange(final List components, final ToggleBase field, final boolean updateVisibility)
  {
    this.components = components;
    this.field = field;
    this.updateVisibility = updateVisibility;
  }

  public final void run()
  {
    final JComponent focusable = ComponentEnabler.findFocusable(components);
    if (focusable!=null)
    {
      focusable.setFocusable(true);
      focusable.requestFocusInWindow();
    }

    ComponentEnabler.applyVisibility(field,false,updateVisibility);
  }
}
