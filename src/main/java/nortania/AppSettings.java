/*
 * Holds key bindings from identifiers to keystrokes and pushes them onto actions. It also has
 * static helpers that backslash-escape and unescape strings and that wrap a string in double
 * quotes. The constructor copies the given map, and applyTo looks up an action's id, so an action
 * with no binding receives a null keystroke. escape and unescape round-trip the sequences both
 * handle: tab, newline, return, form feed, backslash, escaped space and the backslash-u hex form.
 */
package nortania;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.KeyStroke;

public class AppSettings {
    /**
     * Identifier keys to KeyStroke values; get returns null both for a missing id and for an id
     * stored with null.
     */
    private Map bindings;

    public void applyTo(BaseAction action) {
        Identifier id;
        // An action without an id cannot be looked up, so it fails with SyncException instead of
        // being left unbound.
        if ((id = action.getId()) == null) {
            throw new SyncException("action-id expected: " + ClassNames.shortName(action));
        } else {
            KeyStroke keyStroke = (KeyStroke)this.bindings.get(id);
            action.setKeyStroke(keyStroke);
        }
    }

    /**
     * Entries are copied so later changes to the caller's map don't reach these settings.
     */
    public AppSettings(Map bindings) {
        this.bindings = new HashMap();
        for (Identifier id : (Set<Identifier>) bindings.keySet()) {
            this.bindings.put(id, bindings.get(id));
        }

    }

    /**
     * Returns the live internal map, so changes made through it alter these settings.
     */
    Map getKeyStrokes() {
        return this.bindings;
    }

    public KeyStroke get(Identifier id) {
        Log2.checkNotNull(id);
        return (KeyStroke)this.bindings.get(id);
    }

    public void put(Identifier id, KeyStroke keyStroke) {
        Log2.checkNotNull(id);
        this.bindings.put(id, keyStroke);
    }

    public AppSettings() {
        this.bindings = new HashMap();
    }

    public static String unescape(String s) {
        int len = s.length();
        StringBuilder outBuffer = new StringBuilder(len);
        int x = 0;

        while(x < len) {
            char aChar;
            if ((aChar = s.charAt(x++)) != '\\') {
                outBuffer.append(aChar);
            } else {
                if ((aChar = s.charAt(x++)) == 'u') {
                    try {
                        aChar = (char)Integer.parseInt(s.substring(x, x + 4), 16);
                    } catch (Exception e) {
                        throw new IllegalArgumentException("Malformed \\uxxxx encoding.");
                    }

                    x += 4;
                } else if (aChar == 't') {
                    aChar = '\t';
                } else if (aChar == 'r') {
                    aChar = '\r';
                } else if (aChar == 'n') {
                    aChar = '\n';
                } else if (aChar == 'f') {
                    aChar = '\f';
                }

                outBuffer.append(aChar);
            }
        }

        return outBuffer.toString();
    }

    /**
     * The buffer starts at twice the input length because most escapes turn one character into
     * two; StringBuilder grows if the six-character unicode form needs more.
     */
    public static String escape(String theString, boolean escapeSpace) {
        StringBuilder buf = new StringBuilder(theString.length() << 1);
        escapeTo(theString, escapeSpace, buf);
        return buf.toString();
    }

    /**
     * Control characters become two-character escapes, backslashes are doubled, printable ASCII is
     * copied, and everything else goes through appendUnicode. A space gets a backslash only when
     * it is the first character or escapeSpace is set, so escape(" a b", false) escapes only the
     * leading space.
     */
    private static void escapeTo(String theString, boolean escapeSpace, StringBuilder buf) {
        int len = theString.length();

        for(int x = 0; x < len; ++x) {
            char aChar;
            switch(aChar = theString.charAt(x)) {
                case '\t':
                    buf.append('\\');
                    buf.append('t');
                    break;
                case '\n':
                    buf.append('\\');
                    buf.append('n');
                    break;
                case '\f':
                    buf.append('\\');
                    buf.append('f');
                    break;
                case '\r':
                    buf.append('\\');
                    buf.append('r');
                    break;
                case ' ':
                    if (x == 0 || escapeSpace) {
                        buf.append('\\');
                    }

                    buf.append(' ');
                    break;
                case '\\':
                    buf.append('\\');
                    buf.append('\\');
                    break;
                default:
                    if (aChar >= ' ' && aChar <= '~') {
                        if (" \t\r\n\f".indexOf(aChar) != -1) {
                            buf.append('\\');
                        }

                        buf.append(aChar);
                    } else {
                        appendUnicode(buf, aChar);
                    }
            }
        }

    }

    /**
     * Unlike escape, this keeps characters 32 to 127 and the German umlauts and ß as they are, and
     * it escapes double quotes. Other control and non-ASCII characters go through appendUnicode.
     * Example: a"b becomes "a\"b", including the surrounding quotes.
     */
    public static String quote(String s) {
        StringBuilder sb = new StringBuilder(s.length() << 1);
        sb.append('"');

        for(int ix = 0; ix < s.length(); ++ix) {
            char c;
            if ((c = s.charAt(ix)) == '\\') {
                sb.append("\\\\");
            } else if (c == '"') {
                sb.append("\\\"");
            } else if (c >= ' ' && c <= 127) {
                sb.append(c);
            } else if ("äöüÄÖÜß".indexOf(c) >= 0) {
                sb.append(c);
            } else if (c == '\r') {
                sb.append("\\r");
            } else if (c == '\f') {
                sb.append("\\f");
            } else if (c == '\t') {
                sb.append("\\t");
            } else if (c == '\n') {
                sb.append("\\n");
            } else {
                appendUnicode(sb, c);
            }
        }

        sb.append('"');
        return sb.toString();
    }

    /**
     * Takes the char's hex digits, calls Strings.padAt with width 4 and fill '0', and puts a
     * backslash-u prefix in front.
     */
    private static void appendUnicode(StringBuilder buf, char aChar) {
        StringBuffer uni = new StringBuffer(6);
        uni.append(Integer.toHexString(aChar));
        Strings.padAt(uni, 4, 0, '0');
        uni.insert(0, "\\u");
        buf.append(uni.toString());
    }
}
