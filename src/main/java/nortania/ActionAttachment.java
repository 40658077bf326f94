/*
 * Listener registered by ActionModel.attach; each fire copies the model's current enabled flag
 * into the attached action.
 */
package nortania;

final class ActionAttachment implements Trigger {
    ActionAttachment(ActionModel model, BaseAction action) {
        __model = model;
        __action = action;
    }

    public final void fire() {
        this.__action.setEnabledState(this.__model._enabled);
    }

    private ActionModel __model;
    private BaseAction __action;
}
