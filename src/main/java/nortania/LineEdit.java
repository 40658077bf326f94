package nortania;

/**
 * An insertion or removal of a single line in a NodeTree,
 * which can be applied and undone.
 */
public final class LineEdit
{
    /**
     * @param index the position of the line in the tree
     */
    public LineEdit(final TextLine line, final int index,
            final NodeTree root, final boolean insert)
    {
        Log2.checkNotNull(line);
        Log2.check(index >= 0);
        Log2.checkNotNull(root);

        this.line = line;
        this.index = index;
        this.tree = root;
        this.insert = insert;
    }

    @Override
    public final String toString()
    {
        final StringBuilder result = new StringBuilder();
        result.append(insert ? "insert: " : "delete: ");
        result.append("index = ");
        result.append(index);
        result.append(", line = ");
        result.append(ClassNames.describe(line));
        return result.toString();
    }

    public final void apply(final TextRoot root)
    {
        if (insert) doInsert(root);
        else doDelete(root);
    }

    public final void undo(final TextRoot root)
    {
        if (insert) doDelete(root);
        else doInsert(root);
    }

    /**
     * True when the other edit does the opposite action on the same line and index, so the two
     * cancel each other out.
     */
    public final boolean isSameAs(final LineEdit edit)
    {
        Log2.checkNotNull(edit);
        return (insert == !edit.insert) && (index == edit.index)
            && (line == edit.line);
    }

    public final boolean differsIndex(final LineEdit edit)
    {
        return index != edit.index;
    }

    private void doInsert(final TextRoot root)
    {
        tree.insert(line, index);
        // Listeners are told after the tree has changed; onto is the inserted line.
        root.fireChange(line, null, this);
    }

    private void doDelete(final TextRoot root)
    {
        // remove finds the line by its current index, not by the stored one.
        tree.remove(line);
        Log2.check(true);
        root.fireChange(null, line, this);
    }

    /**
     * The line is absolutely valid, but is not existing until inserted or after deleted.
     */
    private final TextLine line;

    /**
     * The position of line in the tree, if insert = true,
     * or the current position of line in the tree, if insert = false.
     */
    private final int index;

    /**
     * Set to the tree which corresponds to the index, so we can do insert/delete.
     */
    private final NodeTree tree;

    /**
     * True if line is not existing, but gets inserted. False if line is inside the tree and gets removed.
     */
    private final boolean insert;
}
