/*
 * Provides the user-facing dialog texts from the resource bundle for this class and the base name
 * "Bundle". Common button texts are read into fields during class initialisation, so a missing key
 * among them makes initialisation fail. All other getters look up their key on each call and throw
 * MissingResourceException only at that call. Apple look-and-feel button labels and the ellipsis
 * form depend on Platform checks, and file paths in messages are shortened by displayName.
 */
package nortania;

import java.io.File;

public final class UiStrings {

	private static final LocalizedStrings bundle = new LocalizedStrings(UiStrings.class, "Bundle");

	private static final String okText = bundle.getString("dlg.ok");

	private static final String cancelText = bundle.getString("dlg.cancel");

	// These keys are looked up, but the texts are not kept.
	static {
		bundle.getString("dlg.apply");
	}

	private static final String closeText = bundle.getString("dlg.close");

	static {
		bundle.getString("dlg.yes");
		bundle.getString("dlg.all");
		bundle.getString("dlg.no");
		bundle.getString("dlg.none");
	}
	
	private static final String selectText = bundle.getString("dlg.select");
	private static final String finishText = bundle.getString("dlg.finish");
	private static final String backText = bundle.getString("dlg.back");
	private static final String nextText = bundle.getString("dlg.next");

	static {
		bundle.getString("dlg.forward");
	}

	private static final String computerText = bundle.getString("dlg.computer");

	/**
	 * With Platform.hasMrj() the ellipsis is the single Unicode ellipsis character, otherwise
	 * three periods. The spaced form adds one leading space.
	 */
	public static final String ellipsis = Platform.hasMrj() ? "\u2026" : "...";
	private static final String spacedEllipsis = Platform.hasMrj() ? " \u2026" : " ...";
	
	public static String getOk() {
		return okText;
	}
	
	public static String getCancel() {
		return cancelText;
	}
	
	public static String getClose() {
		return closeText;
	}

	public static String getSelect() {
		return selectText;
	}
	
	private static String goBackLabel() {
		if (Platform.isAppleLookAndFeel()) {
			return "Go Back";
		}
		return backText;
	}
	
	/**
	 * On the Apple look and feel the result is the fixed "Go Back" with no arrow. Elsewhere it is
	 * "< " before the bundle's back text, such as "< Back" for a back text of "Back".
	 */
	public static String getBackButton() {
		if (Platform.isAppleLookAndFeel()) {
			return goBackLabel();
		}		
		return "< " + goBackLabel();
	}

	private static String continueLabel() {
		if (Platform.isAppleLookAndFeel()) {
			return "Continue";
		}
		return nextText;
	}

	/**
	 * Mirrors getBackButton: "Continue" on the Apple look and feel, otherwise the bundle's next
	 * text followed by " >".
	 */
	public static String getNextButton() {
		if (Platform.isAppleLookAndFeel()) {
			return continueLabel();
		}		
		return continueLabel() + " >";
	}
	
	public static String getFinish() {
		return finishText;
	}

	public static String getComputer() {
		return computerText;
	}

	public static String getInputValidation() {
		return bundle.getString("dlg.inputValidation");
	}

	public static String getDirChooserTitle() {
		return bundle.getString("dlg.directoryChooser.title");
	}
	
	public static String getDirChooserRefresh() {
		return bundle.getString("dlg.directoryChooser.refresh");
	}

	public static String getDirChooserHome() {
		return bundle.getString("dlg.directoryChooser.home");
	}

	public static String getDirChooserCreateDir() {
		// The bundle text is trimmed and given the platform ellipsis, so "Create" becomes
		// "Create..." when Platform.hasMrj() is false.
		return addEllipsis(bundle.getString("dlg.directoryChooser.createDir"));
	}

	public static String getCreateDirTitle() {
		return bundle.getString("dlg.directoryChooser.createDir.title");
	}

	public static String getCreateDirName() {
		return bundle.getString("dlg.directoryChooser.createDir.dirName");
	}

	public static String getShowHiddenDirs() {
		return bundle.getString("dlg.directoryChooser.showHiddenDirectories");
	}
	
	public static String getOpenFileTitle() {
		return bundle.getString("dlg.fileChooser.openFile.title");
	}

	public static String getSaveFileTitle() {
		return bundle.getString("dlg.fileChooser.saveFile.title");
	}
	
	public static String getSelectFileTitle() {
		return bundle.getString("dlg.fileChooser.selectFile.title");
	}
	
	public static String getFileFilter() {
		return bundle.getString("dlg.fileChooser.filter");
	}

	public static String getFileName() {
		return bundle.getString("dlg.fileChooser.filename");
	}
	
	public static String getCustomFilesFilter(String extensions) {
		// The extensions string fills placeholder {0} of the pattern unchanged.
		return bundle.getFormatted("dlg.fileChooser.filter.customFiles", extensions);
	}
	
	public static String getAllFilesFilter() {
		return bundle.getString("dlg.fileChooser.filter.allFiles");
	}
	
	public static String getTableName() {
		return bundle.getString("dlg.fileChooser.table.name");
	}

	public static String getTableSize() {
		return bundle.getString("dlg.fileChooser.table.size");
	}

	public static String getTableModified() {
		return bundle.getString("dlg.fileChooser.table.modified");
	}

	public static String getFileNotReadableMessage(File file) {
		// The file goes through displayName, so a long path shows as the bare file name.
		return bundle.getFormatted("dlg.fileChooser.msgOpen.fileNotReadable", displayName(file));
	}

	public static String getDirSpecifiedOpenMessage() {
		return bundle.getString("dlg.fileChooser.msgOpen.directorySpecified");
	}
	
