/*
 * Opens character readers over byte streams with a fixed charset name, or with the platform
 * default charset when the name is null.
 */
package nortania;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

final class EncodingReaderFactory implements ReaderFactory2 {
    private final String charsetName;

    public EncodingReaderFactory(String charset) {
        this.charsetName = charset;
    }

    public final Reader openReader(InputStream stream) throws UnsupportedEncodingException {
        Reader reader;
        // An unsupported name fails here with UnsupportedEncodingException, before any reading
        // starts.
        if (this.charsetName != null) {
            reader = new InputStreamReader(stream, this.charsetName);
        } else {
            reader = new InputStreamReader(stream);
        }

        return reader;
    }
}
