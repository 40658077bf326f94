package nortania;

final class RegexToggleAction extends BaseAction {
    private final SearchController controller;
    /**
     * Used only while the controller has no settings; once settings exist, they hold the state.
     */
    private boolean regexEnabled;

    public RegexToggleAction(SearchController controller) {
        this.controller = controller;

        setName("Regular Expressions");
        setDescription("Interpret the search pattern as regular expression.");
        makeSelectable(true);

        controller.addValueListener(new RegexListener(this));
        syncState();
    }

    @Override
    public void perform() {
        FindObjectSettings settings = controller.getSettings();
        // The value is flipped from the settings when they exist, otherwise from the local field.
        regexEnabled = settings == null ? !regexEnabled : !settings.isRegularExpressions();
        if (settings != null)
            settings.setRegularExpressions(regexEnabled);

        // Notifies the controller of both the saved change and the change in pattern mode.
        controller.onSettingsChanged();
        controller.onPatternModeChanged();
    }

    public boolean isRegexEnabled() {
        FindObjectSettings settings = controller.getSettings();
        if (settings != null)
            return settings.isRegularExpressions();

        return regexEnabled;
    }

    /**
     * Keeps the toggle's selection in line with the settings after outside changes, for example
     * when the controller switches to other settings.
     */
    void syncState() {
        FindObjectSettings settings = controller.getSettings();
        setSelected(settings != null ? settings.isRegularExpressions() : regexEnabled);
    }
}
