/*
 * Pairs a popup-opening action with a chooser button built from that action, so pressing the
 * button shows whatever popup menu was last set. HolderAction reads the popupMenu and button
 * fields back from this object, which is why they are package-visible. A static helper reads a
 * tree's selection and yields a node only when exactly one path is selected.
 */
package nortania;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

public class ActionComponent {
   private BaseAction action;
   AbstractButton button;
   JPopupMenu popupMenu;
   
   /**
    * Until setPopupMenu is called, popupMenu is null, so the updateEnabled here runs while
    * HolderAction does not allow enabling.
    */
   public ActionComponent(String name) {
      this.action = new HolderAction(this);
      this.action.setIcon(Icons2.getScaledEditorMenuIcon());
      this.action.setName(name);
      this.action.updateEnabled();
      this.button = ButtonFactory.createChooserButton(this.action);
   }
   
   public final AbstractButton getButton() {
      return this.button;
   }
   
   /**
    * HolderAction's enabled rule reads this field, so updateEnabled follows the assignment;
    * passing null takes that permission away again.
    */
   public final void setPopupMenu(JPopupMenu popupMenu) {
      this.popupMenu = popupMenu;
      this.action.updateEnabled();
   }
   
   public final void setSelected(boolean selected) {
      this.button.setSelected(selected);
   }
   
   public final void attachTo(EventSink layoutTarget) {
      layoutTarget.addButton(this.button);
   }
   
   /**
    * Must run on the event thread. A null selection counts as empty, and paths whose last
    * component is null are skipped. A single remaining value is cast to BranchNode and returned,
    * while zero or several give null; for example, two selected rows yield null.
    */
   public static BranchNode getSingleSelectedNode(CustomTree tree) {
      SwingThreads.assertEdt();
      List target;
      TreePath[] selectionPaths;
      if (null == (selectionPaths = tree.getSelectionModel().getSelectionPaths())) {
    	  target = Collections.emptyList();
      } else {
    	 target = new ArrayList(selectionPaths.length);
    	 TreePath[] paths = selectionPaths;
    	 int length = selectionPaths.length;

         for (int i = 0; i < length; ++i) {
            TreePath path = paths[i];
            Object value;
            if (null != (value = path.getLastPathComponent())) {
            	((List)target).add(value);
            }
         }
      }

      List<Object> selectedValues = target;
      if (selectedValues.size() == 1) {
          return (BranchNode)selectedValues.get(0);
      } else {
          return null;
      }
   }
   
   public ActionComponent() {
   }   
}
