/*
 * Holds the left and right editors of a comparison, each with its own NodeResolver and PaneSide,
 * plus the enable flags that DiffController reads. The constructor builds both editors with a
 * shared key selector and renderer factory, links a right-side sync node to a left-side one, and
 * registers one ReferenceCounter on both editor roots. loadContents later refills both editors
 * line by line and checks the given Task between lines, so a cancellation aborts the load.
 */
package nortania;

import java.util.Iterator;
import java.util.List;

/**
 * A pair of text editors, kept together, that are synchronized.
 */
public class DiffSession {

    /**
     * Added as a listener to both editor roots in the constructor, so both sides report to this
     * one object.
     */
    private final ReferenceCounter history = new ReferenceCounter();

    /**
     * Get left-side event listener.
     */
    public NodeResolver getLeftListener() {
        return leftListener;
    }

    /**
     * Get left-side editor.
     */
    public SearchDocument getLeftEditor() {
        return leftEditor;
    }

    /**
     * Get right-side editor.
     */
    public SearchDocument getRightEditor() {
        return rightEditor;
    }

    /**
     * Get left side descriptor.
     */
    public PaneSide getLeftSide() {
        return leftSide;
    }

    /**
     * Get right side descriptor.
     */
    public PaneSide getRightSide() {
        return rightSide;
    }


    private final SearchDocument leftEditor;
    private final NodeResolver leftListener;
    private final SearchDocument rightEditor;
    private final NodeResolver rightListener;
    private final boolean leftEnabled;
    private final boolean rightEnabled;
    private final PaneSide leftSide;
    private final PaneSide rightSide;

    /**
     * Builds a left and a right PaneSide from the same palette and gives each side a fresh
     * ArrayCharStore.
     */
    public DiffSession(boolean alignLeft, boolean alignRight, boolean leftEnabled, boolean rightEnabled, ColorPalette options) {
        this(new PaneSide(true, options), new PaneSide(false, options), alignLeft, alignRight, leftEnabled, rightEnabled, new ArrayCharStore(), new ArrayCharStore());
    }

    public DiffSession(PaneSide leftSide, PaneSide rightSide, boolean alignLeft, boolean alignRight, boolean leftEnabled, boolean rightEnabled, CharStore leftAdapter, CharStore rightAdapter) {
        Log2.checkNotNull(leftSide);
        Log2.checkNotNull(rightSide);
        this.leftSide = leftSide;
        this.rightSide = rightSide;
        final KeySelector comparator = new KeySelector();
        final DiffBlockRendererFactory componentFactory = new DiffBlockRendererFactory();
        // Both editors share the KeySelector and DiffBlockRendererFactory created just above.
        this.leftEditor = new SearchDocument(leftSide, createAligner(comparator, alignLeft), leftAdapter, componentFactory);
        this.leftListener = new NodeResolver(this);
        this.rightEditor = new SearchDocument(rightSide, createAligner(comparator, alignRight), rightAdapter, componentFactory);
        this.rightListener = new NodeResolver(this);
        this.leftEnabled = leftEnabled;
        this.rightEnabled = rightEnabled;
        DiffTreeNode leftSync = PaneSide.createEqualTx(this.leftListener);
        DiffTreeNode rightSync = PaneSide.createEqualTx(this.rightListener);
        // Links the right side's sync node to the left's; loadContents does the same again after
        // refilling.
        rightSync.link(leftSync);
        leftEditor.getRoot().addListener(this.history);
        rightEditor.getRoot().addListener(this.history);
    }

    /**
     * Get right-side event listener.
     */
    public NodeResolver getRightListener() {
        return rightListener;
    }

    /**
     * Determine whether the left side is enabled.
     */
    public boolean isLeftEnabled() {
        return this.leftEnabled;
    }

    /**
     * Determine whether the right side is enabled.
     */
    public boolean isRightEnabled() {
        return this.rightEnabled;
    }

    /**
     * Get reference counter shared by both editors.
     */
    public ReferenceCounter getHistory() {
        return this.history;
    }

    /**
     * Report progress in session load.
     */
    public void reportProgress(int advance) {
        // If no listener has been set, progress reports are ignored.
        if (this.progressListener != null) this.progressListener.onProgress(advance);
    }

    /**
     * Set handler for loading progress events.
     */
    public void setProgressListener(ProgressListener3 listener) {
        this.progressListener = listener;
    }

    /**
     * Fill columns with new data, without attempting a comparison.
     *
     * @param left  line data of left side.
     * @param right line data of right side.
     */
    public void loadContents(List left, List right, Task task) throws AbortException {
        // The left side is filled completely before the right, so an abort during the right leaves
        // the left already replaced and the right partly filled.
        DiffTreeNode leftSync = fillEditor(this.leftEditor, left, this.leftListener, this.leftSide, task);
        DiffTreeNode rightSync = fillEditor(this.rightEditor, right, this.rightListener, this.rightSide, task);
        rightSync.link(leftSync);
    }

    /**
     * Returns null when active is false, so that editor gets no aligner.
     */
    private static DocumentEditor2 createAligner(KeySelector comparator, boolean active) {
        if (active) return DocumentEditor.create(comparator);
        else return null;
    }

    private static DiffTreeNode fillEditor(SearchDocument editor, List lines, NodeResolver listener, PaneSide attachment, Task task) throws AbortException {
        // The editor root and the resolver are cleared first, so the new lines replace the earlier
        // contents instead of being appended to them.
        editor.getRoot().clear();
        listener.clear();
        DiffTreeNode syncPoint = PaneSide.createEqualTx(listener);
        for (Iterator i = lines.iterator(); i.hasNext(); ) {
            // Each element must be a String; any other type fails this cast with
            // ClassCastException.
            String line = (String) i.next();
            // At most one trailing newline is removed: "abc\n" becomes "abc", while "abc\r\n"
            // becomes "abc\r".
            if (line.endsWith("\n")) line = line.substring(0, line.length() - 1);
            editor.applyEdit(line, syncPoint);
            // Checked after each line, so a cancelled token throws AbortException out of
            // loadContents partway through the fill.
            task.run2();
        }
        return syncPoint;
    }

    private ProgressListener3 progressListener;
}
