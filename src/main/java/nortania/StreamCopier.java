/*
 * Connection handler that copies a connection's whole input stream into the given byte buffer via
 * DigestUtil.copyStream, closing the stream even when copying throws.
 */
package nortania;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

final class StreamCopier implements ConnectionHandler {
	private ByteArrayOutputStream buffer;

	StreamCopier(final ByteArrayOutputStream buffer) {
		this.buffer = buffer;
	}

	public final void handle(final URLConnection urlConnection) throws IOException {
		final InputStream inputStream = urlConnection.getInputStream();
		try {
		    DigestUtil.copyStream(inputStream, buffer);
		}
		finally {
			inputStream.close();
		}
	}
}
