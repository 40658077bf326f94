package nortania;

/**
 * Status for an installed license file that cannot be verified; it carries no license and asks
 * the handler to report the invalid file.
 */
final class CancelAction2 extends ListenerHost {

    CancelAction2(License license, boolean blocking, boolean alert) {
        super(license, blocking, alert);
    }

    @Override
    public void accept(ResultHandler client) {
        // Calls cancel on the handler, which is how this status reports the invalid file.
        client.cancel();
    }

}
