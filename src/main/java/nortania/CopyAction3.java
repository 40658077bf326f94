/*
 * Replaces the standard copy action so that copying with no selection first selects the word at
 * the caret and copies that. register() installs the single shared instance under the copy
 * action's name, and the action always reports success.
 */
package nortania;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

final class CopyAction3 extends StateAwareTextAction {

    private static final Action COPY_ACTION = new CopyAction3();

    private CopyAction3() {
        super(DefaultEditorKit.copyAction);
    }

    public static void register(final ActionMap actionMap) {
        actionMap.put(COPY_ACTION.getValue(Action.NAME), COPY_ACTION);
    }

    @Override
    protected final boolean performAction(final JTextComponent component, final EditorState state) {
        if (CaretUtils.hasNoSelection(component)) {
            CaretUtils.selectWordAtCaret(component);
        }
        component.copy();
        return true;
    }
}
