/*
 * Target of ComponentEnabler.update: receives the active state and may claim the focus.
 */
package nortania;

import java.util.List;

public interface Enablement
{
  void applyState(boolean enabled, List onFocusLost);
  boolean shouldDefer();
}
