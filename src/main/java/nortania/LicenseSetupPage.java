/*
 * Setup page where the user picks one of three radio options (trial, license file,
 * non-commercial); a license file picker and a purchase button belong to the license-file option.
 * updateControls recomputes enablement from evaluationExpired, pageEnabled and the chosen radio;
 * it runs in the constructor and again on every radio change through LicenseSetupListener. apply
 * reads the chosen license file through the OptionSet, hands the status to the ResultHandler and
 * records whether the trial option is chosen; the page stays disabled after apply unless apply
 * fails. saveLicense copies the file or creates an empty one.
 */
package nortania;

import java.io.File;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;

public final class LicenseSetupPage extends ValidatingSetting implements Validator {
    
    private final LicenseTextSource setupOptions;

    private final File defaultFile;

    private final JComponent contentPanel;

    private final RadioOption2 trialRadio;

    private final RadioOption2 licenseFileRadio;

    private final RadioOption2 browserRadio;

    private final JButton purchaseButton;

    private final FilePicker licenseFileField;

    private final ResultHandler resultHandler;

    private final OptionSet licenseManager;

    private final TrialState installer;

    private final JComponent licenseFileChooser;

    private final JComponent activationHint;

    private final JComponent browserHint;

    /**
     * Set once from links.hasLicense() or installer.isUpgradeRequired(); while true, only the
     * license-file option can be enabled.
     */
    private final boolean evaluationExpired;

    /**
     * False while apply runs; setPageEnabled keeps it in step with the controls.
     */
    private boolean pageEnabled = true;

    public LicenseSetupPage(
            String pageId,
            SyncPanel2 panel,
            File defaultFile,
            AppConfig owner,
            int iconIndex,
            OptionSet licenseManager,
            LicenseTextSource setupOptions,
            ResultHandler resultHandler,
            TrialState installer,
            PurchaseLinks links) {
        
        super(pageId, panel);
        
        // Each stored dependency passes through Log2.checkNotNull; pageId, panel and links are
        // only used here, not stored.
        this.defaultFile = Log2.checkNotNull(defaultFile);
        this.licenseManager = Log2.checkNotNull(licenseManager);
        this.setupOptions = Log2.checkNotNull(setupOptions);
        this.installer = Log2.checkNotNull(installer);
        this.resultHandler = Log2.checkNotNull(resultHandler);

        ButtonGroup radioGroup = new ButtonGroup();
        licenseFileRadio = new RadioOption2(setupOptions.getRegisteredTitle(), radioGroup);
        String htmlActivationHint = setupOptions.getRegisteredDescription();
        activationHint = ComponentFactory.createWrappedLabel(htmlActivationHint, IconSheet.getSmallFont(), 500);
        trialRadio = new RadioOption2(setupOptions.getFreeTitle(), radioGroup);
        String htmlLicenseFileHint = setupOptions.getFreeDescription();
        licenseFileChooser = ComponentFactory.createWrappedLabel(htmlLicenseFileHint, IconSheet.getSmallFont(), 500);
        browserRadio = new RadioOption2(setupOptions.getNonCommercialTitle(), radioGroup);
        String htmlBrowserHint = setupOptions.getNonCommercialDescription();
        browserHint = ComponentFactory.createWrappedLabel(htmlBrowserHint, IconSheet.getSmallFont(), 500);
        FileChooser fileChooser = FileChooserFactory.createChooserFor(null, null, null);
        licenseFileField = new FilePicker("License File", fileChooser, owner);
        evaluationExpired = links.hasLicense() || installer.isUpgradeRequired();
        // Preselects the license-file option when evaluationExpired, else the trial option;
        // loadSavedFile may later switch to the license-file option.
        if (evaluationExpired) licenseFileRadio.select();
        else trialRadio.select();
        // Picks the caption passed to the purchase task depending on the same flag.
        String caption = evaluationExpired ? "evaluationExpiredSetup" : "setup";
        OpenUrlTask purchaseAction = ListPanel.createPurchaseTask(links, caption, "Open Browser", owner);
        purchaseButton = ButtonFactory.createButton(purchaseAction);
        // Runs before the listeners are attached, so the initial enablement does not depend on a
        // change event.
        updateControls();
        LicenseSetupListener controlsListener = new LicenseSetupListener(this);
        licenseFileRadio.addListener(controlsListener);
        trialRadio.addListener(controlsListener);
        browserRadio.addListener(controlsListener);
        ValidationOperation validator = getValidatorCallback();
        // All three radios and the file field are validated through this page's validate; only the
        // file field can fail it.
        validator.run(licenseFileRadio, this);
        validator.run(trialRadio, this);
        validator.run(browserRadio, this);
        validator.run(licenseFileField, this);
        // Groups the radios, the purchase button and the file field in one EventSink that is
        // applied once.
        EventSink bindings = EventSink.create();
        licenseFileRadio.addTo(bindings);
        bindings.addButton(purchaseButton);
        licenseFileField.layoutInto(bindings);
        trialRadio.addTo(bindings);
        browserRadio.addTo(bindings);
        bindings.apply();
        GridBagBuilder builder = new GridBagBuilder();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addSpacer();
        builder.addRow();
        builder.addColumn();
        builder.addRow();
        builder.addSpacer();
        builder.addRow();
        builder.addSpacer();
        builder.addRow();
        builder.addColumn();
        builder.addRow();
        builder.addSpacer();
        builder.addRow();
        // Controls sit on rows 0, 2, 4, 6, 8, 10 and 12; the hint labels and the file field start
        // at column 1, indented under their radio, and the purchase button shares row 4 with the
        // license-file radio at column 5.
        builder.add(trialRadio.getSecondaryPanel(), 0, 0, 1, 6, true, true, true, false);
        builder.add(licenseFileChooser, 2, 1, 1, 5);
        builder.add(purchaseButton, 4, 5);
        builder.add(licenseFileRadio.getSecondaryPanel(), 4, 0, 1, 4, true, true, true, false);
        builder.add(activationHint, 6, 1, 1, 5);
        builder.add(licenseFileField, 8, 1, 1, 3);
        builder.add(browserRadio.getSecondaryPanel(), 10, 0, 1, 6, true, true, true, false);
        builder.add(browserHint, 12, 1, 1, 5);
        contentPanel = builder.build();
    }

