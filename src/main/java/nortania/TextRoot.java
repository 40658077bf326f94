/*
 * The root Swing Element of a document, holding its lines in a NodeTree along with the allocator
 * that holds their text. Reads and edits of the tree are synchronized on the root. insertLine and
 * removeLine wrap each change in a LineEdit, which updates the tree and calls fireChange, so
 * registered LineListeners see every line added or removed. The listeners are guarded by their own
 * lock.
 */
package nortania;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;

/** The root element that holds all lines of a document. */
public final class TextRoot implements Element
{
    public TextRoot(final SearchDocument owner, final CharStore allocator)
    {
        this.document = owner;
        // Every TextLine built for this root copies its text into this one allocator.
        this.allocator = new TextAllocator(allocator);
    }

    public final SearchDocument getOwner()
    {
        return document;
    }

    public final Document getDocument()
    {
        return document;
    }

    /**
     * Returns null as its parent, since this is the root.
     */
    public final Element getParentElement()
    {
        return null;
    }

    public final AttributeSet getAttributes()
    {
        return null;
    }

    public final String getName()
    {
        return "line";
    }

    public final int getStartOffset()
    {
        return 0;
    }

    public final synchronized int getEndOffset()
    {
        // The end is the last line's end offset, or 0 for an empty document.
        final int count = getLineCount();
        return count > 0
                ? getLine(count - 1).getEndOffset()
                : 0;
    }

    public final synchronized int getElementIndex(final int offset)
    {
        // Offsets are clamped: a negative offset or an empty document gives 0, and an offset at or
        // past the end gives the last index; for example, lines of length 3 and 3 map offset 4 to
        // 1 and offset 9 to 1.
        if (getLineCount() == 0 || offset < 0)
            return 0;
        else if (offset >= getEndOffset())
            return getElementCount() - 1;
        else
            return offsetOfIndex(offset);
    }

    public final synchronized int getElementCount()
    {
        return getLineCount();
    }

    public final synchronized Element getElement(final int index)
    {
        return getLine(index);
    }

    public final boolean isLeaf()
    {
        return false;
    }

    @Override
    public final synchronized String toString()
    {
        return "TextBlockRoot"
            + " (" + getStartOffset() + ", " + getEndOffset() + ")";
    }

    public final synchronized int getLineCount()
    {
        return lines.getSize();
    }

    public final synchronized TextLine getLine(final int index)
    {
        return (TextLine) lines.findByIndex(index);
    }

    public final synchronized List getLines()
    {
        return lines.getNodes();
    }

    public final synchronized TextAllocator getAllocator()
    {
        return allocator;
    }

    public final synchronized List getLinesRange(final int startIndex, final int endIndex)
    {
        return lines.getRange(startIndex, endIndex);
    }

    public final synchronized int getOffsetOf(final TextLine line)
    {
        // Returns -1 for a line of another root or one not in the tree; otherwise it returns the
        // line's index.
        if (!line.belongsTo(this) || !line.isFlagged())
            return -1;
        return line.getRightHeight();
    }

    /** Finds the topmost line, which covers offset. */
    public final synchronized TextLine findLineAt(final int offset)
    {
        return (TextLine) lines.findByOffset(offset);
    }

    public final synchronized TextLine findByKey(final Marker key)
    {
        return (TextLine) lines.findByKey(key);
    }

    public final synchronized TextLine findByKeyLast(final Marker key)
    {
        return (TextLine) lines.findByKeyLast(key);
    }

    /**
     * Returns the index of the line that covers the given offset, or -1.
     */
    public final synchronized int offsetOfIndex(final int index)
    {
        // Takes a character offset and returns the index of the line covering it.
        final TextLine line = (TextLine) lines.findByOffset(index);
        return line != null
            ? line.getRightHeight() : -1;
    }

    public final synchronized void insertLine(final TextLine line, final int index)
    {
        Log2.check(line.belongsTo(this));
        // The change goes through a LineEdit so that listeners receive the edit object.
        new LineEdit(line, index, lines, true).apply(this);
    }

    public final synchronized void removeLine(final TextLine line)
    {
        Log2.check(line.belongsTo(this));
        // The line's current index is recorded in the edit before the line leaves the tree.
        new LineEdit(line, line.getRightHeight(), lines, false).apply(this);
    }

    public final synchronized void clear()
    {
        lines.clear();
    }

    public final void addListener(final LineListener listener)
    {
        // Guarded by the list's own lock, not the root's.
        synchronized (listeners)
        {
            listeners.add(listener);
        }
    }

    final void fireChange(final TextLine onto, final TextLine from,
            final LineEdit edit)
    {
        synchronized (listeners)
        {
            // A copy is iterated, so a listener that adds listeners from onChange does not disturb
            // the loop.
            for (final Iterator j = new ArrayList(listeners).iterator(); j.hasNext(); )
            {
                final LineListener target = (LineListener) j.next();
                target.onChange(onto, from, edit);
            }
        }
    }

    private final SearchDocument document;

    private final TextAllocator allocator;

    /** Instances of LineListener - synchronized for iterator access. */
    private final List listeners
            = new ArrayList();

    /**
     * Lines in document order; the tree's size counts lines, and offsets add up their lengths.
     */
    private final NodeTree lines = new NodeTree();
}
