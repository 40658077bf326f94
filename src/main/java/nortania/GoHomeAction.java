/*
 * Action that moves the file browser to the directory named by the user.home system property.
 */
package nortania;

import java.io.File;

final class GoHomeAction extends BaseAction {

	private final FileBrowserPanel browser;

	public GoHomeAction(FileBrowserPanel browser) {
		this.browser = browser;
		this.setName(UiStrings.getDirChooserHome());
	}

	@Override
	public final void perform() {
		String home = System.getProperty("user.home");
		browser.navigateTo(new File(home));
	}
}
