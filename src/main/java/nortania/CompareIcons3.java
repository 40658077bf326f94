package nortania;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class CompareIcons3 {

	private static final Icon failureIcon;

	static {
		// Only the failure icon is kept; the other loads only check that the images exist.
		failureIcon = loadIcon("failure.png");
		loadIcon("small-diff-next.png");
		loadIcon("small-diff-previous.png");
		loadIcon("small-refresh.png");
	}

	/**
	 * Loads an icon from the compare preview image directory; exits the application if it is missing.
	 *
	 * @param fileName filename in the image directory
	 *
	 * @return retrieved icon
	 */
	private static ImageIcon loadIcon(String fileName) {
		try {
			return ComponentUtils.loadIcon("/images/comparepreview/" + fileName);
		} catch (MissingResourceException e) {
			Log2.logException(e);
			// A missing image ends the application at class initialization.
			System.exit(1);
			return null;
		}
	}

	public static Icon getFailureIcon() {
        return failureIcon;
    }
}
