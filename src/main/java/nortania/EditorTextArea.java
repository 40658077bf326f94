/*
 * Swing text component for the editor that installs its own UI, caret and document, and stores
 * per-editor state as a client property that fromComponent reads back. Settings supply font,
 * colors, tab size and gutter renderer; refreshAll re-reads them into the font, the root view
 * built by createView, and the background chosen by editability. Document changes notify listeners
 * later on the event queue, the first of which repaints the editor. Popup menus are built on
 * demand by the current MenuPopulator, which starts as a copy-only populator and is replaced by
 * the full edit populator in initSearch. Key events set processingKey so the caret can pad its
 * scroll rectangle, and a queued task clears the flag afterwards.
 */
package nortania;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;

/**
 * Text editor.
 *
 */
public final class EditorTextArea extends JTextComponent {

    /**
     * A private object key, so the state property cannot be read or replaced by name from outside
     * this class.
     */
    private static final Object CLIENT_KEY = new Object();

    /**
     * Returns the editor state stored on the component or <code>null</code> if there is none.
     */
    public static EditorState fromComponent(final JTextComponent component) {
        // Any other component, or one whose property holds something else, yields null.
        final Object value = component.getClientProperty(CLIENT_KEY);
        return (value instanceof EditorState) ? (EditorState) value : null;
    }

    // instance members

    private final EditorSettings settings;

    /**
     * Decides popup contents; when null, showPopupAt returns false and no context menu appears.
     */
    private MenuPopulator menuPopulator;
    /**
     * Created only by initSearch, and getSearchDelegate expects it to be set.
     */
    private EditUndoManager searchDelegate;
    /**
     * Assigned by createView when the UI builds the view hierarchy; until then updateRootView has
     * nothing to configure.
     */
    private PlainTextView rootView;
    /**
     * Last family and size applied by updateFont, used to skip rebuilding an unchanged font.
     */
    private String fontName;
    private int fontSize;
    /**
     * Refreshable3 listeners run by NotifyListenersTask2, which is why the field is
     * package-visible.
     */
    final List listeners;
    /**
     * True while a key event is dispatched and until the queued ResetKeyFlagTask runs; EditorCaret
     * reads it to pad scrolling.
     */
    boolean processingKey;

    public EditorTextArea(final EditorSettings definition, final EditorState state) {
        Log2.checkNotNull(state);
        settings = (EditorSettings) Log2.checkNotNull(definition);

        // remember state
        putClientProperty(CLIENT_KEY, state);

        // configure back end
        setUI(new EditorUI(this));
        // This runs before listeners is assigned, so notifyListeners sees the null list and queues
        // nothing.
        setDocument(new SearchDocument(EmptyHighlighter.INSTANCE, null, new ArrayCharStore(), DefaultSectionFactory.INSTANCE));

        // listen for global changes
        listeners = new ArrayList();
        // First listener: every notification repaints this editor.
        listeners.add(new RepaintListener2(this));

        // configure visuals
        updateFont();

        // register bindings
        EditorBindings.installBindings(this);
        // Registration makes Swing's tooltip manager query this component for tooltips.
        ToolTipManager.sharedInstance().registerComponent(this);

        // explicitly enable context menus
        menuPopulator = new EditorPopupPopulator(this);

        // complete
        invalidate();
    }

    /**
     * Left empty so neither the JTextComponent constructor nor a look-and-feel change replaces the
     * EditorUI set in the constructor.
     */
    public void updateUI() {
        // enforce pluggable <code>TextUI</code>
    }

