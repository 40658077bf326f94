/*
 * Forwards each value change of a license radio option to LicenseSetupPage.updateControls.
 */
package nortania;

final class LicenseSetupListener implements ValueListener2
{
    private LicenseSetupPage page;

    LicenseSetupListener(LicenseSetupPage page) {
        this.page = page;
    }

    public final void onValue(PanelProvider context) {
        page.updateControls();
    }
}
