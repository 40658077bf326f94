/*
 * Wraps an EncodingPanel in a guarded task dialog that reports errors through an ErrorReporter2
 * built from the config. Callers such as EncodingAction read the panel's current choice through
 * getChosenEncoding after the dialog closes.
 */
package nortania;

import javax.swing.JComponent;

/**
 * Dialog wrapping an EncodingPanel. doWork only reads the encoding.
 */
final class EncodingDialog extends GuardedTask {
    private final EncodingPanel panel = new EncodingPanel();

    public EncodingDialog(String title, AppConfig config) {
        super(new ErrorReporter2(config));
        this.setTitle(title);
    }

    @Override
    protected final void doWork() {
        this.panel.getEncoding();
    }

    @Override
    protected final JComponent createContentPanel() {
        JComponent component = this.panel.createComponent();
        // A null component is rejected, so callers always receive a component.
        if (component != null) {
            return component;
        } else {
            throw new IllegalStateException("@NotNull method must not return null");
        }
    }

    public final EncodingSetting getChosenEncoding() {
        try {
            if (false) {
                throw (ActionException) null;
            } else {
                // Reads the panel live, so the result reflects the selection at call time; a null
                // string becomes an empty setting.
                return this.panel.getEncoding();
            }
        } catch (ActionException e) {
            throw new SyncException(e);
        }
    }
}
