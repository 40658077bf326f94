package nortania;

import java.awt.BorderLayout;
import java.awt.Cursor;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Wraps an option editor and puts a browse button beside its input. The wrapped setting supplies
 * the label; pressing the button calls onChanged.
 */
public abstract class SettingEditor extends ToggleBase
{
  private final ToggleBase setting;
  private final BrowseButtonHolder buttonHolder;
  private final boolean expanded;
  private boolean busy;
  private JComponent panel;

  /**
   * Called when the browse button is pressed.
   */
  protected abstract void onChanged();

  /**
   * With forwardChanges, every value change of the setting is reported as a change of this
   * editor. expanded tells the layout to let the input grow horizontally.
   */
  protected SettingEditor(final ToggleBase setting, final boolean forwardChanges,
    final boolean expanded)
  {
    this.setting = (ToggleBase)Log2.checkNotNull(setting);
    this.expanded = expanded;
    this.buttonHolder = new HeldRunner(this);
    if (forwardChanges)
      setting.addListener(new ForwardingListener(this));
  }

  public final ToggleBase getSetting()
  {
    return setting;
  }

  public final BrowseButtonHolder getButtonHolder()
  {
    return buttonHolder;
  }

  public final JComponent getPrimaryPanel()
  {
    return setting.getPrimaryPanel();
  }

  /**
   * The input of the setting with the browse button on its right, built on first request.
   */
  public final JComponent getSecondaryPanel()
  {
    // Built once and cached: a Swing component has one parent, so building again would take the
    // setting's input out of the earlier panel.
    if (panel==null)
    {
      final JPanel result = new JPanel(new BorderLayout(DialogSpaces.getInstance().getHorizontalGap(),0));
      // The wrapper takes no focus; the input and the button do.
      result.setFocusable(false);
      result.add(setting.getSecondaryPanel(),BorderLayout.CENTER);
      result.add(buttonHolder.getButton(),BorderLayout.EAST);
      panel = result;
    }
    return panel;
  }

  public final boolean isExpanded()
  {
    return expanded;
  }

  protected void onEnabledChanged()
  {
    // The wrapped setting follows this editor's enabled state.
    setting.setEnabledState(isEnabledState());
    updateButton();
  }

  /**
   * While busy, the browse button is disabled and the panel shows the wait cursor.
   */
  protected final void setBusy(final boolean busy)
  {
    // An unchanged state returns early, so cursor and button are left alone.
    if (this.busy==busy)
      return;
    this.busy = busy;
    // getSecondaryPanel builds the panel when needed, so this works before first display; a null
    // cursor inherits the parent's.
    getSecondaryPanel().setCursor(busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : null);
    updateButton();
  }

  private void updateButton()
  {
    // Both setBusy and onEnabledChanged end here, so neither state alone can enable the button.
    buttonHolder.getButton().setEnabled(isEnabledState() && !busy);
  }
}
