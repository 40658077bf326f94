/*
 * Joins a cell renderer with the Column contract: the object returns itself as the column's
 * renderer, its name is fixed at construction and never null, no sorter is supplied, and
 * subclasses supply toText to turn a cell value into text.
 */
package nortania;

import javax.swing.table.TableCellRenderer;

/** A renderer that is its own column, identified by a name. */
public abstract class NamedValueRenderer extends HtmlCellRenderer implements Column {

    private final String name;

    public NamedValueRenderer(Alignment hAlign, String name) {
        super(hAlign);
        if (name == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        } else {
            this.name = name;
        }
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final TableCellRenderer getRenderer() {
        return this;
    }

    @Override
    public final Transformer getSorter() {
        return null;
    }

    protected abstract String toText(Object value);

}
