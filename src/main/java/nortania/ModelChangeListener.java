/*
 * Editor listener that FileCompareModel registers on both text areas; each refresh re-evaluates
 * the save action's enabled state and notifies the session listener.
 */
package nortania;

final class ModelChangeListener implements Refreshable3 {
    private FileCompareModel model;

    ModelChangeListener(FileCompareModel model) {
        this.model = model;
    }

    public final void refresh3() {
        this.model.updateEnabled();
        this.model.listener.onSessionChanged();
    }
}
