/*
 * Supplies the menu bar for application frames and stores the application context when the last
 * frame closes. createMenuBar builds the key bindings first, because both the settings and the
 * menu factory are created from them. The new-window commands are then bound and registered on the
 * factory before the menu model turns the factory's items into a JMenuBar containing a File menu.
 */
package nortania;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

final class MainMenuProvider implements MenuProvider {
    private final Application application;

    public MainMenuProvider(Application application) {
        this.application = (Application) Log2.checkNotNull(application);
    }

    public void onLastFrameClosed() {
        application.getContext().store();
    }

    public JMenuBar createMenuBar(JFrame frame) {
        KeyBindings keyBindings = new KeyBindings();
        MenuFactory.addNewWindowItems(keyBindings);

        AppSettings settings = new AppSettings(keyBindings.getKeyStrokes());
        MenuFactory2 factory2 = new MenuFactory2(keyBindings, application.getListeners(), settings);
        MenuFactory.bindNewWindowCommands(
                factory2,
                application,
                null, AppContext.instance.displayerFor(frame)
        );
        factory2.register();

        Menu2 fileMenu = new Menu2("File");
        MenuFactory.addWindowMenuItems(fileMenu);

        MenuModel menuModel = new MenuModel("Default");
        menuModel.addMenu(fileMenu);
        return menuModel.createMenuBar(factory2.getItems(), null);
    }
}
