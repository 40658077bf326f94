package nortania;

/**
 * Checks the value of a registered item; a failure is reported by throwing, with an optional
 * message.
 */
public interface Validator {
	/**
	 * A normal return counts as a pass. Only a thrown ValidationException fails.
	 */
	void validate(ToggleBase source) throws ValidationException;
}
