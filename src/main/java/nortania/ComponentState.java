/*
 * Enablement that switches one Swing component directly; disabling a focused component is queued
 * so the focus can move first.
 */
package nortania;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;

final class ComponentState implements Enablement
{
  private final JComponent component;

  ComponentState(final JComponent component)
  {
    this.component = component;
  }

  public final void applyState(final boolean enabled, @NotNull final List onFocusLost)
  {
    if (component.isEnabled()==enabled)
      return;
    // Make sure if they have the focus it's moved away rather than disabling them.
    if (enabled || !component.isFocusOwner() || onFocusLost.isEmpty())
      component.setEnabled(enabled);
    else
      SwingUtilities.invokeLater(new DeferredDisable(onFocusLost,component));
  }

  /**
   * Never claims the focus, so update's scan moves on to later states.
   */
  public final boolean shouldDefer()
  {
    return false;
  }
}
