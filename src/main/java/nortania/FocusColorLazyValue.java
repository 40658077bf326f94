/*
 * Defers reading the Metal focus colour until the UI default is resolved, so the value comes from
 * whichever Metal theme is current then.
 */
package nortania;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

final class FocusColorLazyValue implements UIDefaults.LazyValue {
    FocusColorLazyValue(ThemeLookAndFeel lookAndFeel) {
    }

    public final Object createValue(UIDefaults defaults) {
        return MetalLookAndFeel.getFocusColor();
    }
}
