/*
 * Shows the three license problem messages. confirm and retry show a dialog whose purchase button
 * leads to a web page, while cancel shows a plain error dialog about an invalid license file.
 */
package nortania;

public final class LicenseDialogs implements ResultHandler {
	private final AppConfig appConfig;

	public LicenseDialogs(AppConfig appConfig) {
		this.appConfig = appConfig;
	}

	public final void confirm() {
		String title = "Expired Demo License";
		String line1 = "The evaluation period for this demo license file is over.";
		String line2 = "Click 'Purchase' to purchase a license now.";
		String buttonText = "Purchase";
		String link = "http://www.vendor.example/nortania/purchase.html";
		// BrowserLinkItem.show builds the dialog from the title, the two message lines, the button
		// label and the page that the button opens.
		BrowserLinkItem.show(title, line1, line2, buttonText, link, appConfig);
	}

	public final void retry() {
		String title = "Free Updates Expired";
		String line1 = "The free update period for this license does not cover this version.";
		String line2 = "You may use an older NortaNia version or purchase an update.";
		String buttonText = "Purchase Update";
		String link = "http://www.vendor.example/nortania/purchase-update.html";
		BrowserLinkItem.show(title, line1, line2, buttonText, link, appConfig);
	}

	public final void cancel() {
		String title = "Invalid License File";
		String line1 = "The specified file is no valid NortaNia license file.";
		String line2 = "Please specify the right one.";
		ErrorDialogs.showError(title, line1, line2, appConfig);
	}
}
