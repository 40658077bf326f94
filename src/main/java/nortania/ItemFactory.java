/*
 * Factory through which DirectoryCompare creates file and folder nodes by name under a parent
 * folder.
 */
package nortania;

import java.io.IOException;

public interface ItemFactory {
    Object create(String str, String str2, FolderNode folderNode, ProgressListener2 progressListener2) throws IOException;
}