    public void setDocument(final Document document) {
        // Document swaps must happen on the event dispatch thread.
        SwingThreads.assertEdt();

        // Default keeps the current editability; a SearchDocument instead decides by whether it
        // has an editor, because setEditable rejects true otherwise.
        boolean wasEditable = isEditable();

        if (document instanceof SearchDocument) {
            final SearchDocument searchDocument = (SearchDocument) document;
            // Pending events of the incoming document are flushed before it is attached.
            searchDocument.flushEvents();

            wasEditable = searchDocument.hasEditor();
        }

        final Document previous = getDocument();

        super.setDocument(document);
        // Caret goes back to the start, since its old offset may lie past the end of the new
        // document.
        setCaretPosition(0);

        // Reassigning the same document does not notify listeners.
        if (previous != document) {
            // changed document - inform observers
            notifyListeners();
        }

        // Applied after the swap so the new document and the background follow the chosen
        // editability.
        setEditable(wasEditable);
    }

    public void setEditable(final boolean editable) {
        final SearchDocument document;

        final Object obj = getDocument();
        if (obj instanceof SearchDocument) {
            document = (SearchDocument) obj;

            // Making the editor editable requires a document with an editor; switching to
            // read-only is accepted for any SearchDocument.
            Log2.check(!editable || document.hasEditor());
            document.setEditable(editable);
        }

        super.setEditable(editable);
        // Background follows editability, using the two colors from settings.
        updateBackground();
    }

    protected void processMouseEvent(final MouseEvent e) {
        if (PopupMenus.isPopupTrigger(this, e)) {
            // Modifiers that leave the caret where it is: Shift alone when Platform.hasMrj() is
            // true, Shift or Ctrl otherwise.
            final int mask = Platform.hasMrj()
                ? InputEvent.SHIFT_MASK
                : InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK;

            final EditorTextArea component = this;
            component.requestFocusInWindow();

            // without any of the mask modifiers, move the caret to the clicked point unless it lies in the selection
            final Point pt = e.getPoint();
            if ((e.getModifiers() & mask) == 0) {
                final int pos = component.viewToModel(pt);
                // Clicking inside the current selection keeps it intact for the menu's actions.
                if (!Gate.inRange(component.getSelectionStart(), pos, component.getSelectionEnd())) {
                    final int newPos = component.viewToModel(pt);
                    // A negative result means no model position, and the caret is left alone.
                    if (newPos >= 0) {
                        component.setCaretPosition(newPos);
                    }
                }
            }

            // show the context menu at the clicked point
            if (component.showPopupAt(new Rectangle(e.getX(), e.getY(), 1, 1))) {
                // consume this event
                e.consume();
            }
        }

        // Passed on in both cases, so mouse handling continues after the popup is shown.
        super.processMouseEvent(e);
    }

    protected void processKeyEvent(final KeyEvent e) {
        if (PopupMenus.isPopupKey(this, e)) {
            final EditorTextArea component = this;
            try {
                // The menu is anchored at the caret's rectangle, so it opens just below the caret
                // line.
                component.showPopupAt(component.modelToView(component.getCaretPosition()));
            } catch (BadLocationException ex) {
                // A caret offset the view cannot map is rethrown unchecked.
                throw new SyncException(ex);
            }
        }

        // remember that the caret movement is going to be keyboard-initiated
        processingKey = true;
        try {
            // Caret moves made during this dispatch see processingKey true, so EditorCaret pads
            // the scroll rectangle.
            super.processKeyEvent(e);
        } finally {
            // reset the flag asynchronously, after the caret has adjusted its visibility
            SwingUtilities.invokeLater(new ResetKeyFlagTask(this));
        }
    }

    public boolean isProcessingKey() {
        return processingKey;
    }

    /**
     * Returns the menu populator for this editor instance or <code>null</code> if not initialized.
     */
    public MenuPopulator getMenuPopulator() {
        return menuPopulator;
    }

    /**
     * Passing null turns off context menus for this editor.
     */
    public void setMenuPopulator(final MenuPopulator populator) {
        menuPopulator = populator;
    }

    //
    // inspection
    //

    /**
     * Returns the number of lines in this editor.
     */
    public int getLineCount() {
        final EditorTextArea component = this;
        // The cast throws ClassCastException for any document that is not a SearchDocument.
        return ((SearchDocument) component.getDocument()).getRoot().getElementCount();
    }

