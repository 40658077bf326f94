package nortania;

import java.awt.BorderLayout;
import java.awt.Cursor;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Single-line text field with a browse button on its right; pressing the button calls onBrowse.
 */
public abstract class PathFieldBase extends SingleLineTextField
{
  private final BrowseButtonHolder buttonHolder = new BrowseButtonHolder()
  {
    protected void onBrowse()
    {
      // Forwards the button press of the holder to this class's abstract onBrowse.
      PathFieldBase.this.onBrowse();
    }
  };
  private boolean busy;
  private boolean editable = true;

  /**
   * Called when the browse button is pressed.
   */
  protected abstract void onBrowse();

  protected PathFieldBase(final String label)
  {
    super(label);
  }

  public final BrowseButtonHolder getButtonHolder()
  {
    return buttonHolder;
  }

  public final JButton getBrowse()
  {
    return buttonHolder.getButton();
  }

  /**
   * The text field with the browse button on its right.
   */
  @Override
  protected final JComponent createInputComponent()
  {
    final JPanel result = new JPanel(new BorderLayout(DialogSpaces.getInstance().getHorizontalGap(),0));
    // Only the panel refuses focus; the field and the button inside it can still take it.
    result.setFocusable(false);
    result.add(getTextField(),BorderLayout.CENTER);
    result.add(buttonHolder.getButton(),BorderLayout.EAST);
    return result;
  }

  @Override
  protected void onEnabledChanged()
  {
    super.onEnabledChanged();
    updateButton();
  }

  /**
   * A field that is not editable refuses typing and browsing alike.
   */
  public final void setEditable(final boolean editable)
  {
    this.editable = editable;
    getTextField().setEditable(editable);
    updateButton();
  }

  /**
   * While busy, the browse button is disabled and the field shows the wait cursor.
   */
  protected final void setBusy(final boolean busy)
  {
    // An unchanged state returns early, leaving the cursor and the button as they are.
    if (this.busy==busy)
      return;
    this.busy = busy;
    // A null cursor lets the panel show its parent's cursor again.
    getSecondaryPanel().setCursor(busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : null);
    updateButton();
  }

  private void updateButton()
  {
    // The button is enabled only while the field is enabled, editable and not busy; every setter
    // of these states ends here, so none of them is missed.
    buttonHolder.getButton().setEnabled(isEnabledState() && editable && !busy);
  }
}
