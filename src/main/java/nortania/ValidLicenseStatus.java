package nortania;

/**
 * Does nothing, indicating everything is ok.
 */
final class ValidLicenseStatus extends ListenerHost {

    ValidLicenseStatus(License license, boolean blocking, boolean alert) {
        // Keeps the license but drops both flags.
        super(license, false, false);
    }

    @Override
    public void accept(ResultHandler client) {
    }

}
