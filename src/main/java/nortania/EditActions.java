/*
 * Defines the ids of the editing, find, go-to-line and settings commands, registers each into a
 * KeyBindings with a label, a description and key strokes, and adds them by id to a Menu2.
 * Registration methods and menu methods come in matching pairs; the find pair shares the
 * withReplace flag, so Replace is registered and listed under the same condition.
 */
package nortania;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

/**
 * Editing, find, go-to-line and settings commands shared by the file compare and merge windows.
 * Each window registers them into its own bindings and binds its own actions to these ids.
 */
public final class EditActions {
	/**
	 * Each id string below is distinct, so no two commands share a key in the bindings.
	 */
	public static final Identifier undo = Identifier.of("edit-undo");
	public static final Identifier redo = Identifier.of("edit-redo");
	public static final Identifier cut = Identifier.of("edit-cut");
	public static final Identifier copy = Identifier.of("edit-copy");
	public static final Identifier paste = Identifier.of("edit-paste");
	public static final Identifier find = Identifier.of("edit-find");
	public static final Identifier findNext = Identifier.of("edit-find-next");
	public static final Identifier findPrevious = Identifier.of("edit-find-previous");
	public static final Identifier replace = Identifier.of("edit-replace");
	public static final Identifier gotoLine = Identifier.of("goto-line");
	public static final Identifier settings = Identifier.of("view-settings");

	/**
	 * Every edit key is combined with AcceleratorMask.shortcutMask, the same modifier used in the
	 * two-stroke withKeys calls.
	 */
	public static void addEditActions(KeyBindings bindings) {
		bindings.register(undo, "Undo", "Undo the last change.")
				.withKey(KeyEvent.VK_Z, AcceleratorMask.shortcutMask);
		// On Mac redo is Shift+Cmd+Z, elsewhere Ctrl+Y.
		bindings.register(redo, "Redo", "Redo the last undone change.")
				.withKeys(KeyEvent.VK_Z, AcceleratorMask.shortcutMask | InputEvent.SHIFT_MASK, KeyEvent.VK_Y, AcceleratorMask.shortcutMask);
		bindings.register(cut, "Cut", "Cut the selected text to the clipboard.")
				.withKey(KeyEvent.VK_X, AcceleratorMask.shortcutMask);
		bindings.register(copy, "Copy", "Copy the selected text to the clipboard.")
				.withKey(KeyEvent.VK_C, AcceleratorMask.shortcutMask);
		bindings.register(paste, "Paste", "Paste the text from the clipboard.")
				.withKey(KeyEvent.VK_V, AcceleratorMask.shortcutMask);
	}

	/**
	 * With replace true the Replace command is registered as well.
	 */
	public static void addFindActions(KeyBindings bindings, boolean withReplace) {
		// Find, Replace, Go to Line and Settings get their label through UiStrings.addEllipsis,
		// unlike the edit and find-next commands.
		bindings.register(find, UiStrings.addEllipsis("Find"), "Find text in the focused file.")
				.withKey(KeyEvent.VK_F, AcceleratorMask.shortcutMask);
		// On Mac Cmd+G and Shift+Cmd+G, elsewhere F3 and Shift+F3.
		bindings.register(findNext, "Find Next", "Find the next occurrence of the text.")
				.withKeys(KeyEvent.VK_G, AcceleratorMask.shortcutMask, KeyEvent.VK_F3, 0);
		// The strokes are those of findNext with SHIFT_MASK added: shortcut+G becomes
		// shift+shortcut+G, and F3 with mask 0 becomes Shift+F3.
		bindings.register(findPrevious, "Find Previous", "Find the previous occurrence of the text.")
				.withKeys(KeyEvent.VK_G, AcceleratorMask.shortcutMask | InputEvent.SHIFT_MASK, KeyEvent.VK_F3, InputEvent.SHIFT_MASK);
		if (withReplace) {
			bindings.register(replace, UiStrings.addEllipsis("Replace"), "Replace text in the focused file.")
					.withKey(KeyEvent.VK_R, AcceleratorMask.shortcutMask);
		}
	}

	public static void addGotoAction(KeyBindings bindings) {
		bindings.register(gotoLine, UiStrings.addEllipsis("Go to Line"), "Go to a line of the focused file.")
				.withKey(KeyEvent.VK_L, AcceleratorMask.shortcutMask);
	}

	public static void addSettingsAction(KeyBindings bindings) {
		// Settings is registered without any key stroke, unlike the other commands here.
		bindings.register(settings, UiStrings.addEllipsis("Settings"), "Configure the view and compare settings.");
	}

	public static void addEditMenu(Menu2 menu) {
		menu.addAction(undo);
		menu.addAction(redo);
		// The separator splits undo and redo from the clipboard commands.
		menu.addSeparator();
		menu.addAction(cut);
		menu.addAction(copy);
		menu.addAction(paste);
	}

	public static void addFindMenu(Menu2 menu, boolean withReplace) {
		menu.addAction(find);
		menu.addAction(findNext);
		menu.addAction(findPrevious);
		// Pass the same flag as to addFindActions, so the menu lists Replace only when it was
		// registered.
		if (withReplace) {
			menu.addAction(replace);
		}
	}

	public static void addGotoMenu(Menu2 menu) {
		menu.addAction(gotoLine);
	}

	public static void addSettingsMenu(Menu2 menu) {
		menu.addAction(settings);
	}

	/**
	 * The class holds only static members and is never instantiated.
	 */
	private EditActions() {
	}
}
