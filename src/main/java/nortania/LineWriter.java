/*
 * Forwards each line from the splitter into a ChangeList, adding a newline whatever the separator
 * flag says.
 */
package nortania;

public final class LineWriter extends LineSplitter2
{
    public LineWriter(final ChangeList sink)
    {
        this.sink = sink;
    }

    @Override
    protected final void appendLine(final StringBuffer line, final boolean separator)
    {
        sink.addItem(line + "\n");
    }

    private final ChangeList sink;
}
