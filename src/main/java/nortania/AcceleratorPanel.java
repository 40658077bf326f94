/*
 * Builds the Accelerators settings page: a sortable table of AcceleratorItem rows beside a
 * keystroke field and Assign, Clear and Reset buttons. collectEntries fills the table by walking a
 * menu model; the field and buttons edit only the rows' keystrokes, and commitChanges later copies
 * each row's keystroke into its keymap. Selection changes refresh the field through
 * updateControls, and assignKeyStroke checks the chosen keystroke against other rows in the same
 * keymap before applying it. Subclasses decide how conflict text appears through showMessage.
 */
package nortania;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public abstract class AcceleratorPanel implements PageInfo {
  private final BaseAction assignAction;
  private final BaseAction clearAction;
  private final BaseAction resetAction;
  /**
   * Holds every AcceleratorItem row; ClearAction and ResetAction also refresh it after editing
   * rows in place.
   */
  final ColumnTableModel table;
  final KeyStrokeSetting keyStrokeField;
  final AppConfig frame;
  /**
   * Places the table at grid position 0,0 with spans 1 and 9, the keystroke field at 2,0, and the
   * Assign, Clear and Reset buttons at 2,4, 2,6 and 2,8.
   */
  public final JComponent getComponent() {
    GridBagBuilder b = new GridBagBuilder();
    b.getHeight(0);
    b.finishRow();
    b.getResizableHeight(0);
    b.addColumnGap();
    b.getHeight(0);
    b.addColumnGap();
    b.getHeight(0);
    b.addColumnGap();
    b.getHeight(0);
    b.getResizableWidth(0);
    b.addRowGap();
    b.getWidth(0);
    b.add(TableScrollPane.createWithSize(table.getTable(), 3, 12, 300, 400), 0, 0, 1, 9);
    b.add(keyStrokeField, 2, 0);
    b.add(ButtonFactory.createButton(assignAction), 2, 4);
    b.add(ButtonFactory.createButton(clearAction), 2, 6);
    b.add(ButtonFactory.createButton(resetAction), 2, 8);
    return b.build();
  }

  public final String getTitle() {
    return "Accelerators";
  }

  /**
   * Writes back every row, changed or not, so a cleared row stores null for its action in its
   * keymap.
   */
  public final void commitChanges() {
    Iterator items = table.getItems().iterator();
    while (items.hasNext()) {
      AcceleratorItem item = (AcceleratorItem) items.next();
      AppSettings keymap = item.getKeymap();
      keymap.put(item.getAction(), item.getKeyStroke());
    }
  }

  /**
   * Wraps the single context in a list and walks it, building a fresh list of rows that is then
   * handed to the table.
   */
  public final void collectEntries(AcceleratorContext context) {
    List collection = Collections.singletonList(context);
    List accelerators = new ArrayList();
    Iterator targets = collection.iterator();
    while (targets.hasNext()) {
      AcceleratorContext targetContext = (AcceleratorContext) targets.next();
      AppSettings keymap = targetContext.getKeymap();
      MenuModel target = targetContext.getTarget();
      ActionNamer namer = targetContext.getNamer();
      Map mapping = targetContext.getMapping();
      target.applyTo(new AcceleratorCollector(this, namer, accelerators, keymap, target, mapping));
    }
    table.setItems(accelerators);
  }

  /**
   * Returns null when there are no conflicts, which clears the message; otherwise names only the
   * first conflict, e.g. two conflicts give "This accelerator is already used for Open and other
   * menu items."
   */
  private static String buildConflictMessage(List conflicts) {
    if (conflicts.isEmpty()) {
      return null;
    }
    StringBuilder builder = new StringBuilder();
    builder.append("This accelerator is already used for ");
    builder.append(((AcceleratorItem) conflicts.get(0)).getName());
    if (conflicts.size() > 1) builder.append(" and other menu items");
    builder.append(".");
    return builder.toString();
  }

  /**
   * Looks up at most one clashing row per given item; the same row can appear twice when two items
   * clash with it, and one selected row can be reported as the conflict of another selected row.
   */
  final List findConflicts(Set items, KeyStroke keyStroke) {
    List conflicts = new ArrayList();
    Iterator allItems = items.iterator();
    while (allItems.hasNext()) {
      AcceleratorItem item = (AcceleratorItem) allItems.next();
      List allTable = table.getItems();
      AcceleratorItem conflict = findConflict(keyStroke, item, allTable);
      if (conflict != null) {
        conflicts.add(conflict);
      }
    }
    return conflicts;
  }

  /**
   * Enables the field only for a non-empty selection with no repeated action; it then shows the
   * keystroke shared by all selected rows, or null when they differ.
   */
  final void updateControls() {
    List selectedItems = MenuBuilder.getSelectedItems(table.getTable());
    if (hasUniqueActions(selectedItems)) {
      keyStrokeField.setKeyStroke(
        
        getEqualSyntaxes(
          selectedItems));
      keyStrokeField.setEnabledState(true);
    } else {
      keyStrokeField.setKeyStroke((KeyStroke)null);
      keyStrokeField.setEnabledState(false);
    }
  }

  /**
   * Returns the keystroke common to every item, or null when any differs: strokes A, A, B give
   * null, and an empty list also gives null.
   */
  private static KeyStroke getEqualSyntaxes(List items) {
    KeyStroke first = null;
    boolean isFirst = false;
    Iterator iterator = items.iterator();
    while (iterator.hasNext()) {
      AcceleratorItem item = (AcceleratorItem) iterator.next();
      if (!isFirst) {
        first = item.getKeyStroke();
        isFirst = true;
      } else {
        if (!Comparisons.equalsNullSafe(item.getKeyStroke(), first)) {
          return null;
        }
      }
    }
    return first;
  }

  /**
   * A match needs another row of the same keymap instance, compared by identity, with an equal
   * keystroke; keyStroke must not be null, which both callers ensure.
   */
  private static AcceleratorItem
    findConflict(KeyStroke keyStroke, AcceleratorItem item, Iterable allItems) {
    Iterator items = allItems.iterator();
    while (items.hasNext()) {
      AcceleratorItem currentItem = (AcceleratorItem) items.next();
      if (currentItem != item
          && currentItem.getKeymap() == item.getKeymap()
          && keyStroke.equals(currentItem.getKeyStroke())) {
        return currentItem;
      }
    }
    return null;
  }

  /**
   * False for an empty selection or when two rows share an action; AssignAction uses the same test
   * to decide whether it is enabled.
   */
  static boolean hasUniqueActions(Collection items) {
    if (items.isEmpty()) return false;
    Set actions = new HashSet();
    Iterator iterator = items.iterator();
    while (iterator.hasNext()) {
      AcceleratorItem item = (AcceleratorItem) iterator.next();
      if (!actions.add(item.getAction())) {
        return false;
      }
    }
    return true;
  }

  /**
   * Shows no message while the field is empty, since findConflict needs a keystroke to compare.
   */
  final void updateConflictMessage(KeyStrokeBinding binding) {
    KeyStroke keyStroke = keyStrokeField.getKeyStroke();
    if (keyStroke == null) {
      showMessage((String) null);
      return;
    }
    showMessage(buildConflictMessage(findConflicts(binding.getSelectedValues(), keyStroke)));
  }

  /**
   * Requires a keystroke in the field; when conflicts exist, the user's answer decides whether
   * they are cleared, kept, or the assignment is abandoned.
   */
  final void assignKeyStroke(Set items) {
    KeyStroke keyStroke = keyStrokeField.getKeyStroke();
    Log2.checkNotNull(keyStroke);
    List conflicts = findConflicts(items, keyStroke);
    if (conflicts.size() > 0) {
      String message = buildConflictMessage(conflicts);
      AbstractDialog q = ErrorDialogs.createDialog(
        "Accelerators",
        "Other menu items have this accelerator assigned. Should their accelerator be cleared?",
        message,
        "Clear Others",
        "Keep Others",
        false);
      int answer = frame.decide(q);
      // 8 clears the other accelerators, 4 keeps them, anything else cancels
      if (answer != 8 && answer != 4) {
        // Folding every other answer into 1 lets the branch below return without changing any row.
        answer = 1;
      }
      if (answer == 8) {
        Iterator iterator = conflicts.iterator();
        while (iterator.hasNext()) {
          AcceleratorItem i = (AcceleratorItem) iterator.next();
          i.setKeyStroke(null);
        }
      } else {
        if (answer != 4) {
          return;
        }
      }
    }
    // Reached with no conflicts, after clearing them, or when keeping them; keeping leaves two
    // rows in one keymap with the same keystroke.
    Iterator iterator = items.iterator();
    while (iterator.hasNext()) {
      AcceleratorItem i = (AcceleratorItem) iterator.next();
      i.setKeyStroke(keyStroke);
    }
    table.refresh2();
  }

  protected abstract void showMessage(String message);

  /**
   * singleFile adds a leading Window column with each row's menu title. All three actions share
   * one KeyStrokeBinding over the table and the field, so their enabled state follows both the
   * selection and the keystroke.
   */
  public AcceleratorPanel(boolean singleFile, AppConfig parent) {
    this.frame = (AppConfig) Log2.checkNotNull(parent);
    List columns = new ArrayList();
    if (singleFile) {
      columns.add(new WindowColumn(this, "Window"));
    }
    columns.add(new MenuItemColumn(this, "Menu Item"));
    columns.add(new AcceleratorColumn(this, "Accelerator"));
    columns.add(new KeyStrokeCellRenderer(this, "Default"));
    table = ColumnTableModel.create(columns, true);
    SortableTable jTable = SortableTable.create(table);
    keyStrokeField = new KeyStrokeSetting("Accelerator");
    jTable.getSelectionModel().addListSelectionListener(new SelectionListener(this));
    DoubleClickListener.install(jTable, new RefreshListener(this), KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
    TableSearchBinding.install(jTable, new KeyBindingTableModel(this, jTable));
    KeyStrokeBinding e = new KeyStrokeBinding(table, keyStrokeField);
    final KeyStrokeBinding u2 = e;
    AssignAction assignAction1 = new AssignAction(this, u2);
    assignAction1.setName("Assign");
    u2.addAction(assignAction1);
    assignAction = assignAction1;
    final SelectionTracker u1 = e;
    ClearAction clearAction1 = new ClearAction(this, u1);
    clearAction1.setName("Clear");
    u1.addAction(clearAction1);
    clearAction = clearAction1;
    final SelectionTracker u = e;
    ResetAction resetAction1 = new ResetAction(this, u);
    resetAction1.setName("Reset");
    u.addAction(resetAction1);
    resetAction = resetAction1;
    e.addListener(new ChangeHandler(this, e));
    e.setEnabled(true);
    // Sets the field from the initial selection; with nothing selected it is cleared and disabled.
    updateControls();
  }

}
