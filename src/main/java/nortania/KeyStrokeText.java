/*
 * Turns keystrokes into text in two styles. toText writes modifier words followed by the KeyEvent
 * VK_ constant name. toDisplayText builds a menu-style label, using symbol glyphs when
 * Platform.hasMrj() is true and words such as Ctrl+ otherwise. normalize rewrites unmodified
 * space, digit and letter keys into typed-character keystrokes. The VK_ name table is filled by
 * reflection when toText first finds it empty.
 */
package nortania;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.KeyStroke;

public final class KeyStrokeText {
    /**
     * Key code to VK_ constant name without the prefix, filled lazily by loadKeyNames.
     */
    private static final Map keyNames = new HashMap();

    public static String toText(KeyStroke ks) {
        if (ks == null) {
            return null;
        } else {
            StringBuilder buf = new StringBuilder();
            int mod = ks.getModifiers();
            // Bits 64, 128, 256, 512 and 8192 are the InputEvent SHIFT, CTRL, META, ALT and
            // ALT_GRAPH down masks, written in this fixed order, so ctrl+shift S gives "shift ctrl
            // S".
            if ((mod & 64) != 0) {
                buf.append("shift ");
            }

            if ((mod & 128) != 0) {
                buf.append("ctrl ");
            }

            if ((mod & 256) != 0) {
                buf.append("meta ");
            }

            if ((mod & 512) != 0) {
                buf.append("alt ");
            }

            if ((mod & 8192) != 0) {
                buf.append("altGraph ");
            }

            int keyCode = ks.getKeyCode();
            if (keyNames.isEmpty()) {
                loadKeyNames();
            }

            buf.append((String) keyNames.get(new Integer(keyCode)));
            return buf.toString();
        }
    }

    public static String toDisplayText(KeyStroke ks) {
        if (ks == null) {
            return null;
        } else {
            boolean isOsx = Platform.hasMrj();
            StringBuilder buf = new StringBuilder();
            int mod = ks.getModifiers();
            // The old-style masks 2, 8, 32, 1 and 4 (CTRL, ALT, ALT_GRAPH, SHIFT, META) are
            // checked in this order, so on other platforms the result reads Ctrl+Shift+S.
            if ((mod & 2) != 0) {
                buf.append(isOsx ? "⌃" : "Ctrl+");
            }

            if ((mod & 8) != 0) {
                buf.append(isOsx ? "⌥" : "Alt+");
            }

            if ((mod & 32) != 0) {
                buf.append("AltGr+");
            }

            if ((mod & 1) != 0) {
                buf.append(isOsx ? "⇧" : "Shift+");
            }

            if ((mod & 4) != 0) {
                buf.append(isOsx ? "⌘" : "Cmd+");
            }

            int keyCode = ks.getKeyCode();
            char keyChar = ks.getKeyChar();
            // A key code of 0 marks a typed-character keystroke, so the key character is shown
            // instead.
            if (!isOsx) {
                if (keyCode != 0) {
                    buf.append(KeyEvent.getKeyText(keyCode));
                } else {
                    buf.append(keyChar);
                }
            } else {
                // Backspace, Enter, the four arrows and Delete (8, 10, 37 to 40, 127) become
                // symbols, while minus (45) and plus (521) appear as their plain characters
                // instead of KeyEvent's text.
                switch(keyCode) {
                    case 0:
                        buf.append(keyChar);
                        break;
                    case 8:
                        buf.append('\u232b');
                        break;
                    case 10:
                        buf.append('\u21a9');
                        break;
                    case 37:
                        buf.append('\u2190');
                        break;
                    case 38:
                        buf.append('\u2191');
                        break;
                    case 39:
                        buf.append('\u2192');
                        break;
                    case 40:
                        buf.append('\u2193');
                        break;
                    case 45:
                        buf.append('-');
                        break;
                    case 127:
                        buf.append('\u2326');
                        break;
                    case 521:
                        buf.append('+');
                        break;
                    default:
                        buf.append(KeyEvent.getKeyText(keyCode));
                }
            }

            return buf.toString();
        }
    }

    /**
     * Only keystrokes with no modifiers change. Space (32), and codes that Gate.inRange places in
     * 48..57 or 65..90, have VK codes equal to their characters, so VK_A becomes the typed
     * character 'A'.
     */
    public static KeyStroke normalize(KeyStroke ks) {
        if (ks != null && ks.getModifiers() == 0) {
            int keyCode = ks.getKeyCode();
            if (keyCode == 32 || Gate.inRange(48L, (long)keyCode, 57L) || Gate.inRange(65L, (long)keyCode, 90L)) {
                ks = KeyStroke.getKeyStroke((char)keyCode);
            }
        }

        return ks;
    }

    /**
     * Maps each VK_ constant's value to its name minus the prefix, so VK_ENTER gives ENTER.
     */
    private static void loadKeyNames() {
        Class keyEventClass = KeyEvent.class;
        Field[] fields = keyEventClass.getDeclaredFields();
        Field[] allFields = fields;
        int length = fields.length;

        for(int i = 0; i < length; ++i) {
            Field field = allFields[i];

            try {
                // public static final int VK_* constants
                if (field.getModifiers() == 25 && field.getType() == Integer.TYPE && field.getName().startsWith("VK_")) {
                    int keyCode = field.getInt(keyEventClass);
                    String name = field.getName().substring(3);
                    keyNames.put(new Integer(keyCode), name);
                }
            } catch (IllegalAccessException e) {
                // inaccessible fields are skipped
            }
        }

    }
}
