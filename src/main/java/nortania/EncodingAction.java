/*
 * Opens an encoding dialog and, when the user confirms it, stores the chosen EncodingSetting in an
 * EncodingHolder, which then notifies its own listener. The dialog is built on first use and kept
 * for later invocations, and the action is applicable whenever it gets a non-null context.
 */
package nortania;

public final class EncodingAction extends TriggerAction {
    private final EncodingHolder encodingHolder;
    private final String title;
    private final AppConfig config;
    private EncodingDialog dialog;

    public EncodingAction(ActionModel model, String title, AppConfig config, EncodingHolder holder) {
        super(model);
        this.title = (String) Log2.checkNotNull((Object) title);
        this.config = (AppConfig) Log2.checkNotNull(config);
        this.encodingHolder = (EncodingHolder) Log2.checkNotNull(holder);
        // Attached last, once title, config and holder have been checked and stored.
        model.attach(this);
    }

    @Override
    protected final void apply(ActionModelApi context) {
        ActionModel model = (ActionModel) context;
        EncodingAction action = this;
        if (model == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            // Built on first use only, so later invocations reuse the same dialog and its panel.
            if (action.dialog == null) {
                action.dialog = new EncodingDialog(action.title, action.config);
            }

            // The holder changes only when showDialog returns true; otherwise the previous
            // encoding stays.
            if (ErrorDialogs.showDialog(action.dialog, action.config)) {
                action.encodingHolder.setEncoding(action.dialog.getChosenEncoding());
            }

        }
    }

    @Override
    protected final boolean isApplicable(ActionModelApi context) {
        ActionModel model;
        if ((model = (ActionModel) context) == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            return true;
        }
    }
}
