/*
 * Offers file-name completions for a path typed into a text component. updateHints splits the text
 * at its last slash or backslash into a folder and a name prefix, lists that folder, and removes
 * entries that don't start with the prefix (and non-directories when directoriesOnly is set). It
 * then publishes sorted display names, with directories marked by a trailing separator. The popup
 * is anchored after the last separator on the caret's line, and acceptHint selects the segment
 * after it and replaces that segment later on the event thread. Relative folders resolve against
 * baseDirectory, which the owning panel keeps up to date.
 */
package nortania;

import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

public final class PathAutoCompletion extends ListHintsBase {
	private final boolean directoriesOnly;
	/**
	 * Folder used for relative input; while it is null, text with no separator gets no hints.
	 */
	private File baseDirectory;

	public PathAutoCompletion(JTextComponent component, boolean directoriesOnly) {
		super(component);
		this.directoriesOnly = directoriesOnly;
	}

	/**
	 * Returns true only when a non-empty list was set; null or empty text, an unusable folder, no
	 * matches, or a single match that already equals the prefix all leave no hints.
	 */
	public final boolean updateHints(Object o) {
		if (o == null) {
			return false;
		}
		String text;
		if ((text = o.toString()).length() == 0) {
			return false;
		}
		int separatorIndex;
		File folder;
		// 92 and 47 are the backslash and slash characters, and whichever occurs later wins; for
		// example 'docs/rep' gives folder 'docs/' and prefix 'rep'.
		if ((separatorIndex = Math.max(text.lastIndexOf(92), text.lastIndexOf(47))) >= 0) {
			String parentPath = text.substring(0, separatorIndex + 1);
			folder = new File(parentPath);
			// Only relative folders are re-rooted on baseDirectory; without a baseDirectory, a
			// relative parent is left to resolve against the process working directory.
			if (baseDirectory != null && !folder.isAbsolute()) {
				folder = new File(baseDirectory, parentPath);
			}
		} else {
			if (baseDirectory == null) {
				return false;
			}
			folder = baseDirectory;
		}
		List candidates = DigestUtil.listFiles(folder);
		// Lower-cased to match the lower-cased names in filterCandidates; text ending in a
		// separator gives an empty prefix, which keeps every entry.
		String prefix = text.substring(separatorIndex + 1).toLowerCase();
		filterCandidates(prefix, candidates);
		File candidate;
		String candidateName;
		// Example: typing 'README' when the folder holds only 'readme' clears the popup, because
		// the name is already complete apart from case.
		if (candidates.size() == 1 && (candidateName = (candidate = (File) candidates.iterator().next()).getName()).equalsIgnoreCase(prefix)) {
			clearList();
			return false;
		}
		if (candidates.isEmpty()) {
			clearList();
			return false;
		}
		setListData(toDisplayNames(candidates));
		return true;
	}

	/**
	 * Popup anchor: just after the last separator between the visual line start and the selection
	 * start, or the line start if there is none; a BadLocationException falls back to offset 0.
	 */
	@Override
	protected final int getCaretPositionForPopup() {
		try {
			JTextComponent textComponent;
			Caret caret;
			int min;
			// The smaller of dot and mark is used so that a selection anchors at its start
			// whichever way it was made.
			int lineStart = getLineStart(min = Math.min((caret = (textComponent = getTextComponent()).getCaret()).getDot(),
					caret.getMark()), textComponent);
			String text;
			int separatorIndex;
			if ((separatorIndex = Math.max((text = textComponent.getText(lineStart, min - lineStart)).lastIndexOf(92), text.lastIndexOf(47))) >= 0) {
				// Math.min keeps the anchor from passing the caret.
				return Math.min(lineStart + separatorIndex + 1, min);
			}
			return lineStart;
		} catch (BadLocationException e) {
			return 0;
		}
	}

