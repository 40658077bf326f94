/*
 * Builds and owns a two-sided comparison view: two editor viewports with overview bars, a
 * connector panel, an editor group, and helpers for history, view locking, line highlighting and
 * delayed repaint, all created in the constructor. A diff session is attached later with
 * setDocument, which loads each side into its editor, enables editors per side, refreshes action
 * states and creates the diff controller that becomes the delayed updater's callback. The current
 * layout style builds the content panel's only child, and registered layout actions are told of
 * each style change.
 */
package nortania;

import java.awt.Dimension;
import java.awt.Window;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;

public final class CompareView {
  /**
   * Holds the actions registered through addAction; setLayoutStyle casts every element to
   * LayoutAction, and as a HashSet it keeps one entry when the same action is added twice.
   */
  private final Set listeners = new HashSet();
  private final GapPanel contentPanel = new GapPanel();
  private final CodeViewport leftEditor;
  private final OverviewBar leftScroll;
  private final CodeViewport rightEditor;
  private final OverviewBar rightScroll;
  private final DelayedUpdater repaintScheduler;
  private final ActionStateTracker diffActions;
  private final BlockConnectorPanel syncActions;
  private final LineHighlighter leftPainter;
  private final LineHighlighter rightPainter;
  final EditorGroup model;
  private final CompareSettings2 options;
  private final Modifiable handler;
  private final JComponent leftComponent;
  private final JComponent rightComponent;
  private final EditorActionSource history;
  private final ViewSynchronizer lock;
  private final TaskExecutor settings;
  /**
   * Null until setDocument is first called; while null, setSyncEnabled keeps both editors
   * disabled.
   */
  private DiffSession document;
  private LayoutStyle layoutStyle;
  /**
   * Created by setDocument and null before it, which is why cancelTask checks for null.
   */
  private DiffController task;

