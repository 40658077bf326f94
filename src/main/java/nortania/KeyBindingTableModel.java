package nortania;

/**
 * Type-ahead search over the accelerator table, matching the menu item names.
 */
final class KeyBindingTableModel extends RowSearcher {
  KeyBindingTableModel(AcceleratorPanel accelerators, ResizingTable table) {
    super(table);
  }

  @Override
  protected final String toSearchText(Object rowValue) {
    // Rows are AcceleratorItem objects, and their names are the text that typing searches.
    return ((AcceleratorItem) rowValue).getName();
  }
}
