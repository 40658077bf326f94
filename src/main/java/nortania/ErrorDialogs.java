/*
 * Static helpers that build dialogs on the event dispatch thread through producer objects passed
 * to SwingThreads.callOnEdt. They log each dialog to the q.dialogs log and show it through an
 * AppConfig, whose decide returns the result code. showDialog maps that code to a boolean, and
 * only 2 gives true. The class also holds the shared icons and the frame icon image; each icon may
 * be set only once and must have a fixed square size.
 */
package nortania;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;

public final class ErrorDialogs {
	private static Icon largeIcon;
	private static Icon smallIcon;
	private static Image iconImage;

	public static Icon getLargeIcon() {
		return largeIcon;
	}

	public static void setIconImage(Image image) {
		iconImage = (Image) Log2.checkNotNull(image);
	}

	public static Image getIconImage() {
		return iconImage;
	}

	public static void setLargeIcon(Icon icon) {
		// Set-once: a second call fails this check, and only 64 by 64 icons are accepted.
		Log2.check(largeIcon == null);
		Log2.check(icon != null);
		Log2.check(icon.getIconWidth() == 64);
		Log2.check(icon.getIconHeight() == 64);
		largeIcon = icon;
	}

	public static Icon getSmallIcon() {
		return smallIcon;
	}

	public static void setSmallIcon(Icon icon) {
		// Same set-once rule as the large icon, but for 32 by 32 icons.
		Log2.check(smallIcon == null);
		Log2.check(icon != null);
		Log2.check(icon.getIconWidth() == 32);
		Log2.check(icon.getIconHeight() == 32);
		smallIcon = icon;
	}

	public static AbstractDialog createCheckBoxDialog(String title,
			String message, String extra, JCheckBox checkBox) {
		return (AbstractDialog) SwingThreads.callOnEdt(new CheckBoxDialogProducer(
							title, message, extra, checkBox));
	}

	public static AbstractDialog createStyledDialog(MessageType messageType,
			String title, String message, String description,
			String details, String buttonCaption, boolean addIcon,
			JCheckBox checkBox) {
		return (AbstractDialog) SwingThreads.callOnEdt(new FieldBuilder(title,
						message, description, messageType, details,
						buttonCaption, addIcon, checkBox));
	}

	public static AbstractDialog createDialog(String message, String title,
			String description, String details, String buttonCaption,
			boolean addIcon) {
		return (AbstractDialog) SwingThreads.callOnEdt(new ComboSpec(
						message, title, description, details, buttonCaption,
						addIcon));
	}

	/**
	 * Any other code, including 0 from cancel or Escape, gives false.
	 */
	public static boolean showDialog(AbstractDialog dialog, AppConfig appConfig) {
		int code = appConfig.decide(dialog);
		if (code == 2) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true only if the dialog closes with code 2. UiStrings.getCancel is passed as the
	 * button caption, and no check box is added.
	 */
	public static boolean confirm(String title, String message, String tip,
			String details, boolean isWarning, AppConfig appConfig) {
		// Warnings pass addIcon false and log at warn level. Questions pass true and log at info level.
		boolean flag = showDialog(
				createStyledDialog(isWarning ? MessagePanel.warningType
						: MessagePanel.questionType, title, message, tip,
						details, UiStrings.getCancel(), !isWarning, null),
				appConfig);

		if (isWarning) {
			LogManager.getLog("q.dialogs").warn(
					"Show: " + title + " - " + message + "=" + flag);
		} else {
			LogManager.getLog("q.dialogs").info(
					"Show: " + title + " - " + message + "=" + flag);
		}

		return flag;
	}

	public static void showError(String title, String message, String details,
			AppConfig appConfig) {
		// Logged before showing, so the entry is written even if showing the dialog throws.
		LogManager.getLog("q.dialogs").error("Show: " + title + " - " + message);
		appConfig.decide((AbstractDialog) SwingThreads.callOnEdt(
						new ErrorDialogProducer(title, message, details)));
	}

	/**
	 * Unlike showError and showWarning, this builds through createCheckBoxDialog with no check
	 * box, logs at info level, and ignores the result code.
	 */
	public static void showMessage(String title, String message,
			String details, AppConfig appConfig) {
		LogManager.getLog("q.dialogs").info("Show: " + title + " - " + message);
		appConfig.decide(createCheckBoxDialog(title, message, details,
						(JCheckBox) null));
	}

	public static void showWarning(String title, String message,
			String details, AppConfig appConfig) {
		LogManager.getLog("q.dialogs").warn("Show: " + title + " - " + message);
		appConfig.decide((AbstractDialog) SwingThreads.callOnEdt(
						new MessageDialogProducer(title, message, details)));
	}

	public static boolean showChooser(JFileChooser chooser, String title,
			AppConfig appConfig) {
		// Rescans so that files created since the chooser was last shown appear in its list.
		chooser.rescanCurrentDirectory();
		FileChooserAdapter adapter;
		(adapter = new FileChooserAdapter(chooser)).setTitle(title);
		// True only when the adapter closes with result 2.
		return showDialog(adapter, appConfig);
	}
}
