package nortania;

/**
 * Displays the formatted value for the selected item in the status bar.
 *
 */
final class ItemSelectionListener implements SelectionIndexListener {

    private StatusBar statusBar;


    /**
     * Creates a new selection listener using the specified status
     * bar as the backing view.
     * @param statusBar the status bar to show updates in
     */
    ItemSelectionListener(StatusBar statusBar){
        this.statusBar = statusBar;
    }


    /**
     * Shows the formatted change count in the status bar's time counter, not in the change
     * counter.
     */
    public void selectItem(int changeCount){
        String message = statusBar.formatChangeCount(changeCount);
        statusBar.timeCounter.setMessage(message);
    }


}
