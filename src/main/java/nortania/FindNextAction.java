/*
 * Action that deletes the current search text from the selected filter's history, re-filters, and
 * then clears or refreshes the search. It is enabled only while that text is in the history. It
 * runs from its keypad-minus shortcut through FindNextKeyListener, and controller changes
 * re-evaluate it through FindNextListener.
 */
package nortania;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class FindNextAction extends BaseAction {
    static final KeyStroke shortcut = KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, AcceleratorMask.shortcutMask);
    private final ListPanel controller;

    public FindNextAction(ListPanel controller, SearchField searchField) {
        this.controller = controller;

        setName(UiStrings.getRemovePattern());
        setDescription(UiStrings.getRemovePatternTooltip());

        setKeyStroke(shortcut);

        controller.addListener(new FindNextListener(this));
        searchField.addKeyListener(new FindNextKeyListener(this));

        // The initial enablement reads the controller, so it must run after that field is
        // assigned.
        updateEnabled();
    }

    @Override
    public void perform() {
        FindObjectSettings settings = controller.getSelectedFilter();
        String text = controller.getSearchText();

        // There is nothing to remove unless there is both a selected filter and a search text.
        if (settings == null || text == null)
            return;

        settings.removeFromHistory(text);
        controller.refilter();
        controller.clearSearchOrRefresh();
    }

    @Override
    protected boolean isEnabledAllowed() {
        if (!super.isEnabledAllowed())
            return false;

        String text = controller.getSearchText();
        FindObjectSettings settings = controller.getSelectedFilter();
        // Beyond the base check, this is enabled only when the text is already in the history, the
        // reverse of FindPreviousAction.
        return text != null && settings != null && settings.getHistory().contains(text);
    }
}
