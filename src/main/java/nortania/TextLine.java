/*
 * One document line, which is both a node in its TextRoot's line tree and a leaf Swing Element.
 * Its text is copied with a trailing newline into the root's shared TextAllocator and never
 * changes; only the marker can be replaced. Offsets come from the node's position in the tree
 * while the line is flagged as inserted.
 */
package nortania;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;

/** A single line of a TextRoot, stored as a tree node. */
public class TextLine extends TreeNode2 implements Element
{
    public TextLine(final TextRoot roots, final String source,
            final Marker height)
    {
        Log2.checkNotNull(roots);
        Log2.checkNotNull(source);
        Log2.checkNotNull(height);

        this.root = roots;

        final TextAllocator allocator = roots.getAllocator();

        // the line separator is appended here, so the source must not end with one
        if (source.length() > 0 && source.charAt(source.length() - 1) == '\n')
        {
            throw new SyncException();
        }

        // A copy one char longer holds the text plus the newline, so "ab" is stored as three chars
        // and getLeftHeight returns 3.
        final char[] data = new char[source.length() + 1];
        for (int i = 0; i < source.length(); ++i)
        {
            data[i] = source.charAt(i);
        }
        data[source.length()] = '\n';
        this.text = allocator.append(data);
        this.marker = height;
    }

    @Override
    public String toString()
    {
        return "TextBlockLine"
                + ClassNames.idSuffix(this)
                + " ("
                + getStartOffset()
                + ", "
                + getEndOffset()
                + ") "
                + text.toText();
    }

    public final String getText3()
    {
        return text.toText();
    }

    public final void setMarker(final Marker marker)
    {
        Log2.checkNotNull(marker);
        this.marker = marker;
    }

    /**
     * This is the marker that KeyComparator and NodeTree's key lookups read.
     */
    @Override
    public final Marker getHeight()
    {
        return marker;
    }

    /**
     * The length includes the newline; it is the weight that tree offsets add up.
     */
    @Override
    public final int getLeftHeight()
    {
        return text.getLength();
    }

    // node for element

    public Document getDocument()
    {
        return root.getDocument();
    }

    public Element getParentElement()
    {
        return root;
    }

    public AttributeSet getAttributes()
    {
        return EMPTY_ATTRIBUTES;
    }

    public int getElementCount()
    {
        return 0;
    }

    public boolean isLeaf()
    {
        return true;
    }

    public Element getElement(final int index)
    {
        return null;
    }

    /**
     * A line outside the tree reports -1; an inserted line computes its absolute offset by walking
     * up the tree.
     */
    public int getStartOffset()
    {
        return isFlagged() ? rebalance() : -1;
    }

    public int getEndOffset()
    {
        return getStartOffset() + text.getLength();
    }

    public int getElementIndex(final int offset)
    {
        return 0;
    }

    public String getName()
    {
        return "line";
    }

    /**
     * An identity test against the root given at construction.
     */
    public final boolean belongsTo(final TextRoot r)
    {
        return root == r;
    }

    private final TextRoot root;

    private final TextSlice text;

    private Marker marker;

    private static final AttributeSet EMPTY_ATTRIBUTES
            = new SimpleAttributeSet();
}
