/*
 * Opens the replace panel for the group's focused editor. The action is enabled only while a
 * focused editor exists and is editable. The constructor registers it as a group listener, so each
 * refresh re-runs that check.
 */
package nortania;

public final class ApplyChangeAction extends BaseAction implements Refreshable4
{
  private final EditorGroup editors;
  private final AppConfig findOptions;
  private final SearchOptionsHolder options;

  public ApplyChangeAction(EditorActionSource group,
      SearchOptionsHolder options, AppConfig findOptions)
  {
    super();
    Log2.checkNotNull(group);
    this.options = Log2.checkNotNull(options);
    this.findOptions = Log2.checkNotNull(findOptions);

    this.editors = group.getActionContext();
    this.editors.addListener(this);
    updateEnabled();
  }

  public final void perform()
  {
    // checkNotNull fails when no editor has focus; isEnabledAllowed disables the action in that
    // case.
    final EditorTextArea editor = Log2.checkNotNull(editors.getFocusedEditor());
    ReplacePanel.open(editor, options, findOptions);
  }

  public final void refresh()
  {
    updateEnabled();
  }

  @Override
  protected final boolean isEnabledAllowed()
  {
    if (!super.isEnabledAllowed())
    {
      return false;
    }
    final EditorTextArea focusedEditor = editors.getFocusedEditor();
    return focusedEditor != null && focusedEditor.isEditable();
  }
}
// Local Variables:
// mode: java
// End:
