/*
 * Find dialog page with a text field and three options: case sensitivity, direction and origin.
 * The Find button is enabled only while the field holds text, and onValue keeps it in step as the
 * user types. loadSettings and saveSettings copy the field history and option states to and from
 * SearchOptions. createQuery turns the current values into a SearchQuery, or returns null when the
 * field is empty.
 */
package nortania;

import java.util.StringTokenizer;

import javax.swing.JComponent;

public final class FindPanel extends NextButtonPage implements ValueListener2 {
	private final TextField findField = new TextField("Text to Find");
	private final CheckBoxToggle caseSensitive;
	private final BooleanPairSetting direction;
	private final BooleanPairSetting origin;

	public FindPanel() {
		this.findField.setSizeLimit(null);
		this.findField.setColumnCount(30);
		this.findField.selectAll();
		this.findField.attachDocumentListener();
		// Registers this page so that onValue runs when the field's value changes.
		this.findField.addListener(this);
		this.caseSensitive = new CheckBoxToggle("Case sensitive");
		// The checked state of direction is later read as the backward flag.
		this.direction = BooleanPairSetting.create("Direction", "Forward", "Backward", false);
		// The checked state of origin is read as atOrigin and stored as the entire-scope setting.
		this.origin = BooleanPairSetting.create("Origin", "From cursor", "Entire scope", false);
		this.setTitle("Find Text");
		this.getOkAction().setName("Find");
		// Sets the initial button state; the field may start empty, which leaves Find disabled.
		this.updateButtons();
	}

	public final void onValue(PanelProvider context) {
		this.updateButtons();
	}

	@Override
	protected final JComponent createContentPanel() {
		EventSink sinkEvents = EventSink.create();
		this.findField.layoutInto(sinkEvents);
		this.caseSensitive.attach(sinkEvents);
		this.direction.layoutInto(sinkEvents);
		this.origin.layoutInto(sinkEvents);
		GridBagBuilder optionsBuilder;
		(optionsBuilder = new GridBagBuilder()).addColumn();
		optionsBuilder.addColumnGap();
		optionsBuilder.addFillColumn();
		optionsBuilder.addRow();
		optionsBuilder.addRowGap();
		optionsBuilder.addRow();
		optionsBuilder.addRowGap();
		optionsBuilder.addRow();
		optionsBuilder.add(this.caseSensitive, 0, 0);
		optionsBuilder.add(this.direction, 2, 0);
		optionsBuilder.add(this.origin, 4, 0);
		GridBagBuilder mainBuilder;
		(mainBuilder = new GridBagBuilder()).addColumn();
		mainBuilder.addColumnGap();
		mainBuilder.addFillColumn();
		mainBuilder.addRow();
		mainBuilder.addSectionGap();
		mainBuilder.addRow();
		mainBuilder.add(this.findField, 0, 0);
		mainBuilder.add(optionsBuilder.build(), 2, 0, 1, 3);
		JComponent component;
		// build must return a component; a null result is turned into an IllegalStateException.
		if ((component = mainBuilder.build()) == null) {
			throw new IllegalStateException("@NotNull method must not return null");
		} else {
			return component;
		}
	}

	/**
	 * Puts the first non-empty line of text into the field; example: "\nfoo\nbar" gives "foo". A
	 * null text, or one with only newlines, leaves the field unchanged.
	 */
	public final void setSearchText(String text) {
		if (text != null) {
			StringTokenizer st = new StringTokenizer(text, "\n", false);

			while(st.hasMoreTokens()) {
				String token;
				if ((token = st.nextToken()).length() != 0) {
					this.findField.setText(token);
					break;
				}
			}

		}
	}

	public final SearchQuery createQuery() {
		String searchText;
		// The query's backward flag comes from direction and its atOrigin flag from origin, in
		// that argument order.
		return (searchText = this.findField.getTextOrNull()) == null ? null : new SearchQuery(searchText, this.caseSensitive.isSelected(), this.direction.isChecked(), this.origin.isChecked());
	}

	public final void loadSettings(SearchOptions settings) {
		this.findField.setHistory(settings.getPreviousSearches(), true);
		this.caseSensitive.setSelected(settings.isCaseSensitive());
		this.direction.setChecked(settings.isBackward());
		this.origin.setChecked(settings.isEntireScope());
	}

	public final void saveSettings(SearchOptions settings, int flags) {
		// The flags value is passed through unchanged to the history call.
		settings.addPreviousSearch(this.findField.getTextOrNull(), flags);
		settings.setCaseSensitive(this.caseSensitive.isSelected());
		settings.setBackward(this.direction.isChecked());
		settings.setEntireScope(this.origin.isChecked());
	}

	private void updateButtons() {
		// Find is enabled only while the field has text, which keeps SearchQuery's non-empty check
		// from failing.
		this.getOkAction().setEnabledState(this.findField.getTextOrNull() != null);
	}
}
