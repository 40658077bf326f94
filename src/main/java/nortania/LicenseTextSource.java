package nortania;

/**
 * Texts for the choice of license type: a title and a description for each of the free
 * evaluation, registered and non-commercial options, and the prompt above them.
 */
public interface LicenseTextSource {
    String getFreeTitle();

    String getFreeDescription();

    String getRegisteredTitle();

    String getRegisteredDescription();

    String getNonCommercialTitle();

    String getNonCommercialDescription();

    /**
     * The prompt shown above the three options; it belongs to none of them.
     */
    String getChoicePrompt();
}
