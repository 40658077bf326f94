// Stand-in for the Windows look and feel class of the same name, which only Windows JDKs ship.
// It is the Basic look and feel's counterpart with the members that the program calls.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicCheckBoxUI;

public class WindowsCheckBoxUI extends BasicCheckBoxUI {
}
