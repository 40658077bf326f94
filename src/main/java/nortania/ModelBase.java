/*
 * Base dialog asking which files to save, with one checkbox per file. Subclasses call createToggle
 * for each file before the content and buttons are built, since createContentPanel and
 * createButtons each read the checkbox list. Each checkbox reports to onValue, which enables the
 * Save action only while at least one box is checked; Save runs the subclass's onSave through
 * SaveAction. A Discard Changes button is added only when allowDiscard is true.
 */
package nortania;

import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public abstract class ModelBase extends DialogPanel implements ValueListener2 {
    private final BaseAction saveAction;
    /**
     * Checkboxes in creation order; the layout, the button bindings and the enable check all read
     * it in that order.
     */
    private final List fileCheckBoxes = new LinkedList();
    private final boolean allowDiscard;

    protected abstract void onSave();

    protected ModelBase(boolean allowDiscard) {
        super("Save file changes", "Decide which file content to save.", ErrorDialogs.getLargeIcon());
        this.allowDiscard = allowDiscard;
        setTitle("Save Changes");
        setResizable(false);
        // SaveAction calls onSave before the base action handling runs.
        saveAction = new SaveAction(this, "Save", 2);
    }

    public final void onValue(PanelProvider context) {
        updateSaveEnabled();
    }

    @NotNull
    @Override
	protected final JComponent createContentPanel() {
        GridBuilder builder = new GridBuilder();
        builder.addFillColumn();
        boolean sectionProcessed = false;
        // Rows must be added with createToggle() before the content is built, since this loop reads
        // the list only once. Gaps go between rows, never before the first.
        for (Object fileCheckBox : fileCheckBoxes) {
            CheckBoxToggle checkBox = (CheckBoxToggle) fileCheckBox;
            if (sectionProcessed) {
                builder.addRowGap();
            }
            builder.add(checkBox.getSecondaryPanel(), builder.addRow(), 0, 1, 1, true, true, true, false);
            sectionProcessed = true;
        }
		return builder.build();
    }

    @Override
    protected final void initContent() {
        super.initContent();
        // Sets the initial Save state after the content is built, rather than waiting for a
        // checkbox change.
        updateSaveEnabled();
    }

    @Override
	protected final JButton createButtons(ButtonBar bar) {
        JButton defaultButton = bar.createButton(saveAction, ButtonAlignment.AFFIRMATION);
        JButton discard = allowDiscard ? bar.createButton(new ActionHandler(this, "Discard Changes", 2), ButtonAlignment.AFFIRMATION_DANGEROUS) : null;
        bar.createButton(new ActionHandler(this, UiStrings.getCancel(), 1), ButtonAlignment.CANCEL);
        EventSink state = EventSink.create();
        // Every file checkbox and both affirmation buttons share one sink; the Cancel button is
        // left out of it.
        for (Object fileCheckBox : fileCheckBoxes) {
            CheckBoxToggle checkBox = (CheckBoxToggle) fileCheckBox;
            checkBox.attach(state);
        }
        state.addButton(defaultButton);
        if (discard != null) {
            state.addButton(discard);
        }
        state.apply();
        // Save is returned as the dialog's default button.
        return defaultButton;
    }

    protected final CheckBoxToggle createToggle(String fileName, boolean fileExists, boolean modified, String fileDescription) {
        StringBuilder title = new StringBuilder();
        title.append(fileName);
        title.append(" file");
        // E.g. name "Project" with description "shared" gives "Project file (shared)"; an empty
        // description gives "Project file".
        if (!Strings.isEmpty(fileDescription)) {
            title.append(" (");
            title.append(fileDescription);
            title.append(")");
        }
        CheckBoxToggle checkBox = new CheckBoxToggle(title.toString());
        // A missing file gets a disabled, unchecked box; an existing file starts checked only if
        // it is modified.
        checkBox.setEnabledState(fileExists);
        boolean selected = fileExists && modified;
        checkBox.setSelected(selected);
        checkBox.addListener(this);
        fileCheckBoxes.add(checkBox);
        return checkBox;
    }

    private void updateSaveEnabled() {
        // Stops at the first checked box; with no boxes at all, Save stays disabled.
        boolean enabled = false;
        for (Object fileCheckBox : fileCheckBoxes) {
            CheckBoxToggle checkBox = (CheckBoxToggle) fileCheckBox;
            if (checkBox.isSelected()) {
                enabled = true;
                break;
            }
        }
        saveAction.setEnabledState(enabled);
    }
}