	/**
	 * One trailing slash or backslash is stripped from the chosen name, so a directory hint such
	 * as 'src/' inserts 'src'.
	 */
	public final void acceptHint(Object o) {
		Object value = o;
		String hintText;
		if (o == null) {
			hintText = null;
		} else {
			String text1;
			if ((text1 = String.valueOf(value)).endsWith("/") || text1.endsWith("\\")) {
				text1 = text1.substring(0, text1.length() - 1);
			}
			hintText = text1;
		}
		String hint = hintText;
		if (hintText == null) {
			return;
		}
		JTextComponent textComponent;
		int caretPosition = (textComponent = getTextComponent()).getCaretPosition();
		int lineStart;
		String text;
		try {
			lineStart = getLineStart(caretPosition, textComponent);
			text = textComponent.getText(lineStart, caretPosition - lineStart);
		} catch (BadLocationException e) {
			return;
		}
		// Selects from just after the last separator before the caret up to the caret. With no
		// separator, lastIndexOf gives -1 and the selection starts at the line start. A fromIndex
		// past the end of the text makes lastIndexOf search the whole string.
		textComponent.select(lineStart + Math.max(text.lastIndexOf(92, caretPosition), text.lastIndexOf(47, caretPosition)) + 1,
				caretPosition);
		// Queued with invokeLater, so the text is replaced only after the current event has
		// finished.
		SwingUtilities.invokeLater(new InsertHintTask(this, textComponent, hint));
	}

	public final void setBaseDirectory(File baseDirectory) {
		this.baseDirectory = baseDirectory;
	}

	// Model offset at the start of the visual line containing the given offset.
	private static int getLineStart(int offset, JTextComponent component) throws BadLocationException {
		// Setting the view rectangle's x to 0 and mapping it back gives the first offset on the
		// same visual row; with wrapped text this can differ from the paragraph start.
		TextUI ui;
		Rectangle rectangle;
		(rectangle = (ui = component.getUI()).modelToView(component, offset)).x = 0;
		return ui.viewToModel(component, rectangle.getLocation());
	}

	// Hidden entries are only offered when nothing else matches.
	private String[] toDisplayNames(List files) {
		List hiddenFiles = new ArrayList();
		Iterator iterator = files.iterator();
		while (iterator.hasNext()) {
			File file;
			File entry = file = (File) iterator.next();
			// On platforms whose separator is a slash, a leading dot marks an entry as hidden in
			// addition to File.isHidden; elsewhere only isHidden decides.
			if (Platform.isSlashFileSeparator() && entry.getName().startsWith(".") ? true : entry.isHidden()) {
				iterator.remove();
				hiddenFiles.add(file);
			}
		}
		List names;
		// Example: if '.git' and 'src' both match, only 'src/' is shown; if only '.git' matches,
		// '.git/' is shown.
		if ((names = toSortedNames(files)).isEmpty()) {
			names = toSortedNames(hiddenFiles);
		}
		return (String[]) names.toArray(new String[names.size()]);
	}

	/**
	 * Directories get File.separatorChar appended before sorting, and FileNameComparator relies on
	 * that to group them.
	 */
	private List toSortedNames(List files) {
		List sorted = new ArrayList(files.size());
		for (File file : (List<File>) files) {
			File entry;
			String name = (entry = file).getName();
			boolean isDir;
			// When Platform.hasMrj is true, a directory whose name contains '.app' after its first
			// character is listed as a plain file, so 'Tool.app' gets no separator.
			if ((isDir = entry.isDirectory()) && Platform.hasMrj() && name.lastIndexOf(".app") > 0) {
				isDir = false;
			}
			sorted.add(isDir ? name + File.separatorChar : name);
		}
		Collections.sort(sorted, new FileNameComparator(this));
		return sorted;
	}

	/**
	 * Removes entries in place through the iterator, so the caller's list is changed; an empty
	 * prefix removes nothing, apart from what the directoriesOnly rule drops.
	 */
	private void filterCandidates(String prefix, Collection candidates) {
		Iterator iterator = candidates.iterator();
		while (iterator.hasNext()) {
			File file = (File) iterator.next();
			String prefix1 = prefix;
			File candidate = file;
			String lower;
			// An entry is dropped when its lower-cased name lacks the prefix or, under
			// directoriesOnly, it is not a directory; the ternary only maps that test to 0.
			if ((prefix1.length() > 0 && !(lower = candidate.getName().toLowerCase()).startsWith(prefix1) || directoriesOnly && !candidate.isDirectory()
					? 0 : 1) == 0) {
				iterator.remove();
			}
		}
	}

	/**
	 * An empty array is the no-hints state that updateHints returns false with.
	 */
	private void clearList() {
		setListData(new String[0]);
	}
}
