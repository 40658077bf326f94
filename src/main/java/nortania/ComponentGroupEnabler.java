package nortania;

import java.util.List;

/**
 * Disables components depending on one property of another component and enables if it is
 * enabled.
 */
final class ComponentGroupEnabler extends ComponentEnabler
{
  private CheckBoxToggle source;

  ComponentGroupEnabler(final List sources, final Enablement[] states, final CheckBoxToggle source)
  {
    super(sources, states);
    this.source = source;
  }

  protected final boolean computeActive()
  {
    // A selected but disabled controller counts as inactive.
    return source.isEnabledState() && source.isSelected();
  }
}
