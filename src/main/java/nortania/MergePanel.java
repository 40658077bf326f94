/*
 * Builds and owns the three code panes, their gutters and the two connector strips, and rebuilds
 * its main panel whenever a layout is chosen. After loadMerge, leftPane shows the left document,
 * centerPane the right document and rightPane the merge document. The left connector joins the
 * left and right panes; the right connector joins the center and right panes. loadMerge swaps the
 * document models, then installs a new ComparisonController as the callback of the DelayedUpdater
 * that refresh triggers. Layout listeners are told the current layout on registration and after
 * each switch.
 */
package nortania;

import java.awt.Dimension;
import java.awt.Window;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public final class MergePanel implements Refreshable2, EditorActionSource {
  public MergePanel(JComponent leftComponent, JComponent centerComponent, JComponent rightComponent, CompareSettings3 mergeSettings, EditorFontSettings fonts, ColorScheme2 colorScheme, EditorState editorContext, Modifiable options, TaskExecutor taskExecutor) {
    listeners = new HashSet();
    mainPanel = new GapPanel();
    environment = taskExecutor;
    mergeModel = (CompareSettings3)Log2.checkNotNull(mergeSettings);
    this.options = (Modifiable)Log2.checkNotNull(options);
    // One ColorScheme built from text, font and colour settings is shared by all three panes.
    ColorScheme colorScheme3 = new ColorScheme(mergeSettings.getCompareSettings().getTextSettings(), fonts, colorScheme);
    leftPane = CodeViewport.createBasic(colorScheme3, editorContext);
    leftGutter = new OverviewBar(leftPane);
    this.leftComponent = leftComponent;
    centerPane = CodeViewport.createAlt(colorScheme3, editorContext);
    centerGutter = new OverviewBar(centerPane);
    this.centerComponent = centerComponent;
    rightPane = CodeViewport.createAlt(colorScheme3, editorContext);
    rightGutter = new OverviewBar(rightPane);
    this.rightComponent = rightComponent;
    // The group of the three panes is the context for caret actions and for CompletionRunner's
    // focus restoring.
    mergeController = new EditorGroup(leftPane, centerPane, rightPane);
    leftConnector = new ConnectorPanel(leftPane, rightPane, true, options);
    // The center pane comes first with leftToRight false, so this strip matches second sides to
    // the pairs in the right pane.
    rightConnector = new ConnectorPanel(centerPane, rightPane, false, options);
    lockHandler = new ViewSynchronizer(this);
    leftPane.getEditor().initSearch();
    centerPane.getEditor().initSearch();
    rightPane.getEditor().initSearch();
    ComponentUtils.applySize(leftPane.getScrollPane(), new Dimension(250, 200));
    ComponentUtils.applySize(centerPane.getScrollPane(), new Dimension(250, 200));
    ComponentUtils.applySize(rightPane.getScrollPane(), new Dimension(250, 200));
    scrollSynchronizer = new DelayedUpdater(this, 250);
    // Runs last because createPanel reads every component through the getters; an earlier call
    // would place null fields.
    setLayoutMode(MergeLayout.ALL);
  }
  
  public final void refresh() {
    leftPane.getEditor().refreshAll();
    centerPane.getEditor().refreshAll();
    rightPane.getEditor().refreshAll();
    // Once a merge is loaded, the updater's callback is the current ComparisonController.
    scrollSynchronizer.trigger();
  }
  
  public final EditorGroup getActionContext() {
    return mergeController;
  }
  
  public final CodeViewport getLeftPane() {
    return leftPane;
  }
  
  public final EditorTextArea getLeftView() {
    return leftPane.getEditor();
  }
  
  public final CodeViewport getCenterPane() {
    return centerPane;
  }
  
  public final EditorTextArea getCenterView() {
    return centerPane.getEditor();
  }
  
  public final CodeViewport getRightPane() {
    return rightPane;
  }
  
  public final EditorTextArea getRightView() {
    return rightPane.getEditor();
  }
  
  public final void setButtonsEnabled(boolean enabled) {
    // Each pane follows the editability of the document it shows: center follows right and right
    // follows merge. Before loadMerge, mergeData is null and all three stay disabled.
    leftPane.getEditor().setEnabled(enabled && mergeData != null && mergeData.isLeftEditable());
    centerPane.getEditor().setEnabled(enabled && mergeData != null && mergeData.isRightEditable());
    rightPane.getEditor().setEnabled(enabled && mergeData != null && mergeData.isMergeEditable());
  }
  
  public final void setLayoutMode(MergeLayout mode) {
    // Stored first so that addListener reports the new mode to later registrants.
    layoutMode = mode;
    mainPanel.removeAll();
    GapPanel gapPanel = mainPanel;
    JComponent mergePanel = mode.createPanel(this);
    gapPanel.add(mergePanel, "Center");
    mainPanel.revalidate();
    Window window = ComponentUtils.windowOf(mainPanel);
    // Before the panel is shown there is no window, for example during construction, so only
    // revalidate applies.
    if (window != null) window.repaint();
    // Only addListener fills the set, and it accepts only MergeLayoutAction, so the cast holds.
    for (Iterator i = listeners.iterator(); i.hasNext();) { MergeLayoutAction listener = (MergeLayoutAction)i.next();
      listener.onLayoutChanged(mode);
    }
  }
  
  public final JScrollPane getLeftScrollPane() {
    return leftPane.getScrollPane();
  }
  
  public final Modifiable getOptions() {
    return options;
  }
  
  public final JComponent getLeftComponent() {
    return leftComponent;
  }
  
  public final JComponent getCenterComponent() {
    return centerComponent;
  }
  
  public final JComponent getLeftGutter() {
    return leftGutter;
  }
  
  public final JComponent getCenterGutter() {
    return centerGutter;
  }
  
  public final JComponent getRightComponent() {
    return rightComponent;
  }
  
  public final JComponent getCenterScrollPane() {
    return centerPane.getScrollPane();
  }
  
  public final JComponent getRightScrollPane() {
    return rightPane.getScrollPane();
  }
  
  public final JComponent getRightGutter() {
    return rightGutter;
  }
  
  public final JComponent getLeftConnector() {
    return leftConnector;
  }
  
  public final JComponent getRightConnector() {
    return rightConnector;
  }
  
  public final JComponent getMainPanel() {
    return mainPanel;
  }
  
  public final MergeModel getMergeData() {
    return mergeData;
  }
  
  public final ViewSynchronizer getLockHandler() {
    return lockHandler;
  }
  
  public final void loadMerge(MergeModel mergeData, MergeSource source, Runnable reselectRow) {
    // Must be called on the Swing event thread.
    SwingThreads.assertEdt();
    lockHandler.suspend();
    // The finally block resumes the synchronizer even if setting a model throws, so pane syncing
    // is not left suspended.
    try {
      leftPane.setDocumentModel(mergeData.getLeftDocument());
      centerPane.setDocumentModel(mergeData.getRightDocument());
      rightPane.setDocumentModel(mergeData.getMergeDocument());
    } finally {
      lockHandler.resume();
    }
    this.mergeData = mergeData;
    // Each load creates a new controller. Its completion runner restores focus to the pane group,
    // then runs reselectRow once.
    currentOperation = new ComparisonController(mergeData, source, mergeModel, new CompletionRunner(mergeController, reselectRow), environment);
    scrollSynchronizer.setCallback(currentOperation);
  }
  
  public final void addListener(MergeLayoutAction listener) {
    Log2.checkNotNull(listener);
    listeners.add(listener);
    listener.onLayoutChanged(layoutMode);
  }
  
  public final void cancelOperation() {
    if (currentOperation != null) currentOperation.cancel();
  }
  
  public final NodeRange resolveRange(CodeViewport pane, NodeBase key) {
    TypedChange typedChange = (TypedChange)key;
    // A side is mapped to its pair so either kind of hunk resolves against any pane. For example,
    // a left-pane side asked about centerPane resolves the pair's second side in the right
    // document.
    ChangePair change = typedChange instanceof ChangePair ? (ChangePair)typedChange : ((ChangeSide)typedChange).getChange();
    // Returns null when the side has no pair or the pair lacks the side for this pane.
    if (change == null) return null;
    SearchDocument document = pane.getDocumentModel();
    NodeRange view2;
    if (pane == leftPane || pane == centerPane) {
      ChangeSide side = pane == leftPane ? change.getFirst() : change.getSecond();
      if (side == null) return null;
      view2 = TreeSynchronizer.rangeFor(document, side);
    } else {
      // rightPane shows the merge document, so the range is taken for the pair itself.
      view2 = TreeSynchronizer.rangeFor(document, change);
    }
    return view2;
  }
  
  private final Set listeners;
  private final GapPanel mainPanel;
  private final CodeViewport leftPane;
  private final JComponent leftComponent;
  private final OverviewBar leftGutter;
  private final CodeViewport centerPane;
  private final JComponent centerComponent;
  private final OverviewBar centerGutter;
  private final CodeViewport rightPane;
  private final JComponent rightComponent;
  private final OverviewBar rightGutter;
  private final ConnectorPanel leftConnector;
  private final ConnectorPanel rightConnector;
  private final EditorGroup mergeController;
  private final DelayedUpdater scrollSynchronizer;
  private final CompareSettings3 mergeModel;
  private final Modifiable options;
  private final ViewSynchronizer lockHandler;
  private final TaskExecutor environment;
  /**
   * null until loadMerge runs.
   */
  private MergeModel mergeData;
  private MergeLayout layoutMode;
  /**
   * null until the first loadMerge; cancelOperation checks for that.
   */
  private ComparisonController currentOperation;
}
