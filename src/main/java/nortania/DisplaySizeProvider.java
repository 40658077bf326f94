/*
 * Exposes a component's display size, as ThemeComboBoxUI does by publishing its inherited
 * getDisplaySize.
 */
package nortania;

import java.awt.Dimension;

public interface DisplaySizeProvider {
    Dimension getDisplaySize();
}
