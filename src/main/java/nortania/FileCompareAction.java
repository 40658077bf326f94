/*
 * Opens the new-file-compare dialog, prefilled from the current comparison when one is available.
 * It then either reopens that comparison with the chosen files or asks the application to compare
 * them.
 */
package nortania;

import java.io.File;

public final class FileCompareAction extends BaseAction {
    private final SettingsSource settings;
    private final Application app;
    private final AppConfig config;

    public FileCompareAction(SettingsSource settings, Application app, AppConfig config) {
        this.settings = settings;
        this.app = (Application) Log2.checkNotNull(app);
        this.config = (AppConfig) Log2.checkNotNull(config);
    }

    @Override
    public final void perform() {
        CompareSession compare;
        NewFileCompareDialog dialog;
        File left = null;
        File right = null;
        // Without a settings source the dialog gets no CompareInOptions at all. With one, the
        // dialog gets an option built from whether an active comparison came back, plus that
        // comparison's files as defaults.
        if (settings != null) {
            compare = settings.getCompareOptions();
            if (compare != null) {
                left = compare.getLeftFile();
                right = compare.getRightFile();
            }

            dialog = new NewFileCompareDialog(compare != null, left, right, app.getContext().getHistory(), config);
        } else {
            compare = null;
            dialog = new NewFileCompareDialog(app.getContext().getHistory(), config);
        }

        if (ErrorDialogs.showDialog(dialog, config)) {
            left = dialog.getLeftFile();
            right = dialog.getRightFile();
            // Example: with an active comparison and hasEncoding false, the existing comparison
            // takes the new files. With hasEncoding true, or with no comparison, the application
            // opens a new one.
            if (compare != null && !dialog.hasEncoding()) {
                compare.openFileComparison(left, right);
            } else {
                app.compareFiles(left, right, config);
            }
        }
    }
}
