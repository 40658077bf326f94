/*
 * Runs the Preferences dialog and stores the result. perform builds a PreferencesDialog, starts it
 * with the context's settings and shows it through ErrorDialogs; store and then saveAll run only
 * when that call returns true. setup loads each page from the PreferencesSettings it gets, and run
 * writes the same parts back in the same order. DirectoryPages hands each profile settings page to
 * addChildPage, so those pages hang below the "Directory Compare" node.
 */
package nortania;

import javax.swing.JComponent;

/**
 * Opens the Preferences dialog on a copy of the application settings. Only a confirmed dialog
 * writes the copy back; the settings are then stored and the open windows refresh.
 */
public final class PreferencesAction extends BaseAction {
    private final Application application;
    private final AppConfig owner;

    public PreferencesAction(Application application, AppConfig owner) {
        this.application = (Application) Log2.checkNotNull(application);
        this.owner = (AppConfig) Log2.checkNotNull(owner);
    }

    @Override
    public final void perform() {
        // The context is fetched once, so the dialog, store and saveAll all act on the same
        // settings holder.
        final ConfigFiles context = application.getContext();
        final PreferencesDialog dialog = new PreferencesDialog(owner);
        dialog.start(context.getSettings());
        // On a false result neither store nor saveAll runs.
        if (!ErrorDialogs.showDialog(dialog, owner)) {
            return;
        }
        context.store();
        context.saveAll();
    }

    /**
     * The pages of the dialog: text, date format and update check, and the defaults of new
     * directory compares grouped under one node.
     */
    private static final class PreferencesDialog extends TaskPage {
        private final TextSettingsPanel textPage = new TextSettingsPanel("Text");
        private final DateFormatPage datePage = new DateFormatPage();
        private final VersionCheckPanel updatePage = new VersionCheckPanel("settings.xml", false);
        private final SettingsGroup directoryPages;

        PreferencesDialog(AppConfig owner) {
            // setup and run cast their argument to PreferencesSettings, which relies on the
            // mapping passed here.
            super("Preferences", new ErrorReporter2(owner), PreferencesSettings.createXmlMapping());
            addNode(textPage, null);
            addNode(datePage, null);
            addNode(updatePage, null);
            // addPage is given no component here; the node it returns is the parent under which
            // DirectoryPages places each profile settings page.
            directoryPages = new DirectoryPages(this, addPage(null, "Directory Compare", null));
            // Pages must be added before open builds the navigation tree.
            directoryPages.applyAll();
            open();
        }

        @Override
        protected final void setup(Persistable result) {
            PreferencesSettings settings = (PreferencesSettings) result;
            // Each load here has a matching store in run, so a page added to one method must be
            // added to the other.
            textPage.loadSettings(settings.getGlobalTextSettings());
            datePage.editor.loadSettings(settings.getDateFormatSettings());
            updatePage.load(settings.getUpdateCheckSettings());
            // The directory pages edit only the default profile settings held in the preferences.
            directoryPages.loadSettings(settings.getDirectoryCompareSettings().getDefaultProfileSettings());
        }

        @Override
        protected final void run(Persistable result) throws ActionException {
            PreferencesSettings settings = (PreferencesSettings) result;
            textPage.saveSettings(settings.getGlobalTextSettings());
            datePage.editor.storeSettings(settings.getDateFormatSettings());
            updatePage.save(settings.getUpdateCheckSettings());
            directoryPages.storeSettings(settings.getDirectoryCompareSettings().getDefaultProfileSettings());
        }

        /**
         * Used by DirectoryPages for each page it places, with the directory compare node as
         * parent.
         */
        final void addChildPage(PageInfo page, NavigationNode parent) {
            addPage(page.getComponent(), page.getTitle(), parent);
        }
    }

    /**
     * Places the pages of the profile settings below the directory compare node.
     */
    private static final class DirectoryPages extends SettingsGroup {
        private final PreferencesDialog dialog;
        private final NavigationNode parent;

        DirectoryPages(PreferencesDialog dialog, NavigationNode parent) {
            this.dialog = dialog;
            this.parent = parent;
        }

        @Override
        protected final void applySettings(PageInfo link) {
            // Each page the group hands over becomes a child of the directory compare node.
            dialog.addChildPage(link, parent);
        }
    }

    private static final class DateFormatPage implements PageInfo {
        final DateFormatEditor editor = new DateFormatEditor();

        public final String getTitle() {
            return "Date Format";
        }

        /**
         * A new panel is built on each call, always from the one editor that setup and run read
         * and write.
         */
        public final JComponent getComponent() {
            EventSink sink = EventSink.create();
            editor.applyStyle(sink);
            sink.apply();
            return editor.buildPanel("The patterns use the letters of java.text.SimpleDateFormat, for example yyyy-MM-dd for dates and HH:mm:ss for times.");
        }
    }
}
