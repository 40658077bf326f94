/*
 * Setup page showing the license agreement panel above an acceptance checkbox. The checkbox is
 * registered with the page's validator callback, and validate throws while it is unchecked.
 * getMessage builds the welcome text from the product name given to the constructor.
 */
package nortania;

import javax.swing.JComponent;

public final class LicenseAgreementPage extends ValidatingSetting implements Validator
{
    private final CheckBoxToggle acceptCheckBox;
    private final JComponent contentPanel;
    private final ComponentController licenseAgreement;
    private final String productName;

    public LicenseAgreementPage(String productName, SyncPanel2 setup) {
        super("License Agreement", setup);
        this.productName = productName;
        acceptCheckBox = new CheckBoxToggle("I understand and agree to all terms and conditions of this agreement");
        licenseAgreement = PurchaseLinks.createLicensePanel();
        // Checked before anything else uses the panel, so no layout is ever built around a null
        // component.
        if (licenseAgreement == null) {
            // Setup cannot continue without the agreement panel
            System.exit(1);
        }
        // Validation must be registered before the checkbox is attached to its sink, so the
        // unchecked start state is already validated.
        getValidatorCallback().run(acceptCheckBox, this);
        acceptCheckBox.attach(EventSink.createAutoApply());
        GridBagBuilder builder;
        (builder = new GridBagBuilder()).addFillColumn();
        builder.addFillRow();
        builder.addRowGap();
        builder.addRow();
        builder.add(licenseAgreement, 0, 0);
        builder.add(acceptCheckBox.getSecondaryPanel(), 2, 0, 1, 1, true, true, true, false);
        contentPanel = builder.build();
    }

    @Override
    public final JComponent getContentPanel() {
        return contentPanel;
    }

    public final void validate(ToggleBase source) throws ValidationException {
        // Only the acceptance checkbox is ever rejected; any other source passes.
        if (source == acceptCheckBox && !acceptCheckBox.isSelected()) throw new ValidationException();
    }

    @Override
    public final String getMessage() {
        return "Welcome to " + productName + "! Please read the following license agreement carefully. You need to accept it to continue.";
    }
}
