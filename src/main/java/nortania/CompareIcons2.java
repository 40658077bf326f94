package nortania;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons for taking changes from one side of a comparison to the other, loaded from
 * "/images/compare/" when the class initializes.
 */
public final class CompareIcons2 {

	/**
	 * Loaded when the class initializes, so the first use of any getter loads all five icons. A
	 * missing one stops the process at that point.
	 */
	private static final Icon takeLeftIcon = loadIcon("take-left.png");
	private static final Icon takeRightIcon = loadIcon("take-right.png");
	private static final Icon blockTakeLeftIcon = loadIcon("block-take-left.png");
	private static final Icon blockTakeRightIcon = loadIcon("block-take-right.png");
	private static final Icon blockDiscardIcon = loadIcon("block-discard.png");

	private CompareIcons2() {
	}

	/**
	 * A missing image is logged and ends the process, as in the other icon sets.
	 */
	private static ImageIcon loadIcon(String path) {
		try {
			return ComponentUtils.loadIcon("/images/compare/" + path);
		}
		catch (MissingResourceException e) {
			Log2.logException(e);
			System.exit(1);
			// System.exit does not return normally, but the method still needs a return value.
			return null;
		}
	}

	public static Icon getTakeLeftIcon() {
		return takeLeftIcon;
	}

	public static Icon getTakeRightIcon() {
		return takeRightIcon;
	}

	public static Icon getBlockTakeLeftIcon() {
		return blockTakeLeftIcon;
	}

	public static Icon getBlockTakeRightIcon() {
		return blockTakeRightIcon;
	}

	public static Icon getBlockDiscardIcon() {
		return blockDiscardIcon;
	}
}
