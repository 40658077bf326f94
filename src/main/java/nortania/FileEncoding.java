/*
 * Holds the three supported line separators as shared constants and writes the chosen one to a
 * Writer; fromString maps only exact separator strings to them and throws for anything else.
 */
package nortania;

import java.io.IOException;
import java.io.Writer;

public final class FileEncoding {

    public static final FileEncoding CR = new FileEncoding("\r");
    public static final FileEncoding CRLF = new FileEncoding("\r\n");
    public static final FileEncoding LF = new FileEncoding("\n");

    /**
     * Must stay after CR, CRLF and LF: static fields initialize in order, and fromString reads
     * them.
     */
    public static final FileEncoding DEFAULT = fromString(System.getProperty("line.separator", "\n"));

    public static FileEncoding fromString(String string) {
        if (CR.separator.equals(string)) {
            return CR;
        } else if (CRLF.separator.equals(string)) {
            return CRLF;
        } else if (LF.separator.equals(string)) {
            return LF;
        }
        throw new SyncException("unsupported line separator: " + string);
    }

    private final String separator;

    private FileEncoding(String separator) {
        this.separator = separator;
    }

    public final void write(Writer writer) throws IOException {
        writer.write(separator);
    }
}
