/*
 * Persistable holder for three WindowState records: file, directory and merge. Each getter creates
 * its state on first access, so callers never get null. save writes the fields as they stand, and
 * load replaces all three, possibly with null, which the next getter call then recreates.
 */
package nortania;

public final class WindowStates implements Persistable {
    private WindowState fileWindow;
    private WindowState directoryWindow;
    private WindowState mergeWindow;

    public final WindowState getFileWindow() {
        if (this.fileWindow == null) {
            this.fileWindow = new WindowState();
        }

        return this.fileWindow;
    }

    public final WindowState getDirectoryWindow() {
        if (this.directoryWindow == null) {
            this.directoryWindow = new WindowState();
        }

        return this.directoryWindow;
    }

    public final WindowState getMergeWindow() {
        if (this.mergeWindow == null) {
            this.mergeWindow = new WindowState();
        }

        return this.mergeWindow;
    }

    public final void save(SettingsWriter settings) {
        // A state never read through its getter is still null when written here.
        settings.setPersistable("fileWindow", this.fileWindow);
        settings.setPersistable("directoryWindow", this.directoryWindow);
        settings.setPersistable("mergeWindow", this.mergeWindow);
    }

    public final void load(Settings settings) throws SettingsException {
        this.fileWindow = (WindowState) settings.getPersistable("fileWindow", (Persistable) null);
        this.directoryWindow = (WindowState) settings.getPersistable("directoryWindow", (Persistable) null);
        this.mergeWindow = (WindowState) settings.getPersistable("mergeWindow", (Persistable) null);
    }
}
