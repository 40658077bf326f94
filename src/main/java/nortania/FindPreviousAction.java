/*
 * Action that puts the current search text at the front of the selected filter's history and
 * re-filters. It is enabled only while the text is not yet in the history. It runs from its
 * keypad-plus shortcut through FindPreviousKeyListener, and controller changes re-evaluate it
 * through FindPreviousListener.
 */
package nortania;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class FindPreviousAction extends BaseAction {
    public static final KeyStroke shortcut = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, AcceleratorMask.shortcutMask);
    private final ListPanel controller;

    public FindPreviousAction(ListPanel controller, SearchField searchField) {
        this.controller = controller;

        setName(UiStrings.getSavePattern());
        setDescription(UiStrings.getSavePatternTooltip());

        setKeyStroke(shortcut);
        controller.addListener(new FindPreviousListener(this));
        searchField.addKeyListener(new FindPreviousKeyListener(this));

        // The initial enablement reads the controller, so it must run after that field is
        // assigned.
        updateEnabled();
    }

    @Override
    public void perform() {
        FindObjectSettings settings = controller.getSelectedFilter();
        String text = controller.getSearchText();

        // There is nothing to save unless there is both a selected filter and a search text.
        if (settings == null || text == null)
            return;

        settings.addToHistory(text);
        controller.refilter();
    }

    @Override
    protected boolean isEnabledAllowed() {
        if (!super.isEnabledAllowed())
            return false;

        String text = controller.getSearchText();
        FindObjectSettings settings = controller.getSelectedFilter();
        // Beyond the base check, this is enabled only when the text is not yet in the history, the
        // reverse of FindNextAction.
        return text != null && settings != null && !settings.getHistory().contains(text);
    }
}
