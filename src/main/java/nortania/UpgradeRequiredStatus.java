package nortania;

/**
 * Status for a license whose free update period has ended.
 */
final class UpgradeRequiredStatus extends ListenerHost {

    UpgradeRequiredStatus(License license, boolean autolink, boolean alert) {
        // Keeps only alert, which OptionSet sets in RIGHT mode.
        super(null, false, alert);
    }

    @Override
    public void accept(ResultHandler client) {
        client.retry();
    }

}