    /**
     * Returns the document associated with this component.
     */
    public SearchDocument getEditorDocument() {
        return (SearchDocument) getDocument();
    }

    /**
     * Returns state associated with search and replace.
     */
    public EditUndoManager getSearchDelegate() {
        // Only valid after initSearch; before it, Log2.checkNotNull receives null.
        Log2.checkNotNull(searchDelegate);
        return searchDelegate;
    }

    /**
     * Returns location of the current caret in character units (tabs are expanded to the tab size) or
     * <code>null</code> if caret doesn't point inside a line.
     */
    public Point getCaretPoint() {
        final int pos = getCaretPosition();

        final TextLine line;
        final EditorTextArea component = this;
        if ((line = ((SearchDocument) component.getDocument()).getRoot().findLineAt(pos)) == null) {
            return null;
        }

        final int tabWidth = settings.getTabSize();
        // Tab size must be positive, or the modulo in the loop below divides by zero.
        Log2.check(tabWidth > 0);

        final ForwardCharReader it =
            ForwardCharReader.forDocumentAt((SearchDocument) component.getDocument(), line.getStartOffset());

        char c;
        int x = 0;
        // Counts columns from the line start to the caret: ordinary characters add one, a tab
        // jumps to the next multiple of tabWidth. Example with tab size 4 and "ab\tc", caret after
        // c: a gives 1, b gives 2, the tab turns 2 into 4, c gives 5.
        for (int i = pos - line.getStartOffset(); i > 0; i--) {
            Log2.check(it.hasNext());
            if ((c = it.nextChar()) != '\t') {
                x++;
            } else {
                x -= x % tabWidth;
                x += tabWidth;
            }
        }

        return new Point(x, line.getRightHeight());
    }

    //
    // refreshable
    //

    public void refreshAll() {
        updateFont();
        updateRootView();
        updateBackground();
        repaint();
    }

    public void addListener(final Refreshable3 listener) {
        listeners.add(listener);
    }

    public void notifyListeners() {
        // Null only during construction, while the first setDocument runs.
        if (listeners == null) {
            return;
        }

        // Deferred to the event queue, so listeners run after the current event completes; each
        // call queues its own notification.
        SwingUtilities.invokeLater(new NotifyListenersTask2(this));
    }

    //
    // search
    //

    /**
     * Initializes search and replace functionality for this component.
     */
    public void initSearch() {
        // A second call fails this check because the delegate already exists.
        Log2.check(searchDelegate == null);
        searchDelegate = new EditUndoManager(this);

        // initialize popup menu
        menuPopulator = new EditorMenuPopulator(this);
    }

    public LineLayout createLineLayout() {
        // Uses the current rootView, which is null until the UI has created the view.
        return new LineLayout(this, rootView);
    }

    /**
     * Scrolls the specified line into view, keeping the horizontal position of the caret, and moves the caret there.
     */
    public void scrollToLine(final int target) {
        try {
            final Rectangle sourceRect = modelToView(getCaretPosition());
            final Rectangle targetRect =
                modelToView(((SearchDocument) getDocument()).getRoot().getLine(target).getStartOffset());

            // Caret's x with the target line's y. Example: caret at x=120, target line start at
            // y=300 gives a rectangle at (120,300) sized to the larger width and height.
            final Rectangle rect = new Rectangle(
                sourceRect.x,
                targetRect.y,
                Math.max(sourceRect.width, targetRect.width),
                Math.max(sourceRect.height, targetRect.height));

            scrollRectIntoView(rect);
            // The caret moves to the model position nearest that corner on the target line.
            setCaretPosition(viewToModel(rect.getLocation()));
        } catch (BadLocationException e) {
            // Offsets the view cannot map are rethrown unchecked.
            throw new SyncException(e);
        }
    }

