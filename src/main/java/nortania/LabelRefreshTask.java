/*
 * Delayed task that copies a TextLabel's pending text and icon onto its JLabel when it fires.
 */
package nortania;

import javax.swing.Icon;

final class LabelRefreshTask extends DelayedTask {

    private TextLabel owner;

    LabelRefreshTask(TextLabel owner, int millisecs, boolean repeats) {
        super(100, false);
        this.owner = owner;
    }

    @Override
    public final void execute() {
        Icon icon;
        String pendingText;
        final TextLabel textLabel = owner;
        // Both fields are read under the label's lock, the same lock setText holds while writing
        // pendingText from any thread.
        synchronized (textLabel) {
            pendingText = textLabel.pendingText;
            icon = textLabel.icon;
        }
        String status = pendingText;
        TextLabel textTarget = owner;
        // The Swing label is changed only after the event dispatch thread has been asserted.
        SwingThreads.assertEdt();
        textTarget.label.setText(status);
        Icon newIcon = icon;
        TextLabel iconTarget = owner;
        SwingThreads.assertEdt();
        synchronized (iconTarget) {
            iconTarget.icon = newIcon;
        }
        iconTarget.label.setIcon(newIcon);
    }

}
