/*
 * Adds the shared padding border of SmartTabbedPaneUI to JPanel children as they join a container
 * and takes it off as they leave.
 */
package nortania;

import java.awt.Component;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.JPanel;

/**
 * This class is called on tab panel changes and sets or removes padding borders if necessary.
 */
final class PanelBorderListener implements ContainerListener {
    public final void componentAdded(ContainerEvent e) {
        Component tabPanel;
        if((tabPanel = e.getChild())instanceof JPanel) {
            JPanel panel;
            // A panel that already has any border keeps it; only a null border is replaced.
            if((panel = (JPanel)tabPanel).getBorder() == null)
                panel.setBorder(SmartTabbedPaneUI.paddingBorder);
        }
    }

    public final void componentRemoved(ContainerEvent e) {
        Component tabPanel;
        if((tabPanel = e.getChild())instanceof JPanel) {
            JPanel panel;
            // Identity check: only the shared padding instance is cleared, so borders set
            // elsewhere survive removal.
            if((panel = (JPanel)tabPanel).getBorder() == SmartTabbedPaneUI.paddingBorder)
                panel.setBorder(null);
        }
    }
}
