package nortania;

/**
 * <code>BaseAction</code> customized to work with editors.
 *
 */
public abstract class EditorAction extends BaseAction implements Refreshable4 {

    //
    // instance members
    //

    private final EditorActionSource provider;

    //
    // public methods
    //

    /**
     * Returns whether the action is available for the given editor.
     */
    protected abstract boolean isAvailable(final EditorTextArea editor);

    protected abstract void perform(EditorTextArea textArea);

    //
    // action implementation
    //

    protected EditorAction(final EditorActionSource context) {
        provider = (EditorActionSource) Log2.checkNotNull(context);
        // Registered in the constructor, so refresh runs whenever the context changes.
        context.getActionContext().addListener(this);
    }

    public void perform() {
        final EditorTextArea editor;
        // Does nothing when no editor has focus.
        if ((editor = provider.getActionContext().getFocusedEditor()) == null) {
            return;
        }

        perform(editor);
    }

    public void refresh() {
        updateEnabled();
    }

    /**
     * Returns whether the action may be enabled for the focused editor.
     */
    protected boolean isEnabledAllowed() {
        // The base conditions are checked first, then a focused editor must exist and must allow
        // the action.
        if (!super.isEnabledAllowed()) {
            return false;
        }

        final EditorTextArea uSource;
        if ((uSource = provider.getActionContext().getFocusedEditor()) == null) {
            return false;
        }

        return isAvailable(uSource);
    }
}