  /**
   * The order of steps in the constructor matters: each LineHighlighter reads the editor group and
   * both viewports back from this view, and the closing setLayoutStyle call reads components,
   * scroll bars and the connector panel through getters, so it must run last.
   */
  public CompareView(final JComponent leftComponent,
     final JComponent rightComponent, final CompareSettings2 options,
     final EditorFontSettings fontSettings, final ColorScheme2 colorScheme,
     final EditorState cache, final Modifiable handler,
     final boolean isLeftEditable, final boolean isRightEditable,
     final TaskExecutor settings)
  {
    // Assure all arguments are valid
    if (leftComponent == null) {
      throw new IllegalArgumentException("Argument " + 0 + " for @NotNull parameter must not be null");
    }

    if (rightComponent == null) {
      throw new IllegalArgumentException("Argument " + 1 + " for @NotNull parameter must not be null");
    }

    if (options == null) {
      throw new IllegalArgumentException("Argument " + 2 + " for @NotNull parameter must not be null");
    }

    if (fontSettings == null) {
      throw new IllegalArgumentException("Argument " + 3 + " for @NotNull parameter must not be null");
    }

    if (colorScheme == null) {
      throw new IllegalArgumentException("Argument " + 4 + " for @NotNull parameter must not be null");
    }

    if (cache == null) {
      throw new IllegalArgumentException("Argument " + 5 + " for @NotNull parameter must not be null");
    }

    if (handler == null) {
      throw new IllegalArgumentException("Argument " + 6 + " for @NotNull parameter must not be null");
    }

    // The index 9 matches this parameter's position; the two booleans at positions 7 and 8 are not
    // checked.
    if (settings == null) {
      throw new IllegalArgumentException("Argument " + 9 + " for @NotNull parameter must not be null");
    }

    // Store settings objects
    this.leftComponent = leftComponent;
    this.rightComponent = rightComponent;
    this.options = options;
    this.handler = handler;
    this.settings = settings;

    // One ColorScheme built from the text settings, font settings and color scheme is shared by
    // both viewports.
    final ColorScheme colors = new ColorScheme(options.getTextSettings(), fontSettings, colorScheme);

    // Create editor panes for the documents
    leftEditor = CodeViewport.createBasic(colors, cache);
    // Editors start disabled; setDocument later enables each side as the session allows.
    leftEditor.getEditor().setEnabled(false);
    leftScroll = new OverviewBar(leftEditor);
    leftEditor.getEditor().initSearch();

    // Force small size
    ComponentUtils.applySize(leftEditor.getScrollPane(), new Dimension(100, 100));

    // Create other editor and scroll bar
    rightEditor = CodeViewport.createAlt(colors, cache);
    rightEditor.getEditor().setEnabled(false);
    rightScroll = new OverviewBar(rightEditor);
    rightEditor.getEditor().initSearch();
    ComponentUtils.applySize(rightEditor.getScrollPane(), new Dimension(100, 100));

    // Add listener to popup to support 'Apply Right'
    bindApply(leftEditor.getEditor(), rightEditor.getEditor(), "Apply Right", true);
    // The mirror binding: the right editor's popup applies into the left one, with fromLeft false.
    bindApply(rightEditor.getEditor(), leftEditor.getEditor(), "Apply Left", false);

    // Make an editor group and the connector panel for the view
    model = new EditorGroup(leftEditor, rightEditor);
    // The connector panel receives both editability flags, and only the beside layout places it
    // between the editors.
    syncActions = new BlockConnectorPanel(leftEditor, rightEditor, handler, isLeftEditable, isRightEditable);

    // Create diff-tree factory
    diffActions = ActionStateTracker.create(new DiffNodeFactory(), model);

    // Create history for the document
    history = TargetResolver.create(model);

    // Setup auto-lock
    lock = new ViewSynchronizer(history);

    // Add mouse wheel listener
    DiffWheelListener.install(syncActions, model);

    // Create listeners for line-background-highlighter
    leftPainter = new LineHighlighter(this, leftEditor);
    // One highlighter per side; its constructor checks that it was given one of this view's two
    // viewports, so both must already be assigned.
    rightPainter = new LineHighlighter(this, rightEditor);

    // Make layout events delayed
    repaintScheduler = new DelayedUpdater(history, 250);

    // Assign layout style
    setLayoutStyle(LayoutStyle.LEFT_BESIDE_RIGHT);
  }

  public final EditorActionSource getHistory() {
    return history;
  }

  public final EditorGroup getModel() {
    return model;
  }

  public final CodeViewport getLeftEditor() {
    return leftEditor;
  }

  public final EditorTextArea getLeftTextArea() {
    return leftEditor.getEditor();
  }

  public final CodeViewport getRightEditor() {
    return rightEditor;
  }

  public final EditorTextArea getRightTextArea() {
    return rightEditor.getEditor();
  }

  public final OverviewBar getLeftScroll() {
    return leftScroll;
  }

  public final OverviewBar getRightScroll() {
    return rightScroll;
  }

  public final BlockConnectorPanel getSyncActions() {
    return syncActions;
  }

  public final LineHighlighter getLeftPainter() {
    return leftPainter;
  }

  public final LineHighlighter getRightPainter() {
    return rightPainter;
  }

  public final DiffSession getDocument() {
    return document;
  }

  public final CompareSettings2 getOptions() {
    return options;
  }

  public final Modifiable getHandler() {
    return handler;
  }

  public final JComponent getContentPanel() {
    return contentPanel;
  }

  public final ViewSynchronizer getLock() {
    return lock;
  }

  /**
   * Delegates to the action-state tracker built over the editor group.
   */
  public final BaseAction getLeftAction() {
    return diffActions.createLeftAction();
  }

  /**
   * Refreshes both editors, then asks the delayed updater to fire; once setDocument has run, the
   * updater's callback is the current diff controller.
   */
  public final void refresh() {
    // Refresh editors
    leftEditor.getEditor().refreshAll();
    rightEditor.getEditor().refreshAll();

    // Force a refresh
    repaintScheduler.trigger();
  }

