/*
 * Ends the whole JVM with exit status -1 on any action event it receives.
 */
package nortania;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener implements ActionListener
{
    public final void actionPerformed(ActionEvent evt) {
        System.exit(-1);
    }
}
