/*
 * Selectable toggle for regular-expression matching. The flag lives in the controller's selected
 * FindObjectSettings when one exists, and otherwise in regexEnabled. RegexListener calls syncState
 * on controller changes to mirror the flag into the checked state.
 */
package nortania;

final class RegexToggleAction extends BaseAction {
    private final ListPanel controller;
    private boolean regexEnabled;

    public RegexToggleAction(ListPanel controller) {
        this.controller = controller;

        setName("Regular Expressions");
        setDescription("Interpret the search pattern as regular expression.");
        makeSelectable(true);

        controller.addListener(new RegexListener(this));
        syncState();
    }

    @Override
    public void perform() {
        FindObjectSettings settings = controller.getSelectedFilter();
        // With settings, the stored value is inverted (true becomes false) and the local copy
        // follows it; without settings, only the local flag flips.
        regexEnabled = settings == null ? !regexEnabled : !settings.isRegularExpressions();
        if (settings != null)
            settings.setRegularExpressions(regexEnabled);

        // The list is re-filtered and redrawn so the new matching mode takes effect at once.
        controller.refilter();
        controller.refreshList();
    }

    public boolean isRegexEnabled() {
        FindObjectSettings settings = controller.getSelectedFilter();
        if (settings != null)
            return settings.isRegularExpressions();

        return regexEnabled;
    }

    void syncState() {
        FindObjectSettings settings = controller.getSelectedFilter();
        setSelected(settings != null ? settings.isRegularExpressions() : regexEnabled);
    }
}
