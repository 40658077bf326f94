/*
 * Loads every dialog image from the /images/q/ resource folder during class initialisation and
 * exposes the results through static getters. Field initialisers and the static block run in
 * source order, so computerIcon loads first and the block then fills the remaining finals. A
 * missing image logs the exception and exits the process, so initialisation never finishes with an
 * icon left unassigned. Sheet images are cut into tiles by IconSheet, and one directory sheet is
 * shared by four DirectoryIcon objects.
 */
package nortania;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public final class Icons2 {
	
	@NotNull
	private static ImageIcon loadIcon(@NonNls String path) {
		try {
			return ComponentUtils.loadIcon("/images/q/" + path);
		}
		catch (MissingResourceException e) {
			Log2.logException(e);
			System.exit(1);
			return null;
		}
	}

	@NotNull
	private static final Icon computerIcon = loadIcon("computer.gif");

	@NotNull
	private static final Icon editorChooserIcon;

	@NotNull
	private static final Icon editorFileChooserIcon;

	@NotNull
	private static final Icon editorMenuChooserIcon;

	@NotNull
	private static final Icon scaledEditorMenuIcon;

	@NotNull
	private static final Icon errorIcon;

	@NotNull
	private static final Icon filesIconTop;

	@NotNull
	private static final Icon filesIconBottom;

	@NotNull
	private static final Icon infoIcon;

	@NotNull
	private static final DirectoryIcon directoryIconFirst;

	@NotNull
	private static final DirectoryIcon directoryIconSecond;

	@NotNull
	private static final DirectoryIcon directoryIconThird;

	@NotNull
	private static final DirectoryIcon directoryIconFourth;

	@NotNull
	private static final Icon questionIcon;

	@NotNull
	private static final Icon warningIcon;

	@NotNull
	private static final Icon wizardStepIconFirst;

	@NotNull
	private static final Icon wizardStepIconSecond;

	@NotNull
	private static final Icon errorSmallIcon;

	@NotNull
	private static final Icon warningSmallIcon;

	static {
		// Some icons are loaded, but not kept.
		loadIcon("database.gif");
		final ImageIcon editorImageIcon = loadIcon("editor-chooser.gif");
		editorChooserIcon = editorImageIcon; 
		editorFileChooserIcon = loadIcon("editor-filechooser.png");
		editorMenuChooserIcon = loadIcon("editor-menuchooser.gif");
		// Built from the menu chooser icon with arguments 16 and 16, so editorMenuChooserIcon must
		// be assigned on the line above first.
		scaledEditorMenuIcon = IconScaler.scale(16, 16, editorMenuChooserIcon);
		errorIcon = loadIcon("error.png");
		// The files sheet is built with arguments 12, 12 and 0. The top and bottom icons come from
		// getTile at (0, 0) and (0, 1).
		final IconSheet filesIconSheet = new IconSheet(loadIcon("files.png"), 12, 12, 0);
		filesIconTop = filesIconSheet.getTile(0, 0);
		filesIconBottom = filesIconSheet.getTile(0, 1);
		infoIcon = loadIcon("info.png");
		// The result is discarded, but a missing file here still exits the process through
		// loadIcon.
		loadIcon("help-closed-book.gif");
		loadIcon("help-open-book.gif");
		final ImageIcon directoriesIcon = loadIcon("directories.png");
		final IconSheet directoriesIconSheet = new IconSheet(directoriesIcon, 16, 16, 0);
		// All four directory icons share one sheet and differ only in the index, 0 to 3, that they
		// are given.
		directoryIconFirst = new DirectoryIcon(0, directoriesIconSheet);
		directoryIconSecond =new DirectoryIcon(1, directoriesIconSheet);
		directoryIconThird = new DirectoryIcon(2, directoriesIconSheet);
		directoryIconFourth = new DirectoryIcon(3, directoriesIconSheet);
		questionIcon = loadIcon("question.png");
		loadIcon("tip.gif");
		warningIcon = loadIcon("warning.png");
		// Unlike the files sheet, these two icons come from renderTile, at (0, 0) and (1, 0).
		final IconSheet wizardStepIconSheet = new IconSheet(loadIcon("wizard-steps-markers.gif"), 10, 10, 1);
		wizardStepIconFirst = wizardStepIconSheet.renderTile(0, 0);
		wizardStepIconSecond = wizardStepIconSheet.renderTile(1, 0);
		loadIcon("small-clear.png");
		errorSmallIcon = loadIcon("error-small.png");
		warningSmallIcon = loadIcon("warning-small.png");
	}

	@NotNull
	public static Icon getComputerIcon() {
		return computerIcon;
	}

	@NotNull
	public static DirectoryIcon getDirectoryIconFirst() {
		return directoryIconFirst;
	}

	@NotNull
	public static DirectoryIcon getDirectoryIconSecond() {
		return directoryIconSecond;
	}

	@NotNull
	public static DirectoryIcon getDirectoryIconThird() {
		return directoryIconThird;
	}

	@NotNull
	public static DirectoryIcon getDirectoryIconFourth() {
		return directoryIconFourth;
	}

	@NotNull
	public static Icon getEditorChooserIcon() {
		return editorChooserIcon;
	}

	/**
	 * Returns the image loaded from editor-filechooser.png.
	 */
	@NotNull
	public static Icon getBrowseIcon() {
		return editorFileChooserIcon;
	}

	@NotNull
	public static Icon getEditorMenuChooserIcon() {
		return editorMenuChooserIcon;
	}

	@NotNull
	public static Icon getScaledEditorMenuIcon() {
		return scaledEditorMenuIcon;
	}

	@NotNull
	public static Icon getErrorIcon() {
		return errorIcon;
	}

	@NotNull
	public static Icon getFilesIconTop() {
		return filesIconTop;
	}

	@NotNull
	public static Icon getFilesIconBottom() {
		return filesIconBottom;
	}

	@NotNull
	public static Icon getInfoIcon() {
		return infoIcon;
	}

	@NotNull
	public static Icon getQuestionIcon() {
		return questionIcon;
	}

	@NotNull
	public static Icon getWarningIcon() {
		return warningIcon;
	}

	@NotNull
	public static Icon getWizardStepIconFirst() {
		return wizardStepIconFirst;
	}

	@NotNull
	public static Icon getWizardStepIconSecond() {
		return wizardStepIconSecond;
	}

	@NotNull
	public static Icon getErrorSmallIcon() {
		return errorSmallIcon;
	}

	@NotNull
	public static Icon getWarningSmallIcon() {
		return warningSmallIcon;
	}
}
