package nortania;

import javax.swing.JButton;

/**
 * A dialog panel that displays a message and a number of user choices.
 */
public final class DialogButtons extends MessagePanel {
    /**
     * The primary button text.
     */
    private final String primaryText;

    /**
     * The secondary button text.
     */
    private final String secondaryText;

    /**
     * The "cancel" button text.
     */
    private final String cancelText;

    /**
     * True if the secondary button uses the secondary alignment.
     */
    private final boolean secondaryStart;

    /**
     * Factory method.
     *
     * @param topic The action title to display.
     *
     * @param details The prompt to display.
     *
     * @param dontAsk Additional message text.
     *
     * @param primary The text to use for the primary button.
     *
     * @param secondary The text to use for the secondary button.
     *
     * @param secondaryStart True to use the secondary alignment for the
     *        secondary button.
     *
     * @return The display panel.
     */
    public static AbstractDialog create(
    												String topic, 
    												String details, 
    												String dontAsk,    		
    												String primary, 
    												String secondary,    		
    												boolean secondaryStart) {
    	
    	// The cancel button always uses the standard cancel text.
    	return new DialogButtons(
    			topic,
                details,
                dontAsk,    		
                primary,
                secondary,
                UiStrings.getCancel(),
                secondaryStart);
    }

    /**
     * Constructor.
     *
     * @param topic The action title to display.
     *
     * @param description The prompt to display.
     *
     * @param checkMessage Additional message text.
     *
     * @param primaryText The text to use for the primary button.
     *
     * @param secondaryText The text to use for the secondary button.
     *
     * @param cancelText The text to use for the cancel button.
     *
     * @param secondaryStart True to use the secondary alignment for the
     *        secondary button.
     */
    private DialogButtons(String topic, 
    						String description, 
    						String checkMessage, 
    						String primaryText,
    						String secondaryText,     		
    						String cancelText, 
    						boolean secondaryStart) {
    	
        super(questionType, 
        		topic,
                description, 
                checkMessage);
        
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.cancelText = cancelText;
        this.secondaryStart = secondaryStart;
        // open runs only after all the button texts are stored, since createButton reads
        // them.
        open();
    }

    @Override
    protected final JButton createButton(ButtonBar bar, EventSink eventSink) {
    	
    	JButton result;
    	// The values 8, 4 and 1 are passed on to createNamedButton; the primary button is returned
    	// to the caller.
    	result = createNamedButton(
                    primaryText, 
                    8,
                    ButtonAlignment.PRIMARY, 
                    bar, 
                    eventSink);
        
        ButtonAlignment alignment;
        // With secondaryStart false, the secondary button shares the primary alignment.
        if(secondaryStart) {
            alignment = ButtonAlignment.SECONDARY;
        } else	{
            alignment = ButtonAlignment.PRIMARY;
        }
        
        createNamedButton(
                secondaryText, 
                4,
                alignment, 
                bar, 
                eventSink);
        
        // The cancel button gets a null event sink, unlike the other two.
        createNamedButton(
                cancelText, 
                1,
                ButtonAlignment.CANCEL, 
                bar, 
                null);
        return result;
    }
}
