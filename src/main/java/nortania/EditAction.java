/*
 * Wraps the standard text-editing commands for a text component as actions whose enabled state is
 * fixed when they are created. Each factory checks the component's current state (undo history,
 * selection, clipboard, document length), and perform later runs the matching entry from the
 * component's action map.
 */
package nortania;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.Caret;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

public final class EditAction
    extends BaseAction
{
  private final String actionKey;
  private final JTextComponent component;
  private final boolean enabled;

  /**
   * Enabled only when undo support is registered for the component and it can undo at this moment.
   */
  public static BaseAction createUndo(JTextComponent component)
  {
    {
      UndoSupport manager = UndoSupport.supportFor(component);
      if ((manager == null) || (manager.canUndo() == false))
        return new EditAction(false, "Undo", "Undo", component);
    }

    return new EditAction(true, "Undo", "Undo", component);
  }

  public static BaseAction createCut(JTextComponent component)
  {
    Caret caret = component.getCaret();
    // Dot equal to mark means there is no selection, so there is nothing to cut.
    if (caret.getDot() == caret.getMark())
      return new EditAction(false, "Cut", DefaultEditorKit.cutAction, component);

    return new EditAction(true, "Cut", DefaultEditorKit.cutAction, component);
  }

  public static BaseAction createCopy(JTextComponent component)
  {
    {
      Caret caret = component.getCaret();
      if (caret.getDot() == caret.getMark())
        return new EditAction(false, "Copy", DefaultEditorKit.copyAction, component);
    }

    return new EditAction(true, "Copy", DefaultEditorKit.copyAction, component);
  }

  public static BaseAction createPaste(JTextComponent component)
  {
    {
      Transferable clipBoard = ComponentUtils.getClipboardContents(component);
      // Paste is enabled only when the clipboard can be read and offers plain string data.
      if ((clipBoard == null) || (clipBoard.isDataFlavorSupported(DataFlavor.stringFlavor) == false))
        return new EditAction(false, "Paste", DefaultEditorKit.pasteAction, component);
    }

    return new EditAction(true, "Paste", DefaultEditorKit.pasteAction, component);
  }

  public static BaseAction createSelectAll(JTextComponent component)
  {
    boolean enabled = component.getDocument().getLength() > 0;
    return new EditAction(enabled, "Select All", DefaultEditorKit.selectAllAction, component);
  }

  /**
   * The enabled flag is set before updateEnabled runs, because isEnabledAllowed reads it.
   */
  private EditAction(boolean enabled, String name, String actionKey, JTextComponent component)
  {
    this.enabled = enabled;
    setName(name);

    this.actionKey = (String) Log2.checkNotNull((Object) actionKey);
    this.component = (JTextComponent) Log2.checkNotNull(component);

    updateEnabled();
  }

  @Override
  protected final boolean isEnabledAllowed()
  {
    return super.isEnabledAllowed() && enabled;
  }

  @Override
  public final void perform()
  {
    // If the component has no action under this key, the user hears a beep and nothing else
    // happens.
    Action action = component.getActionMap().get(actionKey);
    if (action == null) {
      Toolkit.getDefaultToolkit().beep();
      return;
    }

    ActionEvent event = new ActionEvent(component, ActionEvent.ACTION_PERFORMED, "");
    action.actionPerformed(event);
  }
}
