/*
 * Enablement for a ToggleBase field. applyState passes on to ComponentEnabler.setState, using
 * immediate as the visibility flag. shouldDefer, when deferrable, focuses the field and returns
 * true.
 */
package nortania;

import java.util.List;

/**
 * Causes enable state to switch fields, groups of fields or radio list.
 */
final class FieldState implements Enablement
{
  private final ToggleBase field;
  private final boolean deferrable;
  private final boolean immediate;

  FieldState(final ToggleBase field, final boolean deferrable, final boolean immediate)
  {
    this.field = field;
    this.deferrable = deferrable;
    this.immediate = immediate;
  }

  public final void applyState(final boolean enabled, final List onFocusLost)
  {
    ComponentEnabler.setState(field,enabled,immediate,onFocusLost);
  }

  public final boolean shouldDefer()
  {
    if (!deferrable)
      return false;
    field.focusComponent(false);
    return true;
  }
}
