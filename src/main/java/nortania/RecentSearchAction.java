/*
 * Menu action whose label is the remembered search text itself. Performing it hands that text back
 * to controller.setSearchText.
 */
package nortania;

/**
 * Action which sets a previously used search text.
 *
 */
final class RecentSearchAction extends BaseAction {
    private final ListPanel controller;
    private final String text;

    public RecentSearchAction(ListPanel controller, String text) {
        this.controller = controller;
        this.text = text;
        setName(text);
    }

    @Override
    public void perform() {
        controller.setSearchText(text);
    }
}
