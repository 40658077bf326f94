package nortania;

/**
 * Registers an item with the validator that checks it.
 */
public interface ValidationOperation {
	/**
	 * The runner comes from ValidatingSetting.getValidatorCallback, made by the step's controller.
	 */
	void run(ToggleBase item, Validator handler);
}
