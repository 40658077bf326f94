/*
 * Find-and-replace dialog for an EditorTextArea; open builds it and hands it to the AppConfig
 * host. Find builds a fresh SearchQuery from the fields and runs it, and replace() replaces the
 * current selection only while a query is active, then searches again. currentQuery is shared
 * state: onValue clears it when the find text changes, and resetQuery clears it as well. After
 * either, the next replace() only builds a query and searches, without replacing. Creating a query
 * also writes the search history, case flag and direction back to SearchOptions.
 */
package nortania;

import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComponent;

public final class ReplacePanel extends DialogPanel2 implements ValueListener2 {
	final EditorTextArea editor;
	final AppConfig dialogHost;
	private final TextField findField;
	final TextField replaceField;
	private final CheckBoxToggle caseSensitive;
	private final BooleanPairSetting direction;
	private final BaseAction findAction;
	private final BaseAction replaceAction;
	final SearchOptions settings;
	final int settingsFlags;
	private JButton findButton;
	private JButton replaceButton;
	/**
	 * Null means no search has run since the find text last changed; replace() overwrites the
	 * selection only while this is set.
	 */
	SearchQuery currentQuery;

	public static void open(EditorTextArea editor, SearchOptionsHolder settings, AppConfig dialogHost) {
		Log2.checkNotNull(editor);
		Log2.checkNotNull(settings);
		Log2.checkNotNull(dialogHost);
		dialogHost.decide(new ReplacePanel(editor, settings, dialogHost));
	}

	private ReplacePanel(EditorTextArea editor, SearchOptionsHolder settings, AppConfig dialogHost) {
		this.editor = editor;
		this.settings = settings.getSearchOptions();
		this.settingsFlags = settings.getFlags();
		this.dialogHost = dialogHost;
		this.findField = createField("Text to Find");
		this.replaceField = createField("Replace With");
		this.caseSensitive = new CheckBoxToggle("Case sensitive");
		this.direction = BooleanPairSetting.create("Direction", "Forward", "Backward", false);
		this.findAction = new FindAction(this, "Find");
		this.replaceAction = new SearchAction(this, "Replace");
		// Field histories and option states start from the stored search settings.
		this.findField.setHistory(this.settings.getPreviousSearches(), true);
		this.replaceField.setHistory(this.settings.getPreviousReplaces(), true);
		this.caseSensitive.setSelected(this.settings.isCaseSensitive());
		this.direction.setChecked(this.settings.isBackward());
		String selection;
		// Prefills the find field from the first non-empty line of the editor's selection;
		// example: "\n\nfoo\nbar" gives "foo".
		if ((selection = editor.getSelectedText()) != null) {
			StringTokenizer st = new StringTokenizer(selection, "\n", false);

			while(st.hasMoreTokens()) {
				String token;
				if ((token = st.nextToken()).length() != 0) {
					this.findField.setText(token);
					break;
				}
			}
		}

		// Selecting all the text means typing replaces any prefilled value.
		this.findField.selectAll();
		this.findField.addListener(this);
		this.setTitle("Replace");
	}

	@Override
	protected final JButton createButtons(ButtonBar bar) {
		this.findButton = bar.createButton(this.findAction, ButtonAlignment.LEFT);
		this.replaceButton = bar.createButton(this.replaceAction, ButtonAlignment.LEFT);
		bar.createButton(new ActionHandler(this, UiStrings.getClose(), 0), ButtonAlignment.RIGHT);
		// The Find button is the one handed back to the caller of createButtons.
		return this.findButton;
	}

	public final void onValue(PanelProvider context) {
		// Only edits to the find field invalidate the query; edits to the replace field keep it,
		// so replace() still overwrites the current match.
		if (context == this.findField) {
			this.updateButtons();
			this.currentQuery = null;
		}

	}

	@Override
	protected final void resetResult() {
		super.resetResult();
		// Button state is applied again after the base reset, in case the reset changed it.
		this.updateButtons();
	}

