package nortania;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * A multi-step wizard panel.
 */
public abstract class SyncPanel2 extends AbstractDialog {
    /**
     * The steps of the wizard.
     */
    final PageNavigator history=new PageNavigator();

    /**
     * The panel that implements the card layout for each step.
     */
    private final CardPanel historyPanel=new CardPanel();

    /**
     * The panel that implements the card layout for buttons.
     */
    private final CardPanel buttonPanel=new CardPanel();

    /**
     * The panel that lists the steps.
     */
    private final ItemListPanel navigator;

    /**
     * The controller of the wizard buttons.
     */
    private final ButtonBarController wizardButtons;

    /**
     * The panel that displays the step title.
     */
    private final HeaderPanel titleField;

    /**
     * The close button of the second button bar.
     */
    private final JButton nextButton;

    private JComponent contentPanel;

    /**
     * Reports validation errors.
     */
    private final ErrorReporter2 errorHandler;

    /**
     * Constructor.
     *
     * @param errorHandler Reports validation errors.
     */
    protected SyncPanel2(ErrorReporter2 errorHandler) {
        this(errorHandler, null);
    }

    /**
     * Constructor.
     *
     * @param errorHandler Reports validation errors.
     *
     * @param icon Not used.
     */
    private SyncPanel2(ErrorReporter2 errorHandler, Icon icon) {
        Log2.checkNotNull(errorHandler);
        this.errorHandler=errorHandler;
        titleField = new HeaderPanel(null, null, null);
        // The step list reads the same navigator that holds the wizard's steps.
        navigator=new ItemListPanel(history);

        SyncPanelAction actionBack;
        (actionBack = new SyncPanelAction(this)).setName(UiStrings.getBackButton());

        ReloadAction actionNext;
        (actionNext = new ReloadAction(this)).setName(UiStrings.getNextButton());

        RefreshAction3 actionFinish;
        (actionFinish = new RefreshAction3(this)).setName(UiStrings.getFinish());

        CancelAction actionCancel;
        (actionCancel = new CancelAction(this)).setName(UiStrings.getClose());
        
        // The fourth button is the help action, labelled with the cancel text; showHelp runs it.
        ActionHandler actionHelp 
        	= new ActionHandler(this, UiStrings.getCancel(), 1);
        
        wizardButtons = new ButtonBarController(
        		actionBack,
        		actionNext,
        		actionFinish,
        		actionHelp
            );


        ButtonBar wizardButtonsBar = new ButtonBar();
        wizardButtons.bindButtons(wizardButtonsBar);
        // Card 0 holds the wizard buttons and card 1 the single close button; the wizard buttons
        // are shown first.
        buttonPanel.add(wizardButtonsBar.getPanel());

        ButtonBar nextButtonBar = new ButtonBar();
        nextButton = nextButtonBar.createButton(actionCancel, ButtonAlignment.CANCEL);
        buttonPanel.add(nextButtonBar.getPanel());
        buttonPanel.showComponent(buttonPanel.getComponent(0));
    }

    /**
     * Build the content pane for the wizard: the step list on the left,
     * the header, the step pages and the buttons on the right.
     */
    @Override
    protected final void initContent() {
    	GridBuilder gridBuilder 
    		= new GridBuilder();
    	gridBuilder.getHeight(0);
    	gridBuilder.addColumnGap();
    	gridBuilder.getResizableHeight(0);
    	// Four columns: the step list, a gap, the fill column for the content, and the right
    	// inset.
    	gridBuilder.getHeight(DialogSpaces.getInstance().getDialogInsets().right);
    	gridBuilder.getWidth(DialogSpaces.getInstance().getDialogInsets().top);
    	gridBuilder.getWidthStretchIfRequired();
    	gridBuilder.getWidth(6);
    	gridBuilder.getResizableWidth(0);
    	gridBuilder.getWidth(DialogSpaces.getInstance().getLargeGap());
    	gridBuilder.getWidth(0);
    	gridBuilder.getWidth(DialogSpaces.getInstance().getDialogInsets().bottom);

        GridBuilder leftPanelBuilder 
        	= new GridBuilder();
        leftPanelBuilder.getHeight(DialogSpaces.getInstance().getDialogInsets().left);
        leftPanelBuilder.getHeight(0);
        leftPanelBuilder.addColumnGap();
        leftPanelBuilder.getWidth(DialogSpaces.getInstance().getDialogInsets().top);
        leftPanelBuilder.getWidth(0);
        leftPanelBuilder.addRowGap();
        leftPanelBuilder.add(
        		navigator, 
        		1, 
        		1);
        
        JComponent navigatorPanel 
        	= leftPanelBuilder.build();
        navigatorPanel.setOpaque(true);
        Color headerColor;
        if(Platform.isAppleLookAndFeel())
        {
        	headerColor = UIManager.getColor("Tree.background");
        }
        else
        {
        	headerColor = UIManager.getColor("window");
        }
        navigatorPanel.setBackground(headerColor);
        
        navigatorPanel.setBorder(
        		new SideBorder(
        				UIManager.getColor("control"),
        				false,
        				false,
        				true,
        				true));
        
        // The step list spans all four rows from row 0, down the whole left side.
        gridBuilder.add(navigatorPanel,
                0,
                0,
                4,
                1);
        
        JComponent topPanel = titleField.getComponent();
        // The header starts in row 1 and spans two columns from column 3, so it covers the content
        // column and the right inset.
        gridBuilder.add(
        		topPanel,
                0,
                1,
                2,
                3);
        
        gridBuilder.add(historyPanel,
                        3,
                        2);
        
        gridBuilder.add(buttonPanel,
                        5,
                        2);
        
        contentPanel = gridBuilder.build();
    }

