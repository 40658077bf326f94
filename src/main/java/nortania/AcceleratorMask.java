/*
 * Chooses modifier masks for keyboard shortcuts from platform checks.
 */
package nortania;

import java.awt.event.InputEvent;

public final class AcceleratorMask {
	public static int shortcutMask;

	static {
		// Setting the system property accelerators.enforceCtrl to true keeps Ctrl even under the
		// Apple look and feel.
		if (Platform.isAppleLookAndFeel() && !Boolean.getBoolean("accelerators.enforceCtrl")) {
			shortcutMask = InputEvent.META_MASK;
		} else {
			shortcutMask = InputEvent.CTRL_MASK;
		}
	}

	public static int getShortcutMask() {
		if (Platform.hasMrj()) return InputEvent.META_MASK;
		return InputEvent.ALT_MASK;
	}
}
