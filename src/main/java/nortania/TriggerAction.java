/*
 * BaseAction bound to an ActionModelApi: it is enabled only while the model is enabled and
 * isApplicable agrees, and performing it applies it to the model.
 */
package nortania;

public abstract class TriggerAction extends BaseAction implements Trigger {
    protected abstract boolean isApplicable(ActionModelApi model);

    protected abstract void apply(ActionModelApi model);

    protected TriggerAction(ActionModelApi model) {
        this.__model = (ActionModelApi) Log2.checkNotNull(model);
    }

    public final void fire() {
        SwingThreads.assertEdt();
        // Marks the action available on its first notification; until a fire, isAvailable returns
        // false.
        this.activated = true;
        updateEnabled();
    }

    protected boolean isEnabledAllowed() {
        if (this.__model.isEnabled() && this.isApplicable(this.__model)) {
            return true;
        } else {
            return false;
        }
    }

    public final void perform() {
        // The model given at construction is always the target, so subclasses need no model of
        // their own.
        this.apply(this.__model);
    }

    public final boolean isAvailable() {
        return this.activated;
    }

    private final ActionModelApi __model;
    private boolean activated;
}
