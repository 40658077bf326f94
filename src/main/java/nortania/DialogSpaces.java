package nortania;

import java.awt.Insets;

/**
 * Defines default sizes and spaces used for most dialogs.
 *
 * @see DialogSpaces#getInstance()
 */
public final class DialogSpaces {
	
	/**
	 * The singleton instance for the applications or library bundle.
	 */
	private static DialogSpaces instance 
			= new DialogSpaces(
			new Insets(4, 4, 3, 3),
			new Insets(10, 10, 9, 9),
			10,
			5, 4,
			16,
			8);
	/**
	 * The space around the visible area including the title bar and
	 * shadow used in full screen mode. 
	 */
	private final Insets frameInsets;
	/**
	 * The space around the dialog border.
	 */
	private final Insets dialogInsets;
	/**
	 * The default horizontal gap between non-enclosing components.
	 */
	private final int horizontalGap;
	/**
	 * The default vertical gap between non-enclosing components.
	 */
	private final int verticalGap;
	/**
	 * The vertical gap between one or more sections of components.
	 */
	private final int sectionGap;
	/**
	 * The space between a dialog's buttons and its content.
	 */
	private final int largeGap;
	/**
	 * The small gap between a dialog name and it's first line of content.
	 */
	private final int smallGap;

	/**
	 * Retrieves the singleton provider of dialog spaces instance.
	 *
	 * @return the application's current provider for dialog spaces
	 * @see #setInstance(DialogSpaces)
	 */
	public static DialogSpaces getInstance() {
		// Until setInstance replaces it, returns the defaults: frame insets 4,4,3,3, dialog insets
		// 10,10,9,9, horizontal gap 10, vertical 5, section 4, large 16, small 8.
		return instance;
	}

	/**
	 * Sets the singleton provider of dialog spaces for the application or library
	 * bundle. Should be configured while application initialization.
	 *
	 * @param dialogSpaces the new dialog spaces provider
	 * @throws NullPointerException if the parameter is {@code null}
	 * @see #getInstance()
	 */
	public static void setInstance(DialogSpaces dialogSpaces) {

		// Null is rejected, so getInstance never returns null.
		if (dialogSpaces == null)
			throw new NullPointerException("dialogSpaces must not be null");

		// Not synchronized; set it during startup before other threads call getInstance.
		instance = dialogSpaces;
	}

	/**
	 * Creates a new dialog spaces definition for a platform style; each parameter
	 * specifies one part of the spaces enumeration.
	 *
	 * @param frameInsets    the space around the visible area including the title bar and
	 *                       shadow used in full screen mode.
	 * @param dialogInsets   the space around the dialog border
	 * @param horizontalGap  the gap between components in one line
	 * @param verticalGap    the gap between one or more lines
	 * @param sectionGap     the space between sections of components
	 * @param largeGap       the space between a block and an enclosing border
	 * @param smallGap       the minimum space between enclosed components in
	 *                       two different blocks
	 * @throws NullPointerException if any {@code Insets} parameter is {@code null}
	 */
	public DialogSpaces(Insets frameInsets, Insets dialogInsets,
	                    int horizontalGap,
	                    int verticalGap,
	                    int sectionGap, int largeGap, int smallGap) {
		// Only the Insets are checked; gap values are kept as given, including zero or negative
		// numbers.
		if (frameInsets == null)
			throw new NullPointerException("frameInsets must not be null");
		if (dialogInsets == null)
			throw new NullPointerException("dialogInsets must not be null");

		// The Insets are kept by reference, not copied; the caller of this constructor can still
		// change them.
		this.frameInsets = frameInsets;
		this.dialogInsets = dialogInsets;
		this.horizontalGap = horizontalGap;
		this.verticalGap = verticalGap;
		this.sectionGap = sectionGap;
		this.largeGap = largeGap;
		this.smallGap = smallGap;
	}

	/**
	 * Copies the {@linkplain #frameInsets space around the visible area including the
	 * title bar and shadow} used in full screen mode.
	 *
	 * @return a new instance with the same values.
	 */
	public final Insets getFrameInsets() {
		// Returns a fresh copy on every call because Insets has public mutable fields.
		return new Insets(frameInsets.top, frameInsets.left,
				frameInsets.bottom, frameInsets.right);
	}

	/**
	 * Copies the {@linkplain #dialogInsets space around the dialog border}.
	 *
	 * @return a new instance with the same values.
	 */
	public final Insets getDialogInsets() {
		// Returns a fresh copy on every call because Insets has public mutable fields.
		return new Insets(dialogInsets.top, dialogInsets.left,
				dialogInsets.bottom, dialogInsets.right);
	}

	/**
	 * Retrieves the {@linkplain #horizontalGap default horizontal gap between
	 * non-enclosing components}.
	 *
	 * @return the horizontal gap in pixels
	 */
	public final int getHorizontalGap() {
		return horizontalGap;
	}

	/**
	 * Retrieves the {@linkplain #verticalGap default vertical gap between components
	 * inside one block}.
	 *
	 * @return the vertical gap in pixels
	 */
	public final int getVerticalGap() {
		return verticalGap;
	}

	/**
	 * Retrieves the {@linkplain #sectionGap vertical gap between sections of components
	 * inside one block}.
	 *
	 * @return the section gap in pixels
	 */
	public final int getSectionGap() {
		return sectionGap;
	}

	/**
	 * Retrieves the {@linkplain #largeGap gap between a dialog's buttons and its content}.
	 *
	 * @return the large gap in pixels
	 */
	public final int getLargeGap() {
		return largeGap;
	}

	/**
	 * Retrieves the {@linkplain #smallGap gap between a dialog name and the first
	 * line of content}.
	 *
	 * @return the small gap in pixels
	 */
	public final int getSmallGap() {
		return smallGap;
	}
}
