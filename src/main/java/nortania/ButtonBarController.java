package nortania;

import javax.swing.JButton;

/**
 * The buttons of a wizard: back, next, finish and the cancel-labelled help action. Back is
 * switched by setOkEnabled, next by setCancelEnabled and finish by setApplyEnabled.
 */
public final class ButtonBarController {
    private final BaseAction backAction;
    private final BaseAction nextAction;
    private final BaseAction finishAction;
    private final BaseAction helpAction;
    private JButton nextButton;
    private JButton finishButton;

    public ButtonBarController(BaseAction backAction, BaseAction nextAction, BaseAction finishAction,
                               BaseAction helpAction) {
        this.backAction = Log2.checkNotNull(backAction);
        this.nextAction = Log2.checkNotNull(nextAction);
        this.finishAction = Log2.checkNotNull(finishAction);
        this.helpAction = Log2.checkNotNull(helpAction);
    }

    /**
     * Creates the four buttons in the bar; call once.
     */
    public final void bindButtons(ButtonBar bar) {
        // A second call fails here, because nextButton is already set.
        Log2.check(nextButton == null);
        bar.createButton(backAction, ButtonAlignment.SECONDARY);
        nextButton = bar.createButton(nextAction, ButtonAlignment.PRIMARY);
        finishButton = bar.createButton(finishAction, ButtonAlignment.AFFIRMATION);
        // The alignment decides placement in the bar: back goes left, while next, finish and help
        // go right.
        bar.createButton(helpAction, ButtonAlignment.CANCEL);
    }

    public final BaseAction getHelpAction() {
        return helpAction;
    }

    /**
     * The next button while there is a next step, otherwise the finish button; null before
     * bindButtons.
     */
    public final JButton getDefaultButton() {
        // Reads the enabled state at call time, so ask after setCancelEnabled has switched the
        // next action.
        if (nextAction.isEnabled()) {
            return nextButton;
        }
        return finishButton;
    }

    public final void setOkEnabled(boolean enabled) {
        backAction.setEnabledState(enabled);
    }

    public final void setCancelEnabled(boolean enabled) {
        nextAction.setEnabledState(enabled);
    }

    public final void setApplyEnabled(boolean enabled) {
        finishAction.setEnabledState(enabled);
    }
}
