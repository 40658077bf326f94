/*
 * Shows the dialog for each license check outcome and passes the given config to every dialog.
 * confirm reports an expired evaluation and offers a purchase button. retry reports that free
 * updates do not cover this version and offers an update purchase. cancel reports an invalid
 * license file. install is the only way to create an instance, and it hands the new handler
 * straight to the host.
 */
package nortania;

final class LicenseExpiryHandler implements ResultHandler {
    private final AppConfig parent;

    public static void install(ListenerHost host, AppConfig parent) {
        host.accept(new LicenseExpiryHandler(parent));
    }

    private LicenseExpiryHandler(AppConfig parent) {
        this.parent = (AppConfig) Log2.checkNotNull(parent);
    }

    public void confirm() {
        BrowserLinkItem.showWithButton("Evaluation Period Expired",
                "Your evaluation period for NortaNia is over.",
                "Click 'Purchase' to purchase a license now or 'Exit' to exit NortaNia.",
                "Purchase", "http://www.vendor.example/nortania/purchase.html",
                "Exit", parent);
    }

    public void retry() {
        BrowserLinkItem.showWithButton("Free Updates Expired",
                "The free update of your NortaNia license does not cover this version.",
                "You may use an older NortaNia version or purchase an update.",
                "Purchase Update", "http://www.vendor.example/nortania/purchase-update.html",
                "Exit", parent);
    }

    public void cancel() {
        ErrorDialogs.showError("Invalid License File", "Your license file is invalid.",
                "NortaNia will exit now.", parent);
    }
}
