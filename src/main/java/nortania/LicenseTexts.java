/*
 * Supplies fixed texts for choosing a license type: a title and a description for each of free
 * evaluation, registered commercial use and non-commercial use, plus the prompt asking which use
 * applies. The constructor is private, so the shared INSTANCE is the only instance, and every
 * getter returns a constant string.
 */
package nortania;

final class LicenseTexts implements LicenseTextSource {
    public static final LicenseTextSource INSTANCE = new LicenseTexts();

    private LicenseTexts() {}

    public String getFreeTitle() {
        return "Free NortaNia evaluation for commercial use";
    }

    public String getFreeDescription() {
        return "You may try NortaNia free of charge for 30 days.";
    }

    public String getRegisteredTitle() {
        return "Registered user, commercial use (support)";
    }

    public String getRegisteredDescription() {
        return "You have purchased a NortaNia license and are eligable to use NortaNia "
            + "for both non-commercial and commercial purposes.";
    }

    public String getNonCommercialTitle() {
        return "Non-commercial use only (all features, but no support)";
    }

    public String getNonCommercialDescription() {
        return "You confirm that you will use NortaNia solely for non-commercial purposes.";
    }

    public String getChoicePrompt() {
        return "Choose for what purposes you will use NortaNia.";
    }
}