  /**
   * An editor is enabled only when enabled is true, a document is set and that side is enabled;
   * for example setSyncEnabled(true) before setDocument leaves both editors disabled.
   */
  public final void setSyncEnabled(final boolean enabled) {
    // An editor is only enabled if its side of the document is editable
    leftEditor.getEditor().setEnabled(enabled && (document != null) && document
      .isLeftEnabled());
    rightEditor.getEditor().setEnabled(enabled && (document != null) && document
      .isRightEnabled());
  }

  /**
   * A single CaretMirror serves both editors because it always reads the focused editor's caret,
   * not the one that fired; the indicator is set to (0, 0) at once so it has a value before any
   * caret moves.
   */
  public final void linkCaret(final RangeListener indicator) {
    final CaretMirror cursorListener = new CaretMirror(this, indicator);
    leftEditor.getEditor().addCaretListener(cursorListener);
    rightEditor.getEditor().addCaretListener(cursorListener);
    indicator.rangeChanged(0, 0);
  }

  public final void setDocument(final DiffSession document) {
    // Assure arguments are valid
    if (document == null) {
      throw new IllegalArgumentException("Argument " + 0 + " for @NotNull parameter must not be null");
    }

    // Store document
    this.document = document;

    // Assign documents to view
    lock.suspend();

    // The try/finally guarantees the synchronizer is resumed even if loading either side throws.
    try {
      leftEditor.setDocumentModel(document.getLeftEditor());
      rightEditor.setDocumentModel(document.getRightEditor());
      leftEditor.getEditor().setEnabled(document.isLeftEnabled());
      rightEditor.getEditor().setEnabled(document.isRightEnabled());
    } finally {
      lock.resume();
    }

    // Update the action states
    diffActions.refreshActions();

    // Create diff-task
    task = new DiffController(this, document, options, settings);
    repaintScheduler.setCallback(task);
  }

  /**
   * Replaces the content panel's child with the panel built by the style, revalidates, repaints
   * the enclosing window when there is one, then tells every registered action so its selection
   * follows the style.
   */
  public final void setLayoutStyle(final LayoutStyle style) {
    // Assign style
    layoutStyle = style;

    // Remove any existing components
    contentPanel.removeAll();

    // Rebuild panel
    contentPanel.add(style.createPanel(this), "Center");
    contentPanel.revalidate();
    // Null while the panel is not yet inside a window, as during construction.
    final Window window = ComponentUtils.windowOf(contentPanel);

    if (window != null) {
      window.repaint();
    }

    // Notify each action
    for (final Iterator iterator = listeners.iterator(); iterator.hasNext();) {
      ((LayoutAction) iterator.next()).onLayoutChanged(style);
    }
  }

  final JComponent getLeftComponent() {
    return leftComponent;
  }

  final JComponent getRightComponent() {
    return rightComponent;
  }

  public final BaseAction getRightAction() {
    return diffActions.createRightAction();
  }

  /**
   * The action is told the current style right away, so its selected state is correct from
   * registration; LayoutAction's constructor calls this, so each layout action registers itself.
   */
  public final void addAction(final LayoutAction action) {
    // Assure arguments are valid
    Log2.checkNotNull(action);

    // Add listener
    listeners.add(action);
    // Notify of current style
    action.onLayoutChanged(layoutStyle);
  }

  /**
   * Does nothing before the first setDocument, when no task exists.
   */
  public final void cancelTask() {
    if (task != null) {
      task.cancel();
    }
  }

  /**
   * The new ApplyListener reads the source editor's current populator before it is replaced here,
   * so the earlier menu items are chained after the apply item.
   */
  private void bindApply(final EditorTextArea parent, final EditorTextArea apparent,
     final String context, final boolean value)
  {
    // Add listener to popup of source
    parent.setMenuPopulator(new ApplyListener(this, parent, apparent, context,
      value));
  }
}
