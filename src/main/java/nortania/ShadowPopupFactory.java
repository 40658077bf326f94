/*
 * Replaces Swing's shared PopupFactory with one that wraps the factory shared before it. Every
 * popup is first created by that earlier factory, then passed with its owner, contents and
 * position to PopupWrapper.obtain. install does nothing if a ShadowPopupFactory is already shared,
 * and uninstall restores the wrapped factory only when the shared one is a ShadowPopupFactory.
 */
package nortania;

import java.awt.Component;

import javax.swing.Popup;
import javax.swing.PopupFactory;

public final class ShadowPopupFactory extends PopupFactory {
    /**
     * The two keys are plain objects compared by identity, so no other client-property key can
     * equal them.
     */
    public static final Object TOP_SHADOW_KEY = new Object();

    public static final Object RIGHT_SHADOW_KEY = new Object();

    private final PopupFactory delegate;

    public static void install()
    {
        PopupFactory current = PopupFactory.getSharedInstance();
        if (current instanceof ShadowPopupFactory)
        {
            return;
        }

        PopupFactory.setSharedInstance(new ShadowPopupFactory(current));
    }

    public static void uninstall()
    {
        PopupFactory current = PopupFactory.getSharedInstance();
        if (!(current instanceof ShadowPopupFactory))
        {
            return;
        }

        PopupFactory factory = ((ShadowPopupFactory) current).delegate;

        PopupFactory.setSharedInstance(factory);
    }
    
    private ShadowPopupFactory(PopupFactory delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public final Popup getPopup(Component owner, Component contents, int x, int y)
    {
        Popup basePopup = delegate.getPopup(owner, contents, x, y);
        return PopupWrapper.obtain(owner, contents, x, y, basePopup);
    }
}
