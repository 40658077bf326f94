package nortania;

import javax.swing.JComponent;

/**
 * A dialog panel that prompts the user for a name.
 *
 * This class is used by DirectoryCreateAction.
 */
final class NameInputPage extends NextButtonPage {
    /**
     * The text field to use for entering the name.
     */
    private final SingleLineTextField input;
    
    /**
     * Constructor.
     */
    public NameInputPage() {
        input=new SingleLineTextField(UiStrings.getCreateDirName());
        input.setColumnCount(20);
        setTitle(UiStrings.getCreateDirTitle());
    }

    @Override
    protected final JComponent createContentPanel() {
    	
        JComponent result = 
        		GridBagBuilder.wrap(input);
        if(result == null) {
            throw new IllegalStateException(
            		"@NotNull method must not return null");
        } else {
            return result;
        }
    }

    /**
     * Completes only if a name has been entered.
     */
    @Override
    protected final void okPerformed() {
    	
    	NameInputPage self = this;
        String name 
        	= self.input.getTextOrNull();
        if(name != null) {
        	
            super.okPerformed();
        
        } 
    }

    /**
     * Get the directory name.
     *
     * @return The entered directory name or null if none.
     */
    public final String getInput() {
        return input.getTextOrNull();
    }
}
