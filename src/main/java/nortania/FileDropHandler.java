package nortania;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.text.JTextComponent;

/**
 * Lets a path field take the path of a single dropped file or directory. Everything else, such as
 * dropped text, cut, copy and paste, is left to the field's own transfer handler.
 */
public final class FileDropHandler extends TransferHandler {
    private final TransferHandler textHandler;
    private final boolean acceptFiles;
    private final boolean acceptDirectories;

    public static void installFilesOnly(JTextComponent field) {
        install(field, true, false);
    }

    public static void installDirectoriesOnly(JTextComponent field) {
        install(field, false, true);
    }

    public static void installFilesAndDirectories(JTextComponent field) {
        install(field, true, true);
    }

    private static void install(JTextComponent field, boolean acceptFiles, boolean acceptDirectories) {
        // Wraps the handler the field has now, so any handler it should keep must already be set.
        field.setTransferHandler(new FileDropHandler(field.getTransferHandler(), acceptFiles, acceptDirectories));
    }

    private FileDropHandler(TransferHandler textHandler, boolean acceptFiles, boolean acceptDirectories) {
        this.textHandler = textHandler;
        this.acceptFiles = acceptFiles;
        this.acceptDirectories = acceptDirectories;
    }

    @Override
    public boolean canImport(TransferSupport support) {
        if (support.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            // Any file list is offered as droppable, even with several entries or the wrong kind;
            // importData then refuses those.
            return true;
        }
        // With no wrapped handler, only file lists are taken.
        return textHandler != null && textHandler.canImport(support);
    }

    /**
     * A file list is taken only when it holds exactly one entry of an accepted kind; its absolute
     * path replaces the text.
     */
    @Override
    public boolean importData(TransferSupport support) {
        if (!support.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            return textHandler != null && textHandler.importData(support);
        }
        final List files;
        try {
            // If the data cannot be read, the drop is refused and the text is left unchanged.
            files = (List) support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
        } catch (UnsupportedFlavorException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
        // An empty list or several files are refused.
        if (files.size() != 1) {
            return false;
        }
        final File file = (File) files.get(0);
        // A directory needs acceptDirectories; anything else needs acceptFiles.
        if (file.isDirectory() ? !acceptDirectories : !acceptFiles) {
            return false;
        }
        ((JTextComponent) support.getComponent()).setText(file.getAbsolutePath());
        return true;
    }

    /**
     * Cut and copy stay with the field's own handler.
     */
    @Override
    public void exportToClipboard(JComponent comp, Clipboard clip, int action) {
        // With no wrapped handler, cut and copy do nothing.
        if (textHandler != null) {
            textHandler.exportToClipboard(comp, clip, action);
        }
    }
}
