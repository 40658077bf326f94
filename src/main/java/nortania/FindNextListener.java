/*
 * Recomputes FindNextAction's enabled state on every controller value change.
 */
package nortania;

final class FindNextListener implements ValueListener {
    private FindNextAction action;

    FindNextListener(FindNextAction action) {
        this.action = action;
    }

    public void valueChanged(Object owner) {
        action.updateEnabled();
    }
}
