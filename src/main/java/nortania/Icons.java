package nortania;

import java.awt.image.BufferedImage;
import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The program's own icons, loaded from "/images/nortania/" when the class initializes. Unlike the
 * other icon sets, a missing image does not end the process: it is logged and replaced by a blank
 * image of the size the icon is used at.
 */
public final class Icons {

	private static final Log LOG = LogManager.getLog("q.icons");

	private static final ImageIcon icon32 = loadIcon("nortania-32.png", 32, 32);
	private static final ImageIcon icon64 = loadIcon("nortania-64.png", 64, 64);
	private static final ImageIcon icon128 = loadIcon("nortania-128.png", 128, 128);
	private static final Icon symbolIcon48 = loadIcon("symbol-48.png", 48, 48);

	private static final Icon compareIcon = loadIcon("compare.png", 24, 24);
	private static final Icon synchronizeIcon = loadIcon("synchronize.png", 24, 24);
	private static final Icon stopIcon = loadIcon("stop.png", 24, 24);
	private static final Icon refreshIcon = loadIcon("refresh.png", 24, 24);
	private static final Icon saveIcon = loadIcon("save.png", 24, 24);
	private static final Icon diffPreviousIcon = loadIcon("diff-previous.png", 24, 24);
	private static final Icon diffNextIcon = loadIcon("diff-next.png", 24, 24);

	private static final Icon smallRecursiveIcon = loadIcon("small-recursive.png", 16, 16);
	private static final Icon smallUnchangedIcon = loadIcon("small-unchanged.png", 16, 16);
	private static final Icon smallLeftOnlyIcon = loadIcon("small-left-only.png", 16, 16);
	private static final Icon smallRightOnlyIcon = loadIcon("small-right-only.png", 16, 16);
	private static final Icon smallEolChangedIcon = loadIcon("small-eol-changed.png", 16, 16);

	private static final Icon synchronizeToRightIcon = loadIcon("synchronize-to-right.png", 16, 16);
	private static final Icon synchronizeToLeftIcon = loadIcon("synchronize-to-left.png", 16, 16);
	private static final Icon synchronizeConflictIcon = loadIcon("synchronize-conflict.png", 16, 16);

	/**
	 * One row of 16 by 16 tiles: modify, add, remove.
	 */
	private static final IconSheet modificationsIcon =
		new IconSheet(loadIcon("modifications.png", 48, 16), 16, 16, 0);

	private Icons() {
	}

	private static ImageIcon loadIcon(String path, int width, int height) {
		try {
			return ComponentUtils.loadIcon("/images/nortania/" + path);
		}
		catch (MissingResourceException e) {
			LOG.warn("Image " + e.getKey() + " is missing; a blank image is used instead");
			return new ImageIcon(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
		}
	}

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

	public static IconSheet getModificationsIcon() {
		return modificationsIcon;
	}
}
