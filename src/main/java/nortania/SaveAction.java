/*
 * Action that runs the owning dialog's onSave before the base ActionHandler behavior.
 */
package nortania;

final class SaveAction extends ActionHandler
{
    private ModelBase dialog;

    SaveAction(ModelBase dialog, String text, int width) {
        super(dialog, text, 2);
        this.dialog = dialog;
    }

    @Override
    public final void perform() {
        dialog.onSave();
        super.perform();
    }
}
