/*
 * Label whose foreground colour survives look-and-feel updates; the constructor always uses
 * leading alignment, whatever the owner and alignment arguments are.
 */
package nortania;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JLabel;

final class TitleLabel extends JLabel
{
  @Override
  public final void updateUI()
  {
    Color foreground = getForeground();
    super.updateUI();
    setForeground(foreground);
  }

  TitleLabel(TitledPanel owner, String text, Icon icon, int alignment)
  {
    super(text, icon, JLabel.LEADING);
  }
}
