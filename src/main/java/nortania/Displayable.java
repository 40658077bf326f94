/*
 * Contract for items that hand out a Swing component to be placed in a layout.
 */
package nortania;

import javax.swing.JComponent;

interface Displayable {

  public abstract JComponent getComponent();

}
