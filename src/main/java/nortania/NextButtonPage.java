package nortania;

import javax.swing.JButton;

public abstract class NextButtonPage extends FormActionBase {

    /**
     * The button created for the OK action.
     */
    private JButton okButton;
    
	protected NextButtonPage() {
    }

    /**
     * Template for adding a button to the button bar.
     *
     * @param bar The parent button bar.
     */
    @Override
    protected JButton createButtons(ButtonBar bar) {
    	// The OK button is kept and returned so that the caller can make it the default button.
    	okButton = bar.createButton(getOkAction(), ButtonAlignment.PRIMARY);
    	bar.createButton(getCancelAction(), ButtonAlignment.CANCEL);
    	return okButton;
    }
    
}
