/*
 * Installs a new folder pair in the session table on the EDT. It clears the root, then sets the
 * table's enabled flag only when both folders are existing directories. Next it makes a FolderNode
 * built from the profile's two directories the new root and notifies listeners. For example, a
 * null right folder gives setBusy(false).
 */
package nortania;

import java.io.File;
import java.util.Iterator;

final class SetFoldersTask implements Runnable {
    
    private DirectoryCompareSession session;
    private File leftFolder;
    private File rightFolder;
    private Profile folderPair;

    SetFoldersTask(DirectoryCompareSession session, File left, File right, Profile pair) {
        this.session = session;
        this.leftFolder = left;
        this.rightFolder = right;
        this.folderPair = pair;
    }
    
    public void run() {
        session.tableModel.setRootObject((Object) null);
        session.setBusy(leftFolder != null && leftFolder.isDirectory()
            && rightFolder != null && rightFolder.isDirectory());
        FolderNode filterConfiguration = FolderNode.create(new DirectoryRoot(folderPair.getLeftDirectory()),
            new DirectoryRoot(folderPair.getRightDirectory()));
        session.tableModel.setRootObject(filterConfiguration);
        for (Iterator itr = session.listeners.iterator(); itr.hasNext(); ) {
            SessionListener listener = (SessionListener) itr.next();
            listener.onSessionChanged();
        }
    }
}