	@Override
	protected final JComponent createContentPanel() {
		EventSink sink;
		(sink = EventSink.create()).addButton(this.findButton);
		sink.addButton(this.replaceButton);
		this.findField.layoutInto(sink);
		this.replaceField.layoutInto(sink);
		this.caseSensitive.attach(sink);
		this.direction.layoutInto(sink);
		GridBagBuilder optionsBuilder;
		(optionsBuilder = new GridBagBuilder()).addColumn();
		optionsBuilder.addColumnGap();
		optionsBuilder.addFillColumn();
		optionsBuilder.addRow();
		optionsBuilder.addRowGap();
		optionsBuilder.addRow();
		// The case-sensitivity control is placed through its secondary panel rather than added
		// directly.
		optionsBuilder.add(this.caseSensitive.getSecondaryPanel(), 0, 0, 1, 3, true, true, true, false);
		optionsBuilder.add(this.direction, 2, 0);
		GridBagBuilder mainBuilder;
		(mainBuilder = new GridBagBuilder()).addColumn();
		mainBuilder.addColumnGap();
		mainBuilder.addFillColumn();
		mainBuilder.addRow();
		mainBuilder.addRowGap();
		mainBuilder.addRow();
		mainBuilder.addSectionGap();
		mainBuilder.addRow();
		mainBuilder.add(this.findField, 0, 0);
		// Rows are find (0), replace (2) and options (4); the options are added before the replace
		// field, but the row index decides their place.
		mainBuilder.add(optionsBuilder.build(), 4, 0, 1, 3);
		mainBuilder.add(this.replaceField, 2, 0);
		JComponent component;
		if ((component = mainBuilder.build()) == null) {
			throw new IllegalStateException("@NotNull method must not return null");
		} else {
			return component;
		}
	}

	private void updateButtons() {
		boolean hasText = this.findField.getTextOrNull() != null;
		// Both actions share one rule: each needs non-empty find text.
		this.findAction.setEnabledState(hasText);
		this.replaceAction.setEnabledState(hasText);
	}

	final void runSearch() {
		// Requires currentQuery to be non-null; it always searches in the query's own direction
		// (next is true) and reports through SearchCallback2.
		this.currentQuery.find(this.editor, true, new SearchCallback2(this));
	}

	final SearchQuery createQuery() {
		String text = this.findField.getTextOrNull();
		// The buttons are enabled only while the find field has text, so this check holds when
		// they trigger the call.
		Log2.checkNotNull((Object)text);
		boolean matchCase = this.caseSensitive.isSelected();
		boolean backward = this.direction.isChecked();
		// History and options are saved each time a query is built, not when the dialog closes.
		this.settings.addPreviousSearch(text, this.settingsFlags);
		this.settings.setCaseSensitive(matchCase);
		this.settings.setBackward(backward);
		// The direction checkbox value is passed in as the backward flag, and atOrigin is false, so
		// searches start at the caret.
		return new SearchQuery(text, matchCase, backward, false);
	}

	// replaces the current match, or starts a new query if none is active, then searches on
	final void replace() {
		if (this.currentQuery != null) {
			String replacement = this.replaceField.getText2();
			this.settings.addPreviousReplace(replacement, this.settingsFlags);
			// After a search, the selection is the last match, so this overwrites that match with
			// the replacement text.
			this.editor.replaceSelection(replacement);
		} else {
			this.currentQuery = this.createQuery();
		}

		// Runs in both branches: the first press only finds a match, and later presses replace one
		// and move on to the next.
		this.runSearch();
	}

	final void resetQuery() {
		this.currentQuery = null;
	}

	private static TextField createField(String label) {
		TextField field;
		(field = new TextField(label)).setSizeLimit(null);
		field.setColumnCount(30);
		field.attachDocumentListener();
		return field;
	}
}
