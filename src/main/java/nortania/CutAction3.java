/*
 * Replaces the standard cut action: on an editable component, a cut with no selection first
 * selects the word at the caret and then cuts it. register() installs the single shared instance
 * under the cut action's name.
 */
package nortania;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

final class CutAction3 extends StateAwareTextAction {

    private static final CutAction3 CUT_ACTION = new CutAction3();

    private CutAction3() {
        super(DefaultEditorKit.cutAction);
    }

    public static void register(final ActionMap actionMap) {
        actionMap.put(CUT_ACTION.getValue(Action.NAME), CUT_ACTION);
    }

    @Override
    protected final boolean performAction(final JTextComponent component, final EditorState state) {
        // Read-only components report failure, and nothing is selected or removed.
        if (!component.isEditable()) {
            return false;
        }
        if (CaretUtils.hasNoSelection(component)) {
            CaretUtils.selectWordAtCaret(component);
        }
        component.cut();
        return true;
    }
}
