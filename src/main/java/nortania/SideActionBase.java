/*
 * Base for actions that forward to one action of an editor's undo manager, chosen by getAction,
 * with enablement following that action. The constructor listens to each editor in the group, and
 * to the undo and redo actions of each editor that has a manager. A change in either re-evaluates
 * enablement.
 */
package nortania;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

/**
 * Base class for side manipulation.
 */
abstract class SideActionBase extends EditorAction
    implements PropertyChangeListener, Refreshable3
{
  protected abstract BaseAction getAction(EditUndoManager delegate);

  protected SideActionBase(EditorActionSource context)
  {
    super(context);
    final EditorGroup editors = context.getActionContext();
    for (final Iterator i = editors.iterator(); i.hasNext();)
    {
      final CodeViewport w = (CodeViewport) i.next();
      final EditorTextArea e = w.getEditor();
      e.addListener(this);
      final EditUndoManager delegate = e.getSearchDelegate();
      // Editors without an undo manager are only listened to for refreshes; isAvailable reports
      // them unavailable and perform ignores them.
      if (delegate != null)
      {
        delegate.getUndoAction().addPropertyChangeListener(this);
        delegate.getRedoAction().addPropertyChangeListener(this);
      }
    }
  }

  public final void refresh3()
  {
    updateEnabled();
  }

  public final void propertyChange(PropertyChangeEvent evt)
  {
    updateEnabled();
  }

  @Override
  protected final boolean isAvailable(EditorTextArea editor)
  {
    final EditUndoManager delegate = editor.getSearchDelegate();
    return (delegate != null && getAction(delegate).isEnabled());
  }

  @Override
  protected final void perform(EditorTextArea editor)
  {
    final EditUndoManager delegate = editor.getSearchDelegate();
    if (delegate == null)
    {
      return;
    }
    getAction(delegate).actionPerformed(new ActionEvent(editor, 1001, ""));
  }
}
// Local Variables:
// mode: java
// End:
