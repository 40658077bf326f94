/*
 * Relays value notifications from any editor to the owning SettingEditor as its own change.
 */
package nortania;

final class ForwardingListener
    implements ValueListener2
{
  ForwardingListener(SettingEditor settingEditor)
  {
    owner = settingEditor;
  }
    public final void onValue(PanelProvider editor)
    {
      owner.fireChanged();
    }

    private SettingEditor owner;
}
