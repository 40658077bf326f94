package nortania;

import java.io.IOException;
import java.io.Reader;

import javax.swing.JComponent;

/**
 * Panel to edit the HTTP proxy settings.
 */
public class TextDetector implements ValueListener2 {

    /**
     * Defines whether to connect through an HTTP proxy.
     */
    private CheckBoxToggle useProxyCheck;
    /**
     * The proxy server host name or IP address if the proxy.
     */
    private SingleLineTextField hostField;
    /**
     * The port the proxy server listens to.
     */
    private IntegerField portSpinner;
    /**
     * A toggle which requests proxy authentication.
     */
    private CheckBoxToggle authCheck;
    /**
     * The proxy account name if required.
     */
    private SingleLineTextField userField;
    /**
     * The account password if required.
     */
    private PasswordField passwordField;
    /**
     * Warns that the password is stored as plain text.
     */
    private JComponent hintLabel;
    private JComponent hostPanel;
    private JComponent authPanel;

    /**
     * Creates a new HTTP proxy connection panel.
     *
     * @param additionalText text inserted into the warning
     */
    public TextDetector(String additionalText) {
        useProxyCheck = new CheckBoxToggle(UiStrings.getUseProxy());
        hostField = new SingleLineTextField(UiStrings.getProxyHost());
        portSpinner = TextFieldFactory.createField(UiStrings.getProxyPort(),
                0, 65536);
        authCheck = new CheckBoxToggle(UiStrings.getProxyAuthRequired());
        userField = new SingleLineTextField(UiStrings.getProxyUsername());
        passwordField = new PasswordField(UiStrings.getProxyPassword());

        hintLabel = ComponentFactory.createWrappedLabel(
                UiStrings.getProxyPlainTextWarning(additionalText),
                IconSheet.getSmallFont(), 400);

        // The layout calls come first; components go into rows 0, 2 and 4, leaving the spaced rows
        // between them empty.
        GridBagBuilder authGroup = new GridBagBuilder();
        authGroup.addSpacer();
        authGroup.addColumn();
        authGroup.addColumnGap();
        authGroup.addFillColumn();

        authGroup.addRow();                // User Name
        authGroup.addRowGap();
        authGroup.addRow();                // Password
        authGroup.addRowGap();
        authGroup.addRow();                // Warning

        authGroup.add(userField, 0, 1);
        authGroup.add(passwordField, 2, 1);
        authGroup.add(hintLabel, 4, 1, 1, 3);
        authPanel = authGroup.build();

        GridBagBuilder proxyGroup = new GridBagBuilder();
        proxyGroup.addSpacer();
        proxyGroup.addColumn();
        proxyGroup.addColumnGap();
        proxyGroup.addFillColumn();

        proxyGroup.addRow();                // Host
        proxyGroup.addRowGap();
        proxyGroup.addRow();                // Port
        proxyGroup.addRowGap();
        proxyGroup.addRow();                // Authentication check box
        proxyGroup.addRowGap();
        proxyGroup.addRow();                // Authentication fields

        proxyGroup.add(hostField, 0, 1);
        proxyGroup.add(portSpinner.getField(), 2, 1);
        proxyGroup.add(authCheck.getSecondaryPanel(), 4, 1, 1, 3,
                true, true, true, false);
        // The auth panel is nested in the host panel, so hiding the host panel hides it too.
        proxyGroup.add(authPanel, 6, 1, 1, 3);
        hostPanel = proxyGroup.build();

        // Both check boxes call onValue, which keeps the panel visibility in step with them.
        useProxyCheck.addListener(this);
        authCheck.addListener(this);

        ComponentEnabler.linkController(
                useProxyCheck,
                ComponentEnabler.forField(hostField),
                ComponentEnabler.forField(portSpinner.getField()),
                ComponentEnabler.forField(authCheck));

        ComponentEnabler authEnabler = ComponentEnabler.linkController(
                authCheck,
                ComponentEnabler.forField(userField),
                ComponentEnabler.forField(passwordField),
                ComponentEnabler.forComponent(hintLabel));

        // The authentication fields also depend on the proxy check box.
        authEnabler.withSource(useProxyCheck);

        // Sets the initial visibility from the starting check box states.
        updateVisibility();
    }

    public final void onValue(PanelProvider statusProvider) {
        updateVisibility();
    }

