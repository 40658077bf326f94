/*
 * Holds up to three editors in the order they are added. The fields are package-visible so that
 * DateTimeEditor can test whether a model is already placed.
 */
package nortania;

import org.jetbrains.annotations.Nullable;

public final class EditorSlots {

	@Nullable
	Editor firstEditor;
	
	@Nullable
	Editor secondEditor;
	
	@Nullable
	Editor thirdEditor;

	@Nullable
	public final Editor getFirst() {
		return firstEditor;
	}

	@Nullable
	public final Editor getSecond() {
		return secondEditor;
	}

	@Nullable
	public final Editor getThird() {
		return thirdEditor;
	}

	/**
	 * Fills the first empty slot; a fourth call throws SyncException.
	 */
	final void addEditor(Editor editor) {
		if (firstEditor == null) {
			firstEditor = editor;
			return;
		}
		else if (secondEditor == null) {
			secondEditor = editor;
			return;
		}
		else if (thirdEditor == null) {
			thirdEditor = editor;
			return;
		}
		
		throw new SyncException("too much editors added");
	}
	
}
