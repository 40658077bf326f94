package nortania;

/**
 * <code>SearchAction</code> implementation for {@link ReplacePanel}.
 *
 */
final class SearchAction extends BaseAction {

    //
    // instance variables
    //

    private ReplacePanel owner;

    //
    // action implementation
    //

    SearchAction(final ReplacePanel panel, final String actionName) {
        super(actionName);
        owner = panel;
    }

    public void perform() {
        // Delegates the replacement, and the search that follows it, to the panel.
        owner.replace();
    }
}
