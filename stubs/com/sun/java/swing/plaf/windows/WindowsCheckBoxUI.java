// Stand-in for the Windows look and feel class of the same name, which only Windows JDKs ship.
// It is the Basic look and feel's counterpart with the members that the program calls.
package com.sun.java.swing.plaf.windows;

import java.awt.Color;

import javax.swing.AbstractButton;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicCheckBoxUI;

public class WindowsCheckBoxUI extends BasicCheckBoxUI {
    protected Color focusColor;

    public void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        focusColor = UIManager.getColor(getPropertyPrefix() + "focus");
    }

    protected Color getFocusColor() {
        return focusColor;
    }
}
