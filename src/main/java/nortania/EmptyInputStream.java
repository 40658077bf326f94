/*
 * Input stream that is always at its end: read returns -1.
 */
package nortania;

import java.io.InputStream;

public final class EmptyInputStream extends InputStream {

    static {
        new EmptyInputStream();
    }

    @Override
    public final int read() {
        return -1;
    }
}
