/*
 * Navigates the file browser to a path pasted from the clipboard. FileBrowserPanel installs this
 * action under the tree's "paste" key.
 */
package nortania;

import java.io.File;
import java.io.IOException;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

final class PasteAction extends BaseAction {
	
	PasteAction(FileBrowserPanel fileBrowserPanel) {
		super();
		browser = fileBrowserPanel;
	}

	@Override
	public final void perform() {
		
        Transferable contents;
        contents = ComponentUtils.getClipboardContents(null);
        
        // An empty clipboard leaves the tree unchanged.
        if(contents == null) return;
        
        try {
        	// Contents with no text flavour throw UnsupportedFlavorException, which the catch
        	// below ignores.
        	String clipboardString = (String)contents.getTransferData(DataFlavor.stringFlavor);
        	if(clipboardString == null) return;
        		
        	File fileObject = 
            		new File(clipboardString);
           
        	// Must specify an absolute path
           	if(!fileObject.isAbsolute()) return;
           	else {
           		browser.navigateTo(fileObject);
           	}
        }
        catch(UnsupportedFlavorException e){
        	// Every failure drops the paste silently, with no message to the user.
        	return;
        }
        catch(IOException e){
        	return;
        }	
    }
	
	private FileBrowserPanel browser;
}
