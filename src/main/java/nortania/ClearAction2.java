/*
 * Action that empties the search field's text and moves keyboard focus back into it.
 */
package nortania;

final class ClearAction2 extends BaseAction {
    private SearchField searchField;
    
    ClearAction2(SearchField searchField) {
        this.searchField = searchField;
    }

    @Override
    public void perform() {
        // A null text empties the field, and the document listener then refreshes the clear state.
        searchField.textField.setText(null);
        searchField.requestFocusField();
    }
}
