/*
 * Dialog telling the user that a newer build is available. The constructor builds one message
 * panel: a headline from the update's notes or worded by release type, an optional checksum line,
 * a download link, and a note about the free upgrade period when the dates for it are known. The
 * download URL carries referrer and edition parameters and also backs the Open in Browser button.
 * An optional checkbox lets the user keep automatic checks on, and isAutoCheckEnabled reports its
 * state.
 */
package nortania;

import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;

final class UpdateDialog extends DialogPanel2 {

    private final BaseAction browserLink;
    private final CheckBoxToggle autoCheckBox;
    private final JComponent messagePanel;

    public UpdateDialog(BuildInfo buildInfo, boolean allowAutoUpdate, BuildInfo2 buildInfo2, Date freeUpgradeEnd, String edition, AppConfig context) {

        // The checkbox exists only when auto update is allowed and starts selected; a null field
        // later means it is neither shown nor reported.
        if (allowAutoUpdate) {
            this.autoCheckBox = new CheckBoxToggle("Automatically check for new program version");
            autoCheckBox.setSelected(true);
        } else {
            this.autoCheckBox = null;
        }

        final BuildInfo info = buildInfo;

        GridBuilder builder = new GridBuilder();
        builder.getHeight(0);
        final String notes = buildInfo2.getNotes();
        final String message;
        // Notes from the update take the place of the generated headline; without notes a major
        // release gets its own wording.
        if (notes != null) {
            message = notes;
        } else if (buildInfo2.getType() == ReleaseType.MAJOR_RELEASE) {
            message = "A new major release of " + info.getTitle() + " is available.";
        } else {
            message = "A new version of " + info.getTitle() + " is available.";
        }
        // Every text block in the dialog wraps at the same width of 300.
        builder.add(ComponentFactory.createWrappedLabel(message, IconSheet.getEmphasizedFont(), 300), builder.getWidth(0), 0);

        // The checksum line, with a row gap above it, appears only when the update has a checksum.
        if (buildInfo2.getChecksum() != null) {
            builder.addRowGap();
            builder.add(ComponentFactory.createWrappedLabel(buildInfo2.getChecksum(), IconSheet.getSmallFont(), 300),
                    builder.getWidth(0), 0);
        }

        builder.addSectionGap();

        BuildInfo2 update = buildInfo2;
        StringBuilder sb = new StringBuilder();

        // dlUrl is the link target, while url is the text shown for regular releases.
        String url = update.getUrl().toExternalForm();
        String dlUrl = buildDownloadUrl(url, edition);

        sb.append("<html>");
        sb.append("<body>");
        // A regular release shows a Please visit link whose text is the plain URL; every other
        // type shows Download version with the update's title.
        if (update.getType() == ReleaseType.RELEASE) {
            sb.append("Please visit <a href=\"");
            sb.append(dlUrl);
            sb.append("\">");
            sb.append(url);
            sb.append("</a>");
        } else {
            sb.append("<a href=\"");
            sb.append(dlUrl);
            sb.append("\">");
            sb.append("Download version ");
            sb.append(update.getTitle());
            sb.append("</a>");
        }

        sb.append("</body>");
        sb.append("</html>");
        builder.add(HtmlMessagePanel.createPanel(sb.toString(), 300), builder.getWidth(0), 0);

        final Date upgradeEnd = freeUpgradeEnd;
        // The upgrade note needs the free upgrade end, the update's expiry date and its subtitle;
        // if any is null no note is added.
        if (upgradeEnd != null && buildInfo2.getExpiryDate() != null && buildInfo2.getSubtitle() != null) {
            final String message2;
            // A subtitle equal to the build's homepage always gives the free note; otherwise an
            // expiry date strictly after the upgrade end gives the expired-period note, and an
            // equal or earlier one gives the free major-version note.
            if (Comparisons.equalsNullSafe((Object) buildInfo2.getSubtitle(), (Object) info.getHomepage())) {
                message2 = "You may upgrade to this new version for free.";
            } else if (buildInfo2.getExpiryDate().after(upgradeEnd)) {
                message2 = "Note that this is a major new version, but your free upgrade period has already expired. You are welcome to evaluate the new version for free. If you like it, you may purchase an update license for a reduced price.";
            } else {
                message2 = "You may upgrade to this major new version for *free* because it has been released within your free upgrade period.";
            }
            builder.addRowGap();
            builder.add(ComponentFactory.createWrappedLabel(message2, IconSheet.getSmallFont(), 300), builder.getWidth(0), 0);
        }

        this.messagePanel = builder.build();

        // The same download URL is built again for the button, which opens it in the browser under
        // the dialog's title.
        final String dlUrl1 = buildDownloadUrl(buildInfo2.getUrl().toExternalForm(), edition);
        this.browserLink = new OpenUrlTask("Open in Browser", dlUrl1, "Check for New Version", context);
        setTitle("Check for New Version");
    }

    @Override
    protected final JButton createButtons(ButtonBar bar) {
        // Only the open button is returned to the caller; the close button runs an ActionHandler
        // labeled with the close text from UiStrings.
        JButton openButton = bar.createButton(browserLink, ButtonAlignment.LEFT);
        bar.createButton(new ActionHandler(this, UiStrings.getClose(), 0), ButtonAlignment.RIGHT);
        return openButton;
    }

    @Override
    protected final JComponent createContentPanel() {
        // With a checkbox, the message panel and the checkbox's secondary panel go at positions 0
        // and 2 of a new grid with a section gap between them; without one the message panel is
        // returned alone.
        if (this.autoCheckBox != null) {
            GridBuilder builder = new GridBuilder();
            builder.getHeight(0);
            builder.getWidth(0);
            builder.addSectionGap();
            builder.getWidth(0);
            builder.add(this.messagePanel, 0, 0);
            builder.add(autoCheckBox.getSecondaryPanel(), 2, 0, 1, 1, true, true, true, false);
            JComponent panel = builder.build();
            return panel;
        }
        return this.messagePanel;
    }

    public final boolean isAutoCheckEnabled() {
        // Returns false whenever no checkbox was made, so auto checks count as off when auto
        // update is not allowed.
        if (autoCheckBox != null) {
            return this.autoCheckBox.isSelected();
        }
        return false;
    }

    /**
     * Appends referrer=program and the escaped edition, joined with & when the URL already has a
     * query and with ? otherwise: a base ending in /get becomes /get?referrer=program&edition=E,
     * and /get?a=1 becomes /get?a=1&referrer=program&edition=E, where E is the escaped edition.
     */
    private static String buildDownloadUrl(String in, String edition) {
        StringBuilder params = new StringBuilder();
        params.append("referrer=").append("program");
        params.append("&edition=").append(AppSettings.escape(edition, true));
        String extra = params.toString();
        if (in.contains("?")) {
            return in + "&" + extra;
        }
        return in + "?" + extra;
    }

}
