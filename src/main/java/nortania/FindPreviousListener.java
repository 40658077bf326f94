/*
 * Recomputes FindPreviousAction's enabled state on every controller value change.
 */
package nortania;

final class FindPreviousListener implements ValueListener {
    private FindPreviousAction action;

    FindPreviousListener(FindPreviousAction action) {
        this.action = action;
    }

    public void valueChanged(Object owner) {
        action.updateEnabled();
    }
}
