/*
 * Supplies a check icon for a source's enabled and checked state.
 */
package nortania;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public interface CheckIconSource {

	@NotNull
	public Icon getIcon(Object source, boolean enabled, boolean checked);

}
