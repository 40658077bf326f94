/*
 * Asks for a line number bounded by the focused editor's line count and scrolls that editor to it.
 * The action is enabled only while the group has a focused editor.
 */
package nortania;

public final class GoToLineAction extends BaseAction implements Refreshable4
{
  private final EditorGroup editors;
  private final AppConfig findOptions;

  public GoToLineAction(EditorActionSource group, AppConfig findOptions)
  {
    Log2.checkNotNull(group);
    this.findOptions = Log2.checkNotNull(findOptions);
    this.editors = group.getActionContext();

    editors.addListener(this);
    updateEnabled();
  }

  public final void perform()
  {
    final EditorTextArea focusedEditor = editors.getFocusedEditor();
    if (focusedEditor == null)
    {
      // ignore
      return;
    }
    final LineNumberDialog lineDlg = new LineNumberDialog(focusedEditor
        .getLineCount());

    if (!ErrorDialogs.showDialog(lineDlg, findOptions))
    {
      return;
    }

    // The dialog counts from 1, and scrollToLine gets the value minus one, so entering 1 passes 0.
    final int line = lineDlg.getLine() - 1;
    focusedEditor.scrollToLine(line);
  }

  public final void refresh()
  {
    updateEnabled();
  }

  @Override
  protected final boolean isEnabledAllowed()
  {
    return super.isEnabledAllowed() && editors.getFocusedEditor() != null;
  }
}
// Local Variables:
// mode: java
// End:
