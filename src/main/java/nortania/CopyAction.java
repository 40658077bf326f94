/*
 * Copies the displayed text of every selected tree row to the clipboard when the platform shortcut
 * plus C is pressed while the tree has focus. For each selected path it asks the tree's current
 * cell renderer for a component and reads text from it according to its type. Each row's text is
 * trimmed, and the rows are joined with the platform line separator.
 */
package nortania;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

final class CopyAction implements ActionListener {

  private CopyAction(CustomTree tree) {
    this.tree = tree;
  }
  
  public static void install(CustomTree tree) {
    tree.registerKeyboardAction(new CopyAction(tree), "Copy", 
	KeyStroke.getKeyStroke(KeyEvent.VK_C, AcceleratorMask.shortcutMask ,false), 
	JComponent.WHEN_FOCUSED);    
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Null when nothing is selected; the loop is then skipped and an empty string is copied.
    TreePath[] selecteds = this.tree.getSelectionPaths();
    StringBuffer value = new StringBuffer();

    if (selecteds != null) {
      for (TreePath path : selecteds) {
	Object object = path.getLastPathComponent();

	TreeCellRenderer r = this.tree.getCellRenderer();

	/*
	 * Render the node to obtain its displayed text.
	 */

	int row = this.tree.getRowForPath(path);

	// The flags pass the node as selected, expanded, leaf and focused whatever its real state;
	// only the text of the result is used.
	Component rendererComponent = r
		.getTreeCellRendererComponent(this.tree, object, true,
		    true, true, row, true);

	String realText = null;

	// A component of any other type leaves realText null before the trim.
	if (rendererComponent instanceof JLabel) {
	  JLabel label = (JLabel) rendererComponent;
	  realText = label.getText();
	} else if (rendererComponent instanceof TwoPartTreeCellRenderer) {
	  TwoPartTreeCellRenderer rrenderer = (TwoPartTreeCellRenderer) rendererComponent;
	  realText = rrenderer.getDisplayText();
	} else if (rendererComponent instanceof TreeNodeRenderer) {
	  TreeNodeRenderer frenderer = (TreeNodeRenderer) rendererComponent;
	  realText = frenderer.emptyText();
	}

	realText = Strings.trimToEmpty(realText);
	
	value.append(realText);
	value.append(Platform.getLineSeparator());
      }
    }

    if (value.length() > 0) {
      // Removes the separator appended after the last row, so three selected rows give text with
      // two separators.
      value.setLength(value.length() - Platform.getLineSeparator().length());
    }

    ComponentUtils.copyToClipboard(value.toString());
  }

  private final CustomTree tree;
}
