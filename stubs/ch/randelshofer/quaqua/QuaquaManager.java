// Stand-in for the Quaqua look and feel's manager (macOS), which no registry here serves.
// It keeps the properties that the program sets and names the platform's own look and feel.
package ch.randelshofer.quaqua;

import java.util.HashMap;
import java.util.Map;

import javax.swing.UIManager;

public class QuaquaManager {
    private static final Map<String, String> properties = new HashMap<String, String>();

    public static void setProperty(String key, String value) {
        properties.put(key, value);
    }

    public static String getLookAndFeelClassName() {
        return UIManager.getSystemLookAndFeelClassName();
    }
}
