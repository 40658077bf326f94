/*
 * Swaps the raw text of the dialog's two pickers; both texts are read before either is written, so
 * neither is lost.
 */
package nortania;

final class SwapFilesAction extends BaseAction {
    private NewFileCompareDialog dialog;

    SwapFilesAction(NewFileCompareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void perform() {
        String leftPath = this.dialog.leftPicker.getText2();
        String rightPath = this.dialog.rightPicker.getText2();
        this.dialog.leftPicker.setText(rightPath);
        this.dialog.rightPicker.setText(leftPath);
    }
}
