/*
 * Panel with a label on one row and a horizontal toolbar separator in the same column on the row
 * below. It shows the label text as its string form and keeps the label's enabled state in line
 * with its own.
 */
package nortania;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public final class LabeledSeparatorPanel
  extends JPanel {

  private final JLabel label;

  static public JComponent create(final String displayName) {
    return new LabeledSeparatorPanel(displayName, false);
  }

  private LabeledSeparatorPanel(final String displayName, boolean isUsedDirectly) {
    this.label = new JLabel(displayName);
    final JToolBar.Separator separator;
    separator = new JToolBar.Separator();
    separator.setOrientation(JToolBar.HORIZONTAL);
    final GridBuilder builder = new GridBuilder(this);
    final int labelColumn = builder.getWidth(0);
    builder.add( label, labelColumn, builder.getHeight(0) );
    builder.finishRow();
    builder.add( separator, labelColumn, builder.getResizableHeight(0), false,true,false,true );
  }

  @Override
  public final String toString() {
    return label.getText();
  }

  @Override
  public final void setEnabled(final boolean isEnabled) {
    // A panel does not pass its enabled state on to its children, so the label is updated
    // separately and its text dims with the panel.
    super.setEnabled(isEnabled);
    label.setEnabled(isEnabled);
  }

}
