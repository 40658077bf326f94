package nortania;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * A JFileChooser that only approves selections accepted by a validator.
 *
 * This class is used internally by FileChooserDialog.chooseFile
 */
final class ApprovingFileChooser extends JFileChooser
{

    @Override
    public final void approveSelection()
    {
        File selectedFile = getSelectedFile();
        // With nothing selected the dialog stays open.
        if (selectedFile == null)
        {
            return;
        }
        // A rejected selection keeps the chooser open; without a validator every selection is
        // approved.
        if (validator != null && !validator.accept(selectedFile))
        {
            return;
        } else
        {
            super.approveSelection();
            return;
        }
    }

    ApprovingFileChooser(FileValidator _validator)
    {
        validator = _validator;
    }

    private FileValidator validator;
}
