/*
 * Applies text inserts and removals to a SearchDocument's line tree. Each edit opens with the
 * event dispatcher, finds the lines covering the affected offsets, and rebuilds their text with
 * the change spliced in. replaceLines then deletes the old lines and writes the new ones from the
 * same line index through the document, while a finally block closes the dispatcher's edit even
 * when a bad offset throws.
 */
package nortania;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.text.BadLocationException;

public final class DocumentEditor implements DocumentEditor2
{
    public static DocumentEditor2 create(final MarkerFactory cursor)
    {
        return new DocumentEditor(cursor);
    }

    private DocumentEditor(final MarkerFactory cursor)
    {
        Log2.checkNotNull(cursor);
        this.resolver = cursor;
    }

    public final void insert(final SearchDocument document,
            final int offset, final String string) throws BadLocationException
    {
        final EventDispatcher dispatcher = document.getEvents();
        // The dispatcher is told before any line changes; endEdit below closes this on every path.
        dispatcher.beginInsert(offset, string.length());

        try
        {
            final TextRoot root = document.getRoot();

            final TextLine start = root.findLineAt(offset);

            // When findLineAt finds no line covering the offset, the insert is refused before
            // anything changes.
            if (start == null)
            {
                throw new BadLocationException(
                        "Can't insert for offset " + offset, offset);
            }

            final TextLine line = start;
            final int mid = offset - line.getStartOffset();
            Log2.check(mid >= 0 && mid <= line.getLeftHeight());

            final String text = line.getText3();
            final String left = text.substring(0, mid);
            final String right = text.substring(mid);

            final StringBuilder builder
                    = new StringBuilder(left.length() + string.length()
                        + right.length());
            builder.append(left);
            builder.append(string);
            builder.append(right);

            // The pieces carry no newline (TextLine adds it), so a text that ends in "\n" leaves an
            // empty last element.
            final List lines = Strings.splitKeepingEmptyParts(builder.toString(),
                    "\n", false);

            // drop the empty string after a trailing line separator
            if (((String) lines.get(lines.size() - 1)).length() == 0)
            {
                lines.remove(lines.size() - 1);
            }

            // Example: line "ab\n" with "X\nY" inserted at mid 1 gives "aX\nYb\n", which splits to
            // "aX", "Yb", "" and is trimmed to two lines that replace the one.
            replaceLines(start, start, lines, resolver, root);
        }
        finally
        {
            // Runs even when a BadLocationException is thrown, so begin and end stay paired.
            dispatcher.endEdit();
        }
    }

    public final void remove(final SearchDocument document, final int offset,
            final int length) throws BadLocationException
    {
        final EventDispatcher dispatcher = document.getEvents();
        dispatcher.beginRemove(offset, length);

        try
        {
            final TextRoot root = document.getRoot();

            final TextLine startLine = root.findLineAt(offset);
            if (startLine == null)
            {
                throw new BadLocationException("Can't remove from offset " + offset, offset);
            }

            final TextLine end = root.findLineAt(offset + length);
            if (end == null)
            {
                throw new BadLocationException("Can't remove to offset " + (offset + length), offset + length);
            }

            // left keeps the start line's text before offset; right keeps the end line's text
            // after offset + length, with its newline.
            final String start = startLine.getText3();
            final String left = new String(
                    start.toCharArray(),
                    0, offset - startLine.getStartOffset());

            final String finish = end.getText3();
            final String right = new String(
                    finish.toCharArray(),
                    offset + length - end.getStartOffset(),
                    end.getLeftHeight() - (offset + length - end.getStartOffset()));

            final String text = left + right;
            // The joined text normally ends with the end line's newline, which is dropped because
            // TextLine adds its own.
            final String actual = text.endsWith("\n")
                ? text.substring(0, text.length() - 1) : text;
            // Example: with lines "ab\n" at 0 and "cd\n" at 3, removing 3 chars from 1 gives left
            // "a", right "d\n", and the single line "ad".
            final List lines = Collections.singletonList(actual);

            replaceLines(startLine, end, lines, resolver, root);
        }
        finally
        {
            dispatcher.endEdit();
        }
    }

    /** Removes the lines from start to end and inserts the given lines in their place. */
    private static void replaceLines(final TextLine start, final TextLine end,
            final List lines, final MarkerFactory cursor, final TextRoot root)
    {
        // This is the index of the first replaced line; the new lines are written from here, one
        // index each.
        int lineNumber = root.getOffsetOf(start);
        final SearchDocument document = root.getOwner();

        for (TextLine line = start, next;; line = next)
        {
            // The following line is looked up before the current one leaves the tree.
            next = ListReorderer.findNext(line, root);
            root.removeLine(line);
            // The loop stops after end has been removed, so every line from start to end inclusive
            // is taken out.
            if (line == end || line == null)
                break;
        }

        for (final Iterator j = lines.iterator(); j.hasNext(); ++lineNumber)
        {
            final String value = (String) j.next();

            // Each new line gets its marker from the factory, which is given the first and last
            // replaced lines.
            final Marker weight = cursor.createMarker(start, end);
            document.applyEditAt(value, weight, lineNumber);
        }
    }

    private final MarkerFactory resolver;
}
