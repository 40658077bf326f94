/*
 * Base for actions on the line at the caret of the group's focused viewport. Subclasses decide
 * through accepts whether a line qualifies and through perform what to do with it. The constructor
 * subscribes to caret moves and refreshes of each editor and to group refreshes, and every such
 * event recomputes enablement.
 */
package nortania;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Action dealing with elements at specific caret position that is selected
 * in group.
 */
public abstract class CaretAction extends BaseAction
    implements CaretListener, Refreshable3, Refreshable4
{
  private final EditorGroup editors;

  protected abstract boolean accepts(EditorTextArea editor, TextLine line);

  protected abstract void perform(EditorTextArea editor, TextLine line);

  protected CaretAction(EditorGroup editors)
  {
    this.editors = Log2.checkNotNull(editors);
    // Only editors already in the group are subscribed here.
    for (CodeViewport editor : editors)
    {
      final EditorTextArea tx = editor.getEditor();
      tx.addCaretListener(this);
      tx.addListener(this);
    }
    editors.addListener(this);
    updateEnabled();
  }

  public final void caretUpdate(CaretEvent cev)
  {
    updateEnabled();
  }

  public final void refresh3()
  {
    updateEnabled();
  }

  public final void refresh()
  {
    updateEnabled();
  }

  /**
   * Returns quietly when there is no focused view or caret line, and does not re-check accepts
   * before delegating.
   */
  public final void perform()
  {
    final CodeViewport view = editors.getFocused();
    if (view == null)
    {
      return;
    }
    final TextLine line = view.getTokenAtCaret();
    if (line == null)
    {
      return;
    }
    perform(view.getEditor(), line);
  }

  protected final boolean isEnabledAllowed()
  {
    if (!super.isEnabledAllowed())
    {
      return false;
    }
    final CodeViewport view = editors.getFocused();
    if (view == null)
    {
      return false;
    }
    final TextLine line = view.getTokenAtCaret();
    if (line == null)
    {
      return false;
    }
    return accepts(view.getEditor(), line);
  }
}
// Local Variables:
// mode: java
// End:
