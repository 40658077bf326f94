/*
 * Forwards each controller value change to RegexToggleAction.syncState, so the toggle's checked
 * state follows the selected filter.
 */
package nortania;

final class RegexListener implements ValueListener {
    private RegexToggleAction action;

    RegexListener(RegexToggleAction action) {
        this.action = action;
    }

    public void valueChanged(Object owner) {
        action.syncState();
    }
}