	public static String getFileDoesNotExistMessage(File file) {
		return bundle.getFormatted("dlg.fileChooser.msgOpen.fileDoesNotExist", displayName(file));
	}

	public static String getDirSpecifiedSaveMessage() {
		return bundle.getString("dlg.fileChooser.msgSave.directorySpecified");
	}
	
	public static String getDirSpecifiedSaveInfo() {
		return bundle.getString("dlg.fileChooser.msgSave.directorySpecified.info");
	}
	
	public static String getCreateDirectoryMessage(File file) {
		return bundle.getFormatted("dlg.fileChooser.msgSave.createDirectory", displayName(file));
	}
	
	public static String getCreateDirectoryInfo() {
		return bundle.getString("dlg.fileChooser.msgSave.createDirectory.info");
	}
	
	public static String getCreateButton() {
		return bundle.getString("dlg.fileChooser.msgSave.btnCreate");
	}
	
	public static String getCouldNotCreateDirMessage(File dir) {
		return bundle.getFormatted("dlg.fileChooser.msgSave.couldNotCreateDirectory", displayName(dir));
	}
	
	public static String getCouldNotCreateDirInfo() {		
		return bundle.getString("dlg.fileChooser.msgSave.couldNotCreateDirectory.info");
	}
	
	public static String getOverwriteMessage(File file) {
		// Unlike the other file messages, this one always uses only the file name, even for short
		// paths.
		return bundle.getFormatted("dlg.fileChooser.msgSave.fileExistsOverwriteIt", file.getName());		
	}

	public static String getOverwriteInfo() {
		return bundle.getString("dlg.fileChooser.msgSave.fileExistsOverwriteIt.info");
	}
	
	public static String getOverwriteButton() {
		return bundle.getString("dlg.fileChooser.msgSave.btnOverwrite");
	}
	
	public static String getDirectoryLabel() {
		// The bundle text is passed through ColonLabel.toLabelText before it is returned.
		return ColonLabel.toLabelText(bundle.getString("dlg.fileChooser.directory"));
	}
	
	public static String getValueOutOfRangeMessage(String from, String to, String value) {
		// from, to and value fill placeholders {0}, {1} and {2}, in that order.
		return bundle.getFormattedWithArgs("editor.msg.valueOutOfRangeWithBounds", from, to, value);
	}
	
	public static String getTextEmptyMessage(String label) {
		return bundle.getFormatted("editor.textEditor.msg.textEmpty", label);
	}
	
	public static String getInvalidValueMessage(String label) {
		return bundle.getFormatted("editor.textEditor.msg.invalidValue", label);
	}
	
	public static String getTableDelete() {
		return bundle.getString("tableInputManager.delete");
	}
	
	public static String getTableMoveUp() {
		return bundle.getString("tableInputManager.moveUp");
	}
	
	public static String getTableMoveDown() {
		return bundle.getString("tableInputManager.moveDown");
	}

	public static String getWizardSteps() {
		return bundle.getString("wizard.steps");
	}

	public static String addEllipsis(String text) {
		// Surrounding white space is trimmed first, so " Open " becomes "Open" followed directly
		// by the ellipsis with no gap.
		return text.trim() + ellipsis;
	}
	
	public static String addSpacedEllipsis(String text) {
		// Uses the same trimming, but the ellipsis is preceded by one space, for example "Search
		// ..." when Platform.hasMrj() is false.
		return text.trim() + spacedEllipsis;
	}

	public static String getShowAllTooltip() {
		return bundle.getString("findObject.showAll.toolTip");
	}
	
	public static String getSavePattern() {
		return bundle.getString("findObject.savePattern");
	}

	public static String getSavePatternTooltip() {
		return bundle.getString("findObject.savePattern.toolTip");
	}

	public static String getRemovePattern() {
		return bundle.getString("findObject.removePattern");
	}

	public static String getChooseText() {
		// The word is fixed English text, not a bundle entry.
		return addEllipsis("Choose");
	}

	public static String getMakeDefault() {
		return bundle.getString("dlg.makeDefault");
	}

	public static String getRemovePatternTooltip() {
		return bundle.getString("findObject.removePattern.toolTip");
	}
	
	public static String getUseProxy() {
		return bundle.getString("proxyHost.useProxy");
	}

	public static String getProxyHost() {
		return bundle.getString("proxyHost.host");
	}

	public static String getProxyPort() {
		return bundle.getString("proxyHost.port");
	}

	public static String getProxyAuthRequired() {
		return bundle.getString("proxyHost.proxyRequiresAuthentication");
	}

	public static String getProxyUsername() {
		return bundle.getString("proxyHost.username");
	}

	public static String getProxyPassword() {
		return bundle.getString("proxyHost.password");
	}

	public static String getProxyPlainTextWarning(String filePath) {
		// The file path fills placeholder {0} of the warning pattern.
		return bundle.getFormatted("proxyHost.warning_passwordSavedAsPlainText", filePath);
	}

	public static String getProxyInvalidHostWarning() {
		return bundle.getString("proxyHost.warning_invalidHost");
	}

	public static String getProxyEmptyUsernameWarning() {
		return bundle.getString("proxyHost.warning_emptyUsername");
	}
	
	private static String displayName(File file) {
		// Returns only the file name when it is non-empty and the absolute path is longer than 20
		// characters; otherwise returns the full path. The 26-character path
		// /home/user/docs/report.txt gives "report.txt" and /tmp/a.txt stays whole. A root
		// directory, whose name is empty, always shows its path.
		final String path = file.getAbsolutePath();
		final String fileName = file.getName();
		if (fileName.length() > 0 && path.length() > 20) {
			return fileName;
		}
		else {
			return path;
		}
	}

	private UiStrings() {
		// Intentionally empty.
	}

}
