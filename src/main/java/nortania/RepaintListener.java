/*
 * Value listener that repaints the column's table on each notification and does nothing while
 * setTable has not yet stored a table.
 */
package nortania;

class RepaintListener implements ValueListener {

    private DateColumn column;

    RepaintListener(DateColumn c) {
        this.column = c;
    }

    public final void valueChanged(Object newValue) {
        RelativeDateFormatter formatter = (RelativeDateFormatter) newValue;
        RepaintListener listener = this;
        if (((DateColumn) column).table != null) {
            ((DateColumn) listener.column).table.repaint();
        }
    }

}
