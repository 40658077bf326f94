package nortania;

/**
 * Editing behaviour of the text views, the option to focus the next change after taking one, and
 * the search options with the size of their history. Saved under the "TextActionSettings" name.
 */
public final class SmartEditSettings implements Persistable, EditorState, Modifiable, SearchOptionsHolder {
	/**
	 * Created once; load and save always work on this same instance.
	 */
	private final SearchOptions searchOptions = new SearchOptions();
	private boolean smartHome;
	private boolean textCompletion;
	private boolean caseSensitive;
	private boolean wordWrap;
	private boolean selectionEnabled;
	private boolean focusNextChangeAfterTakingChange;
	/**
	 * Number of entries kept in the search and replace histories.
	 */
	private int historySize = 10;

	public boolean isSmartHome() {
		return smartHome;
	}

	public boolean isTextCompletion() {
		return textCompletion;
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	public boolean isWordWrap() {
		return wordWrap;
	}

	public boolean isSelectionEnabled() {
		return selectionEnabled;
	}

	public void setSmartHome(boolean value) {
		smartHome = value;
	}

	public void setTextCompletion(boolean value) {
		textCompletion = value;
	}

	public void setCaseSensitive(boolean value) {
		caseSensitive = value;
	}

	public void setWordWrap(boolean value) {
		wordWrap = value;
	}

	public void setSelectionEnabled(boolean value) {
		selectionEnabled = value;
	}

	/**
	 * True when the next change is focused after a change has been taken.
	 */
	public boolean isModified() {
		return focusNextChangeAfterTakingChange;
	}

	public void setFocusNextChangeAfterTakingChange(boolean value) {
		focusNextChangeAfterTakingChange = value;
	}

	public SearchOptions getSearchOptions() {
		return searchOptions;
	}

	/**
	 * The history size, passed as limit when a search or replacement is added.
	 */
	public int getFlags() {
		return historySize;
	}

	public void save(SettingsWriter writer) {
		// The search options are written into the same section, so these keys must differ from
		// theirs.
		searchOptions.save(writer);
		// Renaming a key loses the stored value on the next load, which then keeps the default.
		writer.setBoolean("smartHome", smartHome);
		writer.setBoolean("textCompletion", textCompletion);
		writer.setBoolean("editorCaseSensitive", caseSensitive);
		writer.setBoolean("wordWrap", wordWrap);
		writer.setBoolean("selectionEnabled", selectionEnabled);
		writer.setBoolean("focusNextChangeAfterTakingChange", focusNextChangeAfterTakingChange);
		writer.setInt("historySize", historySize);
	}

	public void load(Settings settings) throws SettingsException {
		// Search options load first, as in save; each key here must match the one save writes.
		searchOptions.load(settings);
		// A missing key keeps the current value, so the defaults are the field initial values:
		// false, and 10 for historySize.
		smartHome = settings.getBoolean("smartHome", smartHome);
		textCompletion = settings.getBoolean("textCompletion", textCompletion);
		caseSensitive = settings.getBoolean("editorCaseSensitive", caseSensitive);
		wordWrap = settings.getBoolean("wordWrap", wordWrap);
		selectionEnabled = settings.getBoolean("selectionEnabled", selectionEnabled);
		focusNextChangeAfterTakingChange = settings.getBoolean("focusNextChangeAfterTakingChange", focusNextChangeAfterTakingChange);
		// The stored size is taken as it is; no range is enforced, so 0 or a negative number
		// passes through.
		historySize = settings.getInt("historySize", historySize);
	}
}
