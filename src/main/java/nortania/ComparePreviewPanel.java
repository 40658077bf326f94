package nortania;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Panel with two file panes and a connecting gutter between them.
 * Depending of the currently viewed {@code DiffSession}, each pane may be either in edit or read-only mode.
 */
public final class ComparePreviewPanel implements EditorActionSource {

	/**
	 * Card key of the two-pane grid, also shown while a session is being loaded.
	 */
	static final Object LOADING_KEY = new Object();
	private static final Object ERROR_KEY = new Object();

	private final OverviewBar leftContainer;
	private final OverviewBar rightContainer;
	private final BlockConnectorPanel centerGutter;
	/**
	 * Empty session shown when no item is selected or loading failed.
	 */
	final DiffSession defaultState;

	final CodeViewport leftPane;
	final CodeViewport rightPane;

	final EditorGroup paneSelection;
	private final ActionStateTracker changeNavigator;
	final ViewSynchronizer loadingGuard;

	private final ComponentHeader topConstraints;
	private final ComponentHeader bottomConstraints;
	private final ComponentHeader gridConstraints;
	final KeyedCardContainer contentHolder;
	private final JLabel errorLabel;

	public ComparePreviewPanel(TextViewSettings textViewSettings, TextSettings textSettings) {
		if (textViewSettings == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else if (textSettings == null) {
			throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
		}
        ColorScheme colorScheme = new ColorScheme(textViewSettings, textSettings.getFontSettings(), textSettings.getColorSettings());
        ConflictColorOptions colorOptions = textSettings.getColorSettings();
        // Read-only on both sides with empty character stores, so showing it clears both panes.
        defaultState = new DiffSession(new PaneSide(true, colorOptions), new PaneSide(false, colorOptions), false, false, false, false, new ArrayCharStore(), new ArrayCharStore());
        topConstraints = new ComponentHeader();
        bottomConstraints = new ComponentHeader();
        gridConstraints = new ComponentHeader();
        leftPane = CodeViewport.createBasic(colorScheme, textSettings.getActionSettings());
        // Panes start disabled until a session enables the editable side.
        leftPane.getEditor().setEnabled(false);
        leftContainer = new OverviewBar(leftPane);
        rightPane = CodeViewport.createAlt(colorScheme, textSettings.getActionSettings());
        rightPane.getEditor().setEnabled(false);
        rightContainer = new OverviewBar(rightPane);
        paneSelection = new EditorGroup(leftPane, rightPane);
        centerGutter = new BlockConnectorPanel(leftPane, rightPane, textSettings.getActionSettings(), false, false);
        changeNavigator = ActionStateTracker.create(new DiffNodeFactory(), paneSelection);
        contentHolder = new KeyedCardContainer();
        EditorActionSource syncGroup = TargetResolver.create(paneSelection);
        loadingGuard = new ViewSynchronizer(syncGroup);
        DiffWheelListener.install(centerGutter, paneSelection);
        GridBuilder mainContainer;
        (mainContainer = new GridBuilder()).getHeightNoStretch(0, topConstraints);
        mainContainer.getResizableHeight(1, bottomConstraints);
        mainContainer.getHeightNoStretch(0, gridConstraints);
        mainContainer.getResizableHeight(1, bottomConstraints);
        mainContainer.getHeightNoStretch(0, topConstraints);
        GridBuilder grid = mainContainer;
        mainContainer.addFillRow();
        // Order matters: overview bar, left pane, gutter, right pane, overview bar, left to right
        // in row 0.
        grid.add(leftContainer, 0, 0);
        grid.add(leftPane.getScrollPane(), 0, 1);
        grid.add(centerGutter, 0, 2);
        grid.add(rightPane.getScrollPane(), 0, 3);
        grid.add(rightContainer, 0, 4);
        Dimension minimumSize = new Dimension(150, 100);
        Dimension preferredSize = new Dimension(250, 150);
        ComponentUtils.applyMinAndPreferredSize(leftPane.getScrollPane(), minimumSize, preferredSize);
        ComponentUtils.applyMinAndPreferredSize(rightPane.getScrollPane(), minimumSize, preferredSize);
        // The grid is registered under the loading key, so "loading" and "content" are the same
        // card.
        contentHolder.add(grid.build(), LOADING_KEY);
        errorLabel = new JLabel();
        errorLabel.setBorder(new EmptyBorder(0, 3, 0, 0));
        GridBagBuilder loadingConstraints;
        (loadingConstraints = new GridBagBuilder()).addFillColumn();
        loadingConstraints.addFillRow();
        loadingConstraints.add(errorLabel, 0, 0);
        contentHolder.add(loadingConstraints.build(), ERROR_KEY);
        // The grid card is visible first, holding the empty panes.
        contentHolder.show(LOADING_KEY);
    }

	public final EditorGroup getActionContext() {
        return paneSelection;
    }

    /**
     * Displays a loading error by switching to the error view mode.
     *
     * @param exception throwable error
     */
    public final void showError(Throwable exception) {
        // Clears both panes first so no stale documents remain behind the error card.
        refreshAsync((DiffSession) null, (Boolean) null);
        // Must follow refreshAsync's queued work in effect; refreshAsync itself shows the loading
        // card on the event thread.
        contentHolder.show(ERROR_KEY);
        errorLabel.setText("Error: " + exception.getMessage());
        errorLabel.setIcon(CompareIcons3.getFailureIcon());
    }

    public final ActionStateTracker getNavigator() {
        return this.changeNavigator;
    }

    /**
     * Returns a new set on each call, so callers may change it freely.
     */
    public final Set getPanes() {
        return new HashSet(Arrays.asList(new JComponent[]{leftPane.getScrollPane(), leftPane.getEditor(), rightPane.getScrollPane(), rightPane.getEditor(), leftContainer, rightContainer, centerGutter, errorLabel}));
    }

	/**
	 * Shows a {@code DiffSession} in the panes on the event thread.
	 * @param view
	 * 		The session to show, or {@code null} for the empty default session.
	 * @param compacting
	 * 		{@code null} to skip the selection update when the view became stale meanwhile,
	 * 		otherwise decides how the selection in the focused pane is updated.
	 */
	public final void refreshAsync(final DiffSession view, final Boolean compacting) {
		SwingThreads.runOnEdt(new Runnable() {
			public final void run() {
				ComparePreviewPanel panelReference = ComparePreviewPanel.this;
				Boolean updateLeft = compacting;

				DiffSession diffSession = view;
				if (diffSession == null) {
					diffSession = panelReference.defaultState;
				}

				// Switches back from the error card before new documents are installed.
				panelReference.contentHolder.show(LOADING_KEY);
                CaretSnapshot syncState = CaretSnapshot.capture(panelReference);
                // Listeners are suspended while both documents change, so no sync runs against a
                // half-replaced pair; resume is in finally so an exception cannot leave them
                // suspended.
                panelReference.loadingGuard.suspend();

				try {
					panelReference.leftPane.setDocumentModel(diffSession.getLeftEditor());
					panelReference.leftPane.getEditor().setEnabled(diffSession.isLeftEnabled());
					panelReference.rightPane.setDocumentModel(diffSession.getRightEditor());
					panelReference.rightPane.getEditor().setEnabled(diffSession.isRightEnabled());
				} finally {
					panelReference.loadingGuard.resume();
				}

                // A null flag means a refresh of the same item: if the carets could be put back on
                // their lines the selection is left as the user put it.
                if (updateLeft == null) {
                    if (syncState.restore()) {
                        return;
                    }
                    updateLeft = Boolean.TRUE;
                }

                // Falls back to the right pane when neither pane has focus, so there is always a
                // pane to select in.
                if (panelReference.paneSelection.getFocused() == null) {
                    panelReference.paneSelection.setFocused(panelReference.rightPane);
                }

                CodeViewport focusedPane = panelReference.paneSelection.getFocused();
                // True (moving forward) selects from the start of the focused pane.
                if (updateLeft) {
                    TextWrapper.selectReplacement(focusedPane, false);
                    return;
                }

                CodeViewport overviewBar = focusedPane;
                final EditorTextArea editorArea = overviewBar.getEditor();
                final SearchDocument searchDocument = editorArea.getEditorDocument();
                TextRoot root1 = searchDocument.getRoot();
                final NodeFilter2 filter = (NodeFilter2) overviewBar.getSyntaxModel();
                final NodeRange range;
                // Moving backward selects the last matching range; when none is found the
                // selection stays as it is.
                if ((range = TreeSynchronizer.lastRange(root1, filter)) != null) {
                    TextWrapper.selectAndFocus(overviewBar, filter.createOperation(range), false);
                }
			}
		});
	}

	public final JComponent getComponent() {
		JComponent panel = this.contentHolder.getPanel();
		Border emptyBorder = new EmptyBorder(0, 0, 3, 0);
		panel.setBorder(emptyBorder);
		return panel;
	}

	public final void refreshPanes() {
        this.leftPane.getEditor().refreshAll();
        this.rightPane.getEditor().refreshAll();
        this.leftContainer.repaint();
        this.rightContainer.repaint();
        this.centerGutter.repaint();
    }

	/**
	 * Finds the node linked to the given {@code DiffTreeNode} and returns its {@code NodeRange} in the given pane.
	 *
     * @param pane compare view pane
     * @param b   diff node to match.
     * @return the matching range, or {@code null} if the node has no linked node.
     */
    public final NodeRange resolveRange(CodeViewport pane, NodeBase b) {
		// Callers must pass a DiffTreeNode; any other NodeBase fails the cast.
		DiffTreeNode diffTreeNodeRef = (DiffTreeNode) b;
		CodeViewport otherScope = pane;
		NodeBase otherTree;
		if ((otherTree = diffTreeNodeRef.getLinked()) == null) {
			return null;
		}
		// Maps the linked node into the document of the given pane.
		return TreeSynchronizer.rangeFor(otherScope.getDocumentModel(), otherTree);
	}
}
