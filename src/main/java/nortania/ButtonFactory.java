/*
 * Static entry point for building Swing controls from actions, passing each call to a single
 * ButtonFactoryApi implementation. A SwingButtonFactory is created on the first call and reused
 * after that.
 */
package nortania;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuItem;

public final class ButtonFactory {
    private static ButtonFactoryApi getFactory() {
        if (ButtonFactory._factory == null) {
            ButtonFactory._factory = new SwingButtonFactory();
        }

        return ButtonFactory._factory;
    }

    public static JButton createButton(BaseAction action) {
        return ButtonFactory.getFactory().createButton(action);
    }

    /**
     * opaque and rebindOnAncestor pass through unchanged; SwingButtonFactory defines their effect.
     */
    public static AbstractButton createToolBarButton(BaseAction action, boolean opaque, boolean rebindOnAncestor) {
        return ButtonFactory.getFactory().createToolBarButton(action, opaque, rebindOnAncestor);
    }

    public static AbstractButton createChooserButton(BaseAction action) {
        return ButtonFactory.getFactory().createChooserButton(action);
    }

    public static JMenuItem createMenuItem(BaseAction action) {
        return ButtonFactory.getFactory().createMenuItem(action);
    }

    public static JMenuItem createPopupMenuItem(BaseAction action) {
        return ButtonFactory.getFactory().createPopupMenuItem(action);
    }

    private static ButtonFactoryApi _factory;
}
