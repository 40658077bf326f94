package nortania;

/**
 * Defines the available cell stretch behavior.
 */
public final class Stretch {

	/**
	 * Instances are only created here, so the three constants can be compared by identity.
	 */
	public static final Stretch NO_STRETCH
			= new Stretch("No stretch");
	public static final Stretch STRETCH_IF_REQUIRED = new Stretch("Stretch if required");
	public static final Stretch STRETCH_ON_RESIZE = new Stretch("Stretch on resize");

	/**
	 * A string description to differentiate the instances.
	 */
	private final String label;

	/**
	 * A private constructor for the static instances.
	 *
	 * @param label description of the stretch behavior.
	 */
	private Stretch(String label) {
		this.label = label;
	}

	/**
	 * Gets the string representation of this stretch behavior.
	 *
	 * @return Descriptive string of the stretch behavior
	 */
	public String toString() {
		return label;
	}
}
