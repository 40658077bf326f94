/*
 * Supplies the product name and the fixed texts for the registration dialogs, hands a license
 * status to LicenseDialogs, and offers a restart after a license change. The restart prompt closes
 * all windows through MainWindow only when the dialog returns true.
 */
package nortania;

public class ProductInfo
{
    private final PurchaseLinks licenseSource;
    private final MainWindow application;

    public String getProductName()
    {
        return "NortaNia";
    }

    public String getRegisterTitle()
    {
        return "Register NortaNia";
    }

    public String getCommercialMessage()
    {
        return "To use NortaNia for commercial usage after the evaluation period, you need to purchase a license.";
    }

    public String getLicenseMessage()
    {
        return "After purchase you have received an e-mail with an attached license file. " +
                "Save the license file on your disk and select it below.";
    }

    public PurchaseLinks getLicenseSource()
    {
        return licenseSource;
    }

    public void applyLicense(AppConfig owner, ListenerHost status)
    {
        // The status is passed a new LicenseDialogs bound to the given owner window.
        status.accept(new LicenseDialogs(owner));
    }

    public ProductInfo(PurchaseLinks licenseSource, MainWindow application) {
        this.licenseSource = Log2.checkNotNull(licenseSource);
        this.application = Log2.checkNotNull(application);
    }

    public void promptRestart(String title, AppConfig owner) {
        String message1 = "NortaNia has to be restarted for the license change to take effect.";
        String message2 = "You can do that now or manually later.";
        boolean exit = ErrorDialogs.showDialog(ErrorDialogs.createStyledDialog(
                MessagePanel.questionType,
                title,
                message1,
                message2,
                "Exit Now",
                "Exit Later",
                true,
                null), owner);
        // A false result closes nothing, leaving the restart to the user.
        if (exit) application.tryCloseAll();
    }
}