    public final void validate(ToggleBase source) throws ValidationException {
        if (source == licenseFileField) {
            File file = licenseFileField.getFile();
            // A null path, a directory or a path that does not exist all fail.
            if (file == null || !file.isFile()) throw new ValidationException();
        }
    }

    @Override
    public final JComponent getContentPanel() {
        return contentPanel;
    }

    @Override
    public final String getMessage() {
        return setupOptions.getChoicePrompt();
    }

    @Override
    public final JComponent getDescriptionPanel() {
        // Uses the file field's text component while the field is enabled, otherwise the
        // superclass default.
        return licenseFileField.isEnabledState() ? licenseFileField.getTextComponent() : super.getDescriptionPanel();
    }

    @Override
    public final void loadSavedFile() {
        // A valid stored license fills the picker and selects the license-file option before the
        // superclass load runs.
        File licenseFile = licenseManager.getValidLicenseFile(defaultFile);
        if (licenseFile != null) {
            licenseFileField.setFile(licenseFile);
            licenseFileRadio.select();
        }
        super.loadSavedFile();
    }

    @Override
    public final void apply(SyncPanel2 panel) throws ActionException {
        // Disables every control for the duration; only the failure path below re-enables them, so
        // after a successful apply the page stays disabled.
        setPageEnabled(false);
        try {
            if (licenseFileRadio.isChosen()) {
                File file = licenseFileField.getFile();
                Log2.checkNotNull(file);
                ListenerHost status;
                try {
                    status = licenseManager.readLicenseStatus(file);
                } catch (LicenseException ex) {
                    // A LicenseException gives an invalid-file message; any other exception gives
                    // a could-not-be-read message naming the file. Both point at the file field.
                    throw new ActionException(licenseFileField, "Please enter or choose a valid license file.", "The specified file is invalid.");
                } catch (Exception ex2) {
                    throw new ActionException(licenseFileField, "The file '" + file.getName() + "' could not be read.", "Verify that you specified the correct file and that you have read permissions.");
                }
                // The handler sees the status even when it holds no license; a null status or a
                // null license then aborts apply with an ActionException that carries no component
                // or text.
                if (status != null) status.accept(resultHandler);
                if (status == null || status.getLicense() == null) throw new ActionException((JComponent) null, null, (String) null);
            }
            // Reached only when the license-file branch did not fail or was skipped; the flag is
            // true only if the trial radio is chosen.
            installer.setTrialActive(trialRadio.isChosen());
        } catch (ActionException ex3) {
            setPageEnabled(true);
            throw ex3;
        }
    }

    private void setPageEnabled(boolean enabled) {
        // Skips updateControls when the state does not change.
        if (pageEnabled == enabled) return;
        pageEnabled = enabled;
        updateControls();
    }

    public final void saveLicense() throws IOException {
        File target = licenseManager.getLicenseFile();
        // Copies the picked file to the license location; with any other option an empty file is
        // created there instead, and createNewFile leaves an existing file as it is.
        if (licenseFileRadio.isChosen()) DigestUtil.copyFile(licenseFileField.getFile(), target);
        else target.createNewFile();
    }

    final void updateControls() {
        // With evaluationExpired the trial and non-commercial options are always disabled, and
        // only the license-file radio follows pageEnabled.
        if (evaluationExpired) {
            trialRadio.setEnabledState(false);
            licenseFileChooser.setEnabled(false);
            browserRadio.setEnabledState(false);
            browserHint.setEnabled(false);
            licenseFileRadio.setEnabledState(pageEnabled);
        } else {
            RadioOption2.setGroupSelected(pageEnabled, trialRadio, licenseFileRadio, browserRadio);
            licenseFileChooser.setEnabled(pageEnabled);
            activationHint.setEnabled(pageEnabled);
            browserHint.setEnabled(pageEnabled);
        }
        // The picker and the purchase button are usable only while the page is enabled and the
        // license-file option is chosen, e.g. both are disabled throughout apply.
        boolean showFilePicker = pageEnabled && licenseFileRadio.isChosen();
        licenseFileField.setEnabledState(showFilePicker);
        purchaseButton.setEnabled(showFilePicker);
    }
}
