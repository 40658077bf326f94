/*
 * Action that closes its WindowFrame through requestClose, so the frame's close veto still
 * applies.
 */
package nortania;

final class FrameCloseAction extends BaseAction {
    private WindowFrame frame;

    FrameCloseAction(final WindowFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void perform() {
        frame.requestClose();
    }
}
