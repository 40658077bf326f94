// Stand-in for the Windows look and feel class of the same name, which only Windows JDKs ship.
// It is the Basic look and feel's counterpart with the members that the program calls.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicLookAndFeel;

public class WindowsLookAndFeel extends BasicLookAndFeel {
    public String getName() {
        return "Windows";
    }

    public String getID() {
        return "Windows";
    }

    public String getDescription() {
        return "Stand-in for the Windows look and feel";
    }

    public boolean isNativeLookAndFeel() {
        return false;
    }

    /**
     * The real class gives true only on Windows.
     */
    public boolean isSupportedLookAndFeel() {
        return true;
    }
}
