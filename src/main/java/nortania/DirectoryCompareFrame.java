package nortania;

import javax.swing.JFrame;

/**
 * The directory compare window. profile is the profile it currently compares; the providers made
 * for the window read it on every call.
 */
public final class DirectoryCompareFrame extends JFrame {
    Profile profile;
}
