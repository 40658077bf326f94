package nortania;

/**
 * Displays the selected range in the status bar.
 *
 */
class CellSelectionListener implements RangeListener {

    private StatusBar statusBar;


    /**
     * Creates a new cell selection listener using the
     * specified status bar as the backing view.
     * @param statusBar the status bar to show updates in
     */
    CellSelectionListener(StatusBar statusBar){
        this.statusBar = statusBar;
    }


    /**
     * Shifts both indices by one so the status bar shows positions counted from one; index 0
     * appears as 1.
     */
    public void rangeChanged(int firstIndex, int lastIndex){
        // We intentionally display a one based list.
        String message = statusBar.formatRange(firstIndex + 1, lastIndex + 1);
        statusBar.changeCounter.setMessage(message);
    }


}
