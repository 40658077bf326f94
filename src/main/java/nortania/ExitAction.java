/*
 * Menu action labelled Exit whose perform asks the main window to close everything through
 * tryCloseAll, instead of ending the process itself.
 */
package nortania;

public final class ExitAction extends BaseAction {
    private final MainWindow application;

    /**
     * Creates a new action for exiting the application.
     */
    public ExitAction(MainWindow application) {
        this.application = (MainWindow) Log2.checkNotNull(application);
        setName("Exit");
        setDescription("Exit NortaNia");
    }

    @Override
    public void perform() {
        application.tryCloseAll();
    }
}
