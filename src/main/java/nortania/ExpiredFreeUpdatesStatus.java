package nortania;

/**
 * Status for a license past its validity date; does nothing.
 */
final class ExpiredFreeUpdatesStatus extends ListenerHost {

    ExpiredFreeUpdatesStatus(License license, boolean autolink, boolean alert) {
        // Ignores its arguments and carries no license and no flags.
        super(null, false, false);
    }

    @Override
    public void accept(ResultHandler client) {
    }

}
