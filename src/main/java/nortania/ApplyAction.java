/*
 * Toggle action that shows or hides hidden directories in a FileBrowserPanel. It starts from the
 * panel's current setting and pushes the selection back on perform.
 */
package nortania;

final class ApplyAction extends BaseAction {

	private final FileBrowserPanel browser;

	public ApplyAction(FileBrowserPanel browser) {
		Log2.checkNotNull(browser);
		this.browser = browser;
		this.setName(UiStrings.getShowHiddenDirs());
		this.makeSelectable(true);
		this.setSelected(browser.isShowHidden());
	}

	@Override
	public final void perform() {
		browser.setShowHidden(this.isSelected());
	}
}
