package nortania;

import javax.swing.Icon;

/** A text column whose cells never show an icon. */
public abstract class IconlessColumn extends TextColumn {

    protected IconlessColumn(String name) {
        super(name);
    }

    @Override
    protected final Icon getCellIcon(Object value) {
        // Cells of this column show their text only.
        return null;
    }

    /**
     * Called with the table that shows this column; columns that need the table keep it here.
     */
    public void setTable(ResizingTable table) {
    }

}
