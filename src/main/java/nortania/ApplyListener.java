package nortania;

final class ApplyListener implements MenuPopulator {
  private final MenuPopulator next;
  private EditorTextArea source;
  private EditorTextArea target;
  private String label;
  private boolean fromLeft;

  ApplyListener(final CompareView view, final EditorTextArea source,
     final EditorTextArea target, final String label,
     final boolean fromLeft)
  {
    // Store arguments as fields
    this.source = source;
    this.target = target;
    this.label = label;
    this.fromLeft = fromLeft;

    // Get current editor popup-menu populator
    this.next = source.getMenuPopulator();
  }

  public final void populate(final MenuBuilder menu, final int column,
     int lineIndex)
  {
    // Only apply if target is editable
    if (target.isEditable()) {
      menu.addItem(new InnerLineChangeAction(label, source, target, column,
        lineIndex, fromLeft));
    }

    // Fill in previous menu-populators
    if (next != null) {
      menu.updateSeparator();
      next.populate(menu, column, lineIndex);
    }
  }
}
