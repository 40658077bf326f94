/*
 * Contract for building buttons and menu items bound to an action; createToolBarButton's boolean
 * parameters carry opacity and ancestor rebinding.
 */
package nortania;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuItem;

public interface ButtonFactoryApi {
    JButton createButton(BaseAction p0);

    AbstractButton createToolBarButton(BaseAction p0, boolean p1, boolean p2);

    AbstractButton createChooserButton(BaseAction p0);

    JMenuItem createMenuItem(BaseAction p0);

    JMenuItem createPopupMenuItem(BaseAction p0);
}
