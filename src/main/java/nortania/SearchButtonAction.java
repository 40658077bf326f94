/*
 * Action of the leading search button: it opens the field's popup menu anchored at clearField and
 * is enabled only while a popup menu has been set.
 */
package nortania;

final class SearchButtonAction extends BaseAction {
    private SearchField searchField;
    
    SearchButtonAction(SearchField searchField) {
        this.searchField = searchField;
    }

    @Override
    protected boolean isEnabledAllowed() {
        return super.isEnabledAllowed() && searchField.popupMenu != null;
    }

    @Override
    public void perform() {
        PopupMenus.showPopup(searchField.clearField, searchField.popupMenu);
    }
}
