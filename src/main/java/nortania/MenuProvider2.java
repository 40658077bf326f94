/*
 * Builds the text field's right-click menu from scratch on each request. It holds undo, then cut,
 * copy and paste, then select all, each an EditAction bound to textField, with updateSeparator
 * calls between the groups.
 */
package nortania;

import javax.swing.JPopupMenu;

final class MenuProvider2 implements Menu {
    private SearchField searchField;
    
    MenuProvider2(SearchField searchField) {
        this.searchField = searchField;
    }

    public JPopupMenu getPopupMenu() {
        MenuBuilder builder = new MenuBuilder("context", false);

        builder.addItem(EditAction.createUndo(searchField.textField));

        builder.updateSeparator();

        builder.addItem(EditAction.createCut(searchField.textField));
        builder.addItem(EditAction.createCopy(searchField.textField));
        builder.addItem(EditAction.createPaste(searchField.textField));

        builder.updateSeparator();
        builder.addItem(EditAction.createSelectAll(searchField.textField));

        // Each call returns a new popup menu, and nothing is cached between openings.
        return builder.getMenu().getPopupMenu();
    }
}
