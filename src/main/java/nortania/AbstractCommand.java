/*
 * Links a command to a frame's settings: runAction registers a frame with the shared AppContext
 * and hands the returned AppConfig to the FileSet handler as its displayer, while resetHandler
 * passes null instead.
 */
package nortania;

public abstract class AbstractCommand {

    private FileSet handler;

    @Override
    public String toString() {
        return getClass().toString();
    }

    private void dispatch(AppConfig context) {
        handler.setDisplayer(context);
    }

    protected final void runAction() {
        FrameProvider src = null;
        final AppContext c = AppContext.instance;
        final AppConfig context = c.registerFrame(src.getFrame());
        dispatch(context);
    }

    protected final void resetHandler() {
        dispatch(null);
    }
}