    public final void loadSettings(ProxySettings settings) {
        // A non-null host selects the proxy check box, and a non-null user selects authentication.
        useProxyCheck.setSelected(settings.getProxyHost() != null);
        hostField.setText(settings.getProxyHost());

        portSpinner.setIntValue(settings.getProxyPort());
        authCheck.setSelected(settings.getProxyUser() != null);
        userField.setText(settings.getProxyUser());
        passwordField.setText(settings.getProxyPassword());
    }

    /**
     * Adds all fields to the specified sink after they were initialized.
     *
     * @param projectInfoBox mnemonic adjustments target
     */
    public final void addTo(EventSink projectInfoBox) {
        // Order matters: EventSink tries earlier fields first, so they win contested characters.
        useProxyCheck.attach(projectInfoBox);

        this.hostField.layoutInto(projectInfoBox);
        portSpinner.getField().layoutInto(projectInfoBox);
        authCheck.attach(projectInfoBox);
        userField.layoutInto(projectInfoBox);
        passwordField.layoutInto(projectInfoBox);
    }

    /**
     * @return the proxy settings panel; all layout is handled internally.
     */
    public final JComponent createPanel() {
        // One resizable column and three rows: check box, a spacer of the vertical gap (5 by
        // default), and the host panel.
        GridBuilder builder = new GridBuilder();
        builder.addFillColumn();

        builder.addRow();          // Use Proxy Settings
        builder.addRowGap();
        builder.addRow();          // Proxy Group
        builder.add(useProxyCheck.getSecondaryPanel(), 0, 0, 1, 1,
                true, true, true, false);
        builder.add(hostPanel, 2, 0);
        return builder.build();
    }

    /**
     * Stores all changes in the provided fields in the settings.
     *
     * @param settings the proxy settings target
     * @throws ActionException if any data is invalid or incomplete.
     */
    public final void saveSettings(ProxySettings settings)
            throws ActionException {

        // Values saved when the proxy is off: no host, user or password, port 3128.
        String hostName = null;
        int port = 3128;

        String accountName = null;
        String password = null;

        if (useProxyCheck.isSelected()) {
            hostName = this.hostField.getTextOrNull();
            // A null host is rejected with an ActionException that names the host field.
            if (hostName == null) {
                throw new ActionException(this.hostField,
                        UiStrings.getProxyInvalidHostWarning());
            }

            port = portSpinner.getIntValue();

            if (authCheck.isSelected()) {
                accountName = this.userField.getTextOrNull();
                if (accountName == null)
                    throw new ActionException(this.userField,
                            UiStrings.getProxyEmptyUsernameWarning());

                // Any password is okay.
                password = this.passwordField.getTextOrNull();
            }
        }

        // Only reached after validation, so a failed save leaves the settings unchanged.
        settings.setProxyHost(hostName);
        settings.setProxyPort(port);
        settings.setProxyUser(accountName);
        settings.setProxyPassword(password);
    }

    private void updateVisibility() {
        final boolean proxyEnabled = useProxyCheck.isSelected();
        // The auth panel shows only when both check boxes are selected.
        final boolean proxyAuthEnabled = proxyEnabled && authCheck.isSelected();

        // Show the selected components and hide others.
        hostPanel.setVisible(proxyEnabled);
        authPanel.setVisible(proxyAuthEnabled);
    }

    public TextDetector() {
    }

    /**
     * Verifies that the supplied data consists mainly of plain text.
     * The reader is closed afterwards.
     *
     * @param inputStream   the resource to verify
     * @param safetyBuffer  how many characters to verify for a high chance
     * @return {@code true} if the data apperas to be readable characters
     *         {@code false} if any occurances of unreadable characters appeared.
     */
    public static boolean isTextStream(Reader inputStream, int safetyBuffer)
            throws IOException {
        try {
            // An empty reader counts as text.
            int character = inputStream.read();
            int index = 0;

            while (character >= 0) {
                // Characters 0 to 8 mark binary data; tab (9) and higher pass.
                if (character < 9)
                    return false;

                // The break comes after the test, so safetyBuffer + 2 characters are checked, e.g.
                // 102 for 100.
                if (index > safetyBuffer)
                    break;

                character = inputStream.read();
                index++;
            }

            // We assume that a text file quickly shows a reasonable amount of
            // visible character.
            return true;

        } finally {
            try {
                // Errors on close are ignored so the result or the original exception stands.
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

}
