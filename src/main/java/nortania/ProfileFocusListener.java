/*
 * Selects the profile tab's radio whenever its table gains focus, so tabbing or clicking into the
 * list picks that option.
 */
package nortania;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class ProfileFocusListener extends FocusAdapter {
  private ProfileTab owner;
  ProfileFocusListener(final ProfileTab owner) {
    this.owner = owner;
  }
  @Override
  public final void focusGained(final FocusEvent focusEvent) {
    this.owner.openToggle.select();
  }
}
