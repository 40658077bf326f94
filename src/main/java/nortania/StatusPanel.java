package nortania;

import javax.swing.JComponent;

/**
 * Status view that displays text and progress.
 *
 */
public final class StatusPanel implements StatusListener, ProgressListener2 {

    /** key for status messages shown in the label */
    private static final Comparable statusPriority = new IntKey(1);

    /** key for menu help messages shown in the label */
    private static final Comparable messagePriority = new IntKey(2);

    /** the status label */
    private final StatusItem statusLabel;

    /** the progress bar */
    private final ProgressItem progressBar;

    /** the view for this panel */
    private final JComponent component;


    /** Creates a new status panel. */
    public StatusPanel(){
        ToolBarPanelBuilder builder = new ToolBarPanelBuilder();
        statusLabel = builder.addStatus("Ready");
        progressBar = builder.addProgress(ToolBarPanelBuilder.createProgressItem());
        this.component = builder.getComponent();
    }


    public void setProgress(double percent) { progressBar.setProgress(percent); }


    public void setMessage(String message) { statusLabel.setValue(statusPriority, message); }


    /**
     * Must be called on the event thread. Unlike setMessage, this refreshes the label right away.
     */
    public void onMenuHelp(String help){
        SwingThreads.assertEdt();
        statusLabel.setValueAndRefresh(messagePriority, help);
    }


    /** @return the panel that this listener manages */
    public JComponent getComponent(){
        return component;
    }


}