    public void scrollRectIntoView(final Rectangle rect) {
        final Rectangle result = new Rectangle(rect);

        // Outside a viewport the rectangle is passed on unchanged.
        if (getParent() instanceof JViewport) {
            // grow small rectangles around their center to at least a third of the visible height
            // and a quarter of the visible width

            final Rectangle visible = getVisibleRect();

            final int minHeight = visible.height / 3;
            final int minWidth = visible.width / 4;

            // Example: visible height 600 gives minHeight 200; a 20-pixel rectangle at y=500
            // becomes y=410, height 200, centred on the original.
            if (result.height < minHeight) {
                result.y -= (minHeight - result.height) / 2;
                result.height = minHeight;
            }

            if (result.width < minWidth) {
                result.x -= (minWidth - result.width) / 2;
                result.width = minWidth;
            }
        }

        scrollRectToVisible(result);
    }

    //
    // view
    //

    View createView(final Element elementorSeededExpression) {
        // Called from EditorUI.create; the view is kept so settings changes can be pushed into it,
        // and it is configured at once.
        rootView = new PlainTextView(elementorSeededExpression);
        updateRootView();

        return rootView;
    }

    //
    // implementation
    //

    private void updateBackground() {
        if (settings == null) {
            return;
        }

        setBackground(
            isEditable()
                ? settings.getEditableBackground()
                : settings.getReadOnlyBackground());
    }

    private void updateFont() {
        final FontSettingsSource fontSpec = settings.getFontSpec();

        final int fontSize = fontSpec.getSize();
        final String fontName = fontSpec.getFamily();

        // Nothing is rebuilt when family and size equal the last applied values.
        if (this.fontSize == fontSize && Comparisons.equalsNullSafe(
                this.fontName, fontName)) {
            return;
        }

        this.fontName = fontName;
        Log2.checkNotNull(this.fontName);

        // Size is clamped to 6..40; a setting of 3 becomes 6 and 52 becomes 40.
        this.fontSize = Gate.clamp(6, fontSize, 40);
        setFont(new Font(fontName, Font.PLAIN, this.fontSize));
    }

    private void updateRootView() {
        // Before createView has run there is no view; createView calls this itself once it exists.
        if (rootView == null) {
            return;
        }

        final boolean antialias = settings.getFontSpec().isAntialiased();
        final int tabSize = settings.getTabSize();
        final Color textColor = settings.getForeground();
        final Color highlightColor = settings.getHighlightColor();
        final Color borderColor = settings.getBorderColor();
        final GutterRenderer highlighter = settings.getHighlighter();

        rootView.configure(
            tabSize, antialias, textColor, highlightColor, borderColor,
            highlighter);
    }

    /**
     * Returns true only when a non-empty menu was shown; processMouseEvent then consumes the
     * event.
     */
    private boolean showPopupAt(final Rectangle rect) {
        if (menuPopulator == null) {
            return false;
        }

        // A rectangle outside the visible area, such as a caret scrolled out of view, opens no
        // menu.
        if (!getVisibleRect().intersects(rect)) {
            return false;
        }

        // Snaps to the nearest model position so the menu opens below that character's line, not
        // at the raw pointer.
        final int pos = viewToModel(rect.getLocation());

        final Rectangle componentRect;
        try {
            componentRect = modelToView(pos);
        } catch (BadLocationException e) {
            return false;
        }

        final Caret caret = getCaret();

        final MenuBuilder menu = new MenuBuilder("popup", false);
        // EditorMenuPopulator and EditorPopupPopulator do not use dot and mark.
        menuPopulator.populate(menu, caret.getDot(), caret.getMark());

        final JPopupMenu popup = menu.getMenu().getPopupMenu();
        // A populator that adds nothing suppresses the popup.
        if (popup.getComponentCount() == 0) {
            return false;
        }

        // Placed at the position's x and at the bottom edge of its line.
        popup.show(this, componentRect.x, componentRect.y + componentRect.height);
        return true;
    }
}
