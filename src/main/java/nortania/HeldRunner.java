/*
 * Turns a browse action into an onChanged call on the owning SettingEditor.
 */
package nortania;

final class HeldRunner extends BrowseButtonHolder
{
  HeldRunner(SettingEditor editor)
  {
    super();
    owner = editor;
  }
    @Override
    protected final void onBrowse()
    {
      owner.onChanged();
    }

    private SettingEditor owner;
}
