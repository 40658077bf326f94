/*
 * The holder registers itself as the button's only shown action listener when constructed, so
 * every press runs the subclass's onBrowse; callers place the button via getButton and label it
 * with setIconAndText.
 */
package nortania;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Holds the browse button of an editor; pressing the button calls onBrowse.
 */
public abstract class BrowseButtonHolder implements ActionListener
{
  private final JButton button = new JButton();

  protected abstract void onBrowse();

  protected BrowseButtonHolder()
  {
    // Registering here attaches the listener before any subclass constructor runs, so no subclass
    // step is needed to wire the button.
    button.addActionListener(this);
  }

  public final JButton getButton()
  {
    return button;
  }

  public final void setIconAndText(final Icon icon, final String text)
  {
    button.setIcon(icon);
    button.setText(text);
  }

  public final void actionPerformed(final ActionEvent e)
  {
    onBrowse();
  }
}