    /**
     * Get the panel for this wizard.
     *
     * @return The content panel.
     */
    @Override
    public final JComponent createContent() {
    	return contentPanel;
    }

    /**
     * Perform the help action of the button bar.
     */
    @Override
    public final void cancel() {
        wizardButtons.getHelpAction().perform();
    }

    @Override
    protected final void resetResult() {
        // The first step is shown when the panel opens, which fails if no step was added.
        registerPage(history.getFirstItem());
        super.resetResult();
    }

    @Override
    protected final void onDispose() {
        super.onDispose();
       
    	// Every step gets onShow, not only the selected one.
    	for (Page step=history.getFirstItem();
             step != null;
             step=history.getNext(step)) {
            step.onShow();
        }

        // Focus and the default button go to the step that is selected when this runs.
        focusStep(history.getSelected(), wizardButtons.getDefaultButton());
    }

    @Override
    protected void closeWithResult(int option) {
        super.closeWithResult(option);

        // onHide is sent to every step after the base class has handled the option.
        for (Page step = history.getFirstItem();
                step != null;
                step = history.getNext(step)) {
            step.onHide();
        }
    }

    /**
     * Get the button bar controller for this wizard.
     *
     * @return A button bar controller.
     */
    public final ButtonBarController getButtons() {
        return wizardButtons;
    }

    /**
     * Get the current wizard step.
     *
     * @return A wizard step or null.
     */
    public final Page getCurrentStep() {
        return history.getSelected();
    }

    /**
     * Get the step after the current one.
     *
     * @return A wizard step or null.
     */
    public final Page getNextStep() {
    	// Null if no step is selected or the selected step is last.
    	return history.getNext(history.getSelected());
    }

    public final void addPage(Page page)	{
    	JComponent component 
    		= page.createComponent();
        // The card and the step are added in the same order, so card positions match step order.
        historyPanel.add(component);
        history.addItem(page);
    }

    public final void goTo(Page step) {
        registerPage(step);

        focusStep(step, wizardButtons.getDefaultButton());
    }

    /**
     * Go to the step before the current one.
     */
    public final void goNext() {
        // Despite its name, this moves to the previous step.
        Page nextStep 
            = history.getPrevious(history.getSelected());
        goTo(nextStep);
    }

    private void registerPage(Page page) {
        Log2.checkNotNull(page);
        
        JComponent component 
    		= page.createComponent();
    	
        String name = page.getName();
    	String title = page.getTitle();
    	
    	// createComponent returns the cached component that addPage put in the card panel.
    	historyPanel.showComponent(component);
    	titleField.setHeading(name);
    	titleField.setSubheading(title);
    	
    	history.setSelected(page);
    	
        page.onAttach(this);
        
        // OK is enabled only when there is a previous step, and cancel only when there is a next
        // step.
        wizardButtons.setOkEnabled(
        		history.getPrevious(page) 
        			!= null);
        wizardButtons.setCancelEnabled(
        		history.getNext(history.getSelected()) 
        			!= null);
    }

    /**
     * Clear the status shown in the header. The argument is ignored.
     */
    public final void clearTitle(String thread) {
        titleField.setStatus(null);
    }

    /**
     * Set the header message and whether the wizard may be finished.
     *
     * @param message A title message. 
     */
    public final void updateTitle(String message, boolean apply) {
    	titleField.setMessage(message);
        wizardButtons.setApplyEnabled(apply);
    }

    /**
     * Validate a wizard step, but don't change to it.
     *
     * @param step The wizard step to validate.
     *
     * @return True if the step is valid, false if an error was reported.
     */
    final boolean tryStep(Page step) {
        try {
            step.validate(this);
            return true;
        } catch (ActionException e) {
            errorHandler.report(e);
            return false;
        }
    }

    /**
     * Set the default button and move focus to the current step.
     *
     * @param component The current wizard step.
     *
     * @param button The default button for the wizard step.
     */
    private void focusStep(Page component, JButton button) {
        if (button != null) {
            // The default button is set later on the event thread, once the current events are
            // done.
            SwingUtilities.invokeLater(new SetDefaultButtonTask(this, button));
        }

        JComponent comp = component.getComponent();
        // When the step has no component, focus falls back to the button; with neither, focus does
        // not move.
        if (comp == null) {
            comp = button;
        }

        if (comp != null) {
            comp.requestFocusInWindow();
        }
    }

    /**
     * Validate the current step and, if it is valid, schedule moving on.
     */
    void onNext() {
        if (tryStep(history.getSelected())) {
            // Moving on is scheduled for later instead of happening inside the current event.
            SwingUtilities.invokeLater(new AdvanceTask(this));
        }
    }

    /**
     * Validate the current step and, if it is valid, close the wizard.
     */
    void onFinish() {
        if (tryStep(history.getSelected())) {
            // Option 2 is the same value that ConfirmFolderAction passes to close its dialog.
            closeWithResult(2);
        }
    }

    /**
     * Validate without a step and, if that succeeds, close the wizard.
     */
    void onFinishWithoutStep() {
        // This check gets null, so it fails before tryStep runs.
        Log2.checkNotNull((Object) null);
        if (tryStep(null)) {
            closeWithResult(2);
        }
    }
}
