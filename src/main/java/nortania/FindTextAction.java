/*
 * Shows a find dialog for the focused editor, seeded with the saved options and the current
 * selection. It stores the resulting query and runs it forward. The two step actions it creates
 * reuse that query to search again in either direction. A group listener keeps its own enablement,
 * and that of both step actions, current.
 */
package nortania;

/**
 * Action doing text search
 */
public final class FindTextAction extends BaseAction implements Refreshable4
{
  private final BaseAction forwardAction;
  private final BaseAction backwardAction;
  final EditorGroup editors;
  final AppConfig findOptions;
  private final SearchOptionsHolder context;
  /**
   * Query from the last confirmed dialog; FindListener resets it to null when nothing more is
   * found, which makes the step actions reopen the dialog.
   */
  SearchQuery activeFinder;
  private boolean searching;

  public FindTextAction(EditorActionSource group, SearchOptionsHolder context,
      AppConfig findOptions)
  {
    super();
    Log2.checkNotNull(group);
    this.context = Log2.checkNotNull(context);
    this.findOptions = Log2.checkNotNull(findOptions);
    this.editors = group.getActionContext();

    this.forwardAction = createFinder(true);
    this.backwardAction = createFinder(false);

    this.editors.addListener(this);
    updateEnabled();
  }

  @Override
  public final void perform()
  {
    final EditorTextArea focusedEditor = Log2.checkNotNull(editors
        .getFocusedEditor());

    final SearchOptions sopt = context.getSearchOptions();
    final FindPanel findPanel = new FindPanel();
    findPanel.loadSettings(sopt);
    findPanel.setSearchText(focusedEditor.getSelectedText());

    // A cancelled dialog leaves the saved options and the previous query untouched.
    if (!ErrorDialogs.showDialog(findPanel, findOptions))
    {
      return;
    }
    findPanel.saveSettings(sopt, context.getFlags());

    activeFinder = findPanel.createQuery();
    findWith(true);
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

  @Override
  public final void updateEnabled()
  {
    super.updateEnabled();

    // this will trigger updates on subactions
    forwardAction.updateEnabled();
    backwardAction.updateEnabled();
  }

  public final BaseAction getForwardAction()
  {
    return forwardAction;
  }

  public final BaseAction getBackwardAction()
  {
    return backwardAction;
  }

  private BaseAction createFinder(final boolean forwardForward)
  {
    return new FindStepAction(this, forwardForward);
  }

  final void findWith(boolean direction)
  {
    // Drops a find that starts while another is running, such as one triggered from a dialog the
    // callback shows. finally clears the flag even if the search throws.
    if (searching)
    {
      // ignore request
      return;
    }
    searching = true;
    try
    {
      final EditorTextArea focusedEditor = Log2.checkNotNull(editors
          .getFocusedEditor());
      final SearchCallback callback = new FindListener(this);
      activeFinder.find(focusedEditor, direction, callback);
    }
    finally
    {
      searching = false;
    }
  }
}
// Local Variables:
// mode: java
// End:
