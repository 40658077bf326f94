/*
 * Dialog for registering a license file chosen in a file picker. The picker is validated through
 * this dialog: the file must be an existing regular file and must differ from the current license
 * file. On OK the file is read through the OptionSet and the status is handed to ProductInfo;
 * unless a non-null status carries no license, the file is copied to the license location, a
 * restart is offered and the dialog closes. Failures show a warning and keep the dialog open.
 */
package nortania;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public final class RegisterDialog extends ControllerDialog implements Validator
{
    /**
     * Shared by createContentPanel, which adds the file field, and createButtons, which adds the
     * purchase button.
     */
    private final EventSink bindings = EventSink.create();
    private final AppConfig owner;
    private final OptionSet licenseManager;
    private final ProductInfo productInfo;
    private final FilePicker licenseFileField;
    private final String title;

    public RegisterDialog(
            AppConfig owner,
            OptionSet licenseManager,
            ProductInfo productInfo) {
        super(productInfo.getRegisterTitle(), productInfo.getCommercialMessage());
        this.owner = Log2.checkNotNull(owner);
        this.licenseManager = Log2.checkNotNull(licenseManager);
        this.productInfo = Log2.checkNotNull(productInfo);
        FileChooser chooser = FileChooserFactory.createChooserFor(
                null, null, null);
        licenseFileField = new FilePicker("License File", chooser, owner);
        title = "Register " + productInfo.getProductName();
        setTitle(title);
        getOkAction().setName("Register");
        // Registers the file field for validation against this dialog's validate.
        createRunner().run(licenseFileField, this);
    }
    
    @NotNull
    @Override
	protected final JComponent createContentPanel() {
        licenseFileField.layoutInto(bindings);
        bindings.apply();
        GridBagBuilder builder = new GridBagBuilder();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addColumn();
        builder.addColumnGap();
        builder.addColumn();
        JComponent label = ComponentFactory.createWrappedLabel(
                productInfo.getLicenseMessage(),
                IconSheet.getSystemFont(),
                400);
        // The message spans three columns of row 0, above the file field in row 2.
        builder.add(label, 0, 0, 1, 3);
        builder.add(licenseFileField, 2, 0);
		return builder.build();
    }

    public final void validate(ToggleBase source) throws ValidationException {
        if (source == licenseFileField) {
            File file = licenseFileField.getFile();
            if (file == null || !file.isFile()) {
                throw new ValidationException("Please choose a valid license file. " +
                        "You should have received it as an e-mail attachment after purchase.");
            }
            // Choosing the active license file again is rejected; File.equals compares paths, not
            // file contents.
            if (file.equals(licenseManager.getLicenseFile())) {
                throw new ValidationException("You've chosen the current license file.\n" +
                        "Please choose a different one.");
            }
        }
    }

    @Override
	protected final JButton createButtons(ButtonBar bar) {
        OpenUrlTask purchaseAction = ListPanel.createPurchaseTask(productInfo.getLicenseSource(),
                "register",
                title,
                owner);
        bindings.addButton(bar.createButton(purchaseAction, ButtonAlignment.OTHER));
        JButton registerButton = bar.createButton(getOkAction(), ButtonAlignment.AFFIRMATION);
        bar.createButton(getCancelAction(), ButtonAlignment.CANCEL);
        return registerButton;
    }

    @Override
    protected final void okPerformed() {
        // Returns without closing when the dialog is not valid.
        if (!isValid()) return;
        File file = licenseFileField.getFile();
        Log2.checkNotNull(file);
        ListenerHost status;
        try {
            status = licenseManager.readLicenseStatus(file);
        }
        catch (Exception e) {
            ErrorDialogs.showWarning(
                    title,
                    "Please enter or choose a valid license file.",
                    "The specified file is invalid.",
                    owner);
            return;
        }
        if (status != null) {
            productInfo.applyLicense(owner, status);
            // A status with no license stops here after being passed to ProductInfo; a null status
            // skips this check and goes on to the copy.
            if (status.getLicense() == null) return;
        }
        // The file is copied only after its status has been read and accepted. A copy failure
        // returns before super.okPerformed(), so the dialog stays open.
        try {
            DigestUtil.copyUrl(
                    licenseFileField.getFile().toURI().toURL(),
                    licenseManager.getLicenseFile());
        }
        catch (IOException e) {
            String message = e.getMessage();
            // The exception message fills the details line, e.g. "Details: Access denied".
            ErrorDialogs.showWarning(title, "An error occurred while registering the license file!", MessageFormat.format("Details: {0}", message), owner);
            return;
        }
        // The restart is offered before the dialog closes.
        productInfo.promptRestart(title, owner);
        super.okPerformed();
    }
}
