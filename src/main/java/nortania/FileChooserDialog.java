package nortania;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Lets the user choose a directory, using either a JFileChooser or a
 * file tree.
 */
public final class FileChooserDialog extends DialogPanel2
{
    /**
     * Constructor.
     *
     * @param validator Used to determine if the user selection is acceptable.
     *
     * @param label The title to display.
     *
     * @param config The owner of the dialog.
     */
    private FileChooserDialog(FileValidator validator, 
    							String label, 
    							AppConfig config)
    {
        // The confirm action needs the browser's tracker, so the browser is built first.
        browser    = new FileBrowserPanel(config);
        confirmAction = new ConfirmFolderAction(this, validator, browser.getSelectionTracker());
        closeAction   = new ActionHandler(this, UiStrings.getClose(), 0);
        setTitle(label);
        open();
    }

    /**
     * Let the user select a directory.
     *
     * @param home The initial directory, or null for the last selection.
     *
     * @param config The owner of the dialog.
     *
     * @return The user selection, or null if canceled.
     */
    public static File chooseFile(File home, AppConfig config)
    {   	
    	// The validator is always null here, so any selection is accepted.
    	FileValidator validator = null;
    	
    	SwingThreads.assertEdt();
    	
    	File userSelection;
    	FileChooserDialog browser;

        if (home == null)
        {
            // With no home given, the last chosen file is used; that is null on the first call.
            home = lastFile;
        }
        String directory = UiStrings.getDirChooserTitle(); 
        if (FileChooserFactory.isJFileChooserEnabled())
        {
            JFileChooser chooser = new ApprovingFileChooser(validator);
            // Mode 1 is DIRECTORIES_ONLY and dialog type 0 is OPEN_DIALOG in JFileChooser.
            chooser.setFileSelectionMode(1);
            chooser.setMultiSelectionEnabled(false);
            chooser.setDialogType(0);
            if (home != null)
            {
                chooser.setSelectedFile(home);
            }
            if (!ErrorDialogs.showChooser(chooser, directory, config))
            {
                return null;
            }
            // Both paths store the result in lastFile, which is shared across calls.
            lastFile = chooser.getSelectedFile();
        } else
        {
            userSelection = home;
            browser = new FileChooserDialog(validator, directory, config);
            if (userSelection != null)
            {
                // Walks up from home to the nearest existing directory.
                for (; userSelection != null; userSelection = userSelection.getParentFile())
                {
                    if (userSelection.isDirectory())
                    {
                        browser.browser.navigateTo(userSelection);
                        break;
                    }
                }
                // No existing directory on the path
                if (userSelection == null)
                {
                    browser.browser.goHomeIfNeeded();
                }
            }
            if (!ErrorDialogs.showDialog(browser, 
            		config))
            {
                return null;
            }
            // The selection is read after the dialog closes and may be null.
            lastFile = browser.getSelectedFile();
        }
        return lastFile;
    }

    /**
     * Build the button bar.
     *
     * @param bar The parent button bar.
     */
    @Override
    protected final JButton createButtons(ButtonBar bar)
    {
    	JButton components;
    	// The confirm button is returned, which makes it the default button.
    	components = bar.createButton(confirmAction, ButtonAlignment.PRIMARY);
    	bar.createButton(closeAction, ButtonAlignment.CANCEL);
        return components;
    }

    /**
     * Build the tree with its action buttons.
     *
     * @return The content panel.
     */
    @Override
    protected final JComponent createContentPanel()
    {
        JButton reloadButton;
        JButton goHomeButton;
        JButton createDirButton;
        JComponent treePanelPanel;
        
        reloadButton = ButtonFactory.createButton(browser.getRefreshAction());
        goHomeButton = ButtonFactory.createButton(browser.getGoHomeAction());
        createDirButton = ButtonFactory.createButton(browser.getCreateDirAction());
        EventSink eventSink 
        	= EventSink.create();
        eventSink.addButton(reloadButton);
        eventSink.addButton(goHomeButton);
        eventSink.addButton(createDirButton);
        eventSink.apply();
        
        treePanelPanel = browser.buildPanel();
        // The tree has a minimum size of 200x280 and starts at 300x400.
        treePanelPanel.setMinimumSize(new Dimension(200, 280));
        treePanelPanel.setPreferredSize(new Dimension(300, 400));
        
        GridBuilder gridBuilder 
        	= new GridBuilder();
        gridBuilder.getResizableHeight(0);
        gridBuilder.addColumnGap();
        gridBuilder.getHeight(0);
        gridBuilder.getWidth(0);
        gridBuilder.addRowGap();
        gridBuilder.getWidth(0);
        gridBuilder.addRowGap();
        gridBuilder.getWidth(0);
        gridBuilder.getResizableWidth(0);
        // The tree spans all six grid rows in column 0, and the buttons stack in rows 0, 2 and 4
        // of column 2.
        gridBuilder.add(
        		treePanelPanel,
                0,
                0,
                6,
                1);
        gridBuilder.add(reloadButton, 0, 2);
        gridBuilder.add(goHomeButton, 2, 2);
        gridBuilder.add(
        		createDirButton, 
        		4, 
        		2);
        JComponent content = gridBuilder.build();
        if (content == null)
        {
            // This fires only if the builder returns null.
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return content;
    }

    /**
     * Get the selected file.
     *
     * @return A file or null if nothing is selected.
     */
    public final File getSelectedFile()	{
        return browser.getSelectedFile();
    }

    /**
     * The file tree that lets the user navigate and select a directory.
     */
    private final FileBrowserPanel browser;

    /**
     * The action that confirms the user selection and closes the dialog.
     */
    private final ConfirmFolderAction confirmAction;

    /**
     * The close action.
     */
    private final BaseAction closeAction;

    /**
     * The last selected file.
     */
    private static File lastFile;
}
