/*
 * Holds a computed change list together with the two line sources it refers to. getLines hands out
 * a read-only view of the stored list, and close closes the first source and then the second,
 * releasing any temporary index files behind them.
 */
package nortania;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** Access diff info and underlying line sources. */
public class DiffResult
{
    private List lines;
    private LineSource first;
    private LineSource second;

    public DiffResult(List changes, LineSource first, LineSource second)
    {
        super();
        this.lines = changes;
        this.first = first;
        this.second = second;
    }

    public final List getLines()
    {
        return Collections.unmodifiableList(lines);
    }

    public final LineSource getFirst()
    {
        return first;
    }

    public final LineSource getSecond()
    {
        return second;
    }

    public final void close() throws IOException
    {
        first.close();
        second.close();
    }

    public DiffResult()
    {
        super();
    }
}
