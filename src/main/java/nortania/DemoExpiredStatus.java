package nortania;

/**
 * Status for an expired demo license.
 */
final class DemoExpiredStatus extends ListenerHost {

    DemoExpiredStatus(License license, boolean blocking, boolean alert) {
        // Ignores its arguments; accept asks the handler to confirm.
        super(null, false, false);
    }

    @Override
    public void accept(ResultHandler client) {
        client.confirm();
    }

}
