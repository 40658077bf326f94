/*
 * Keeps every icon the program draws as a static field, each loaded once by loadIcon while the
 * class initializes, in the order the fields are declared. The getters only hand back those
 * fields, so each call returns the same shared instance, and none of them can return an icon that
 * failed to load, since a failed load ends the process first.
 */
package nortania;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The program's own icons, loaded from "/images/nortania/" when the class initializes.
 */
public final class Icons {

	/**
	 * Only the three sized program icons are kept as ImageIcon; the other fields widen the loaded
	 * ImageIcon to Icon.
	 */
	private static final ImageIcon icon32 = loadIcon("nortania-32.png");
	private static final ImageIcon icon64 = loadIcon("nortania-64.png");
	private static final ImageIcon icon128 = loadIcon("nortania-128.png");
	private static final Icon symbolIcon48 = loadIcon("symbol-48.png");

	private static final Icon compareIcon = loadIcon("compare.png");
	private static final Icon synchronizeIcon = loadIcon("synchronize.png");
	private static final Icon stopIcon = loadIcon("stop.png");
	private static final Icon refreshIcon = loadIcon("refresh.png");
	private static final Icon saveIcon = loadIcon("save.png");
	private static final Icon diffPreviousIcon = loadIcon("diff-previous.png");
	private static final Icon diffNextIcon = loadIcon("diff-next.png");

	private static final Icon smallRecursiveIcon = loadIcon("small-recursive.png");
	private static final Icon smallUnchangedIcon = loadIcon("small-unchanged.png");
	private static final Icon smallLeftOnlyIcon = loadIcon("small-left-only.png");
	private static final Icon smallRightOnlyIcon = loadIcon("small-right-only.png");
	private static final Icon smallEolChangedIcon = loadIcon("small-eol-changed.png");

	/**
	 * The three synchronize icons stand for a copy to the right, a copy to the left and a
	 * conflict.
	 */
	private static final Icon synchronizeToRightIcon = loadIcon("synchronize-to-right.png");
	private static final Icon synchronizeToLeftIcon = loadIcon("synchronize-to-left.png");
	private static final Icon synchronizeConflictIcon = loadIcon("synchronize-conflict.png");

	/**
	 * One row of 16 by 16 tiles: modify, add, remove.
	 */
	private static final IconSheet modificationsIcon =
		new IconSheet(loadIcon("modifications.png"), 16, 16, 0);

	/**
	 * Private, so the class is used only through its static getters and is never instantiated.
	 */
	private Icons() {
	}

	/**
	 * A missing image is logged and ends the process, as in the other icon sets.
	 */
	private static ImageIcon loadIcon(String path) {
		try {
			// The name is appended to the fixed folder, so "stop.png" is looked up as
			// "/images/nortania/stop.png".
			return ComponentUtils.loadIcon("/images/nortania/" + path);
		}
		catch (MissingResourceException e) {
			Log2.logException(e);
			System.exit(1);
			// System.exit does not return, but Java still requires a return on this path.
			return null;
		}
	}

	/**
	 * Callers share this instance with every other caller, so a change made to it is seen
	 * everywhere it is drawn.
	 */
	public static ImageIcon getIcon32() {
		return icon32;
	}

	public static ImageIcon getIcon64() {
		return icon64;
	}

	public static ImageIcon getIcon128() {
		return icon128;
	}

	public static Icon getSymbolIcon48() {
		return symbolIcon48;
	}

	public static Icon getCompareIcon() {
		return compareIcon;
	}

	public static Icon getSynchronizeIcon() {
		return synchronizeIcon;
	}

	public static Icon getStopIcon() {
		return stopIcon;
	}

	public static Icon getRefreshIcon() {
		return refreshIcon;
	}

	public static Icon getSaveIcon() {
		return saveIcon;
	}

	public static Icon getDiffPreviousIcon() {
		return diffPreviousIcon;
	}

	public static Icon getDiffNextIcon() {
		return diffNextIcon;
	}

	public static Icon getSmallRecursiveIcon() {
		return smallRecursiveIcon;
	}

	public static Icon getSmallUnchangedIcon() {
		return smallUnchangedIcon;
	}

	public static Icon getSmallLeftOnlyIcon() {
		return smallLeftOnlyIcon;
	}

	public static Icon getSmallRightOnlyIcon() {
		return smallRightOnlyIcon;
	}

	public static Icon getSmallEolChangedIcon() {
		return smallEolChangedIcon;
	}

	public static Icon getSynchronizeToRightIcon() {
		return synchronizeToRightIcon;
	}

	public static Icon getSynchronizeToLeftIcon() {
		return synchronizeToLeftIcon;
	}

	public static Icon getSynchronizeConflictIcon() {
		return synchronizeConflictIcon;
	}

	/**
	 * The sheet is shared too; its tiles come from the one loaded image.
	 */
	public static IconSheet getModificationsIcon() {
		return modificationsIcon;
	}
}
