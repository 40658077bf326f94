/*
 * History menu for the new-file-compare dialog. It passes true and false to HistoryMenu, so only
 * file entries are listed, and it writes a chosen pair into the dialog's two pickers.
 */
package nortania;

import java.io.File;

final class HistoryPairSelector extends HistoryMenu {
    private NewFileCompareDialog dialog;

    HistoryPairSelector(NewFileCompareDialog dialog, boolean fileEntries, boolean directoryEntries) {
        super(true, false);
        this.dialog = dialog;
    }

    @Override
    protected final void setFilePair(String leftPath, String rightPath, boolean directory, boolean single) {
        // Unless single is true, a path that is not an existing regular file becomes null.
        this.dialog.leftPicker.setText(single || exists(leftPath) ? leftPath : null);
        this.dialog.rightPicker.setText(single || exists(rightPath) ? rightPath : null);
        if (single) {
            this.dialog.leftPicker.setEnabledState(false);
        }

    }

    private static boolean exists(String s) {
        boolean isFile;
        if (s != null && (isFile = (new File(s)).isFile())) {
            return true;
        } else {
            return false;
        }
    }
}
