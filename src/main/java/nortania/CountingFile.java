/*
 * Wraps a FileSource so that each stream it opens is counted, and reports the counter of the most
 * recently opened stream as the size.
 */
package nortania;

import java.io.FileNotFoundException;
import java.io.InputStream;

final class CountingFile implements FileSource {
	private final FileSource file;
	private CountingInputStream countingStream;
	
	CountingFile (FileSource file) {
		this.file = (FileSource)Log2.checkNotNull(file);
	}
	
	public final InputStream open () throws FileNotFoundException {
		InputStream stream = this.file.open();
		this.countingStream = stream != null ? new CountingInputStream(stream) : null;
		return this.countingStream;
	}
	
	public final String toString () {
		return this.file.toString();
	}
	
	public final long getSize () {
		// Returns -1 before any open and after an open that returned null.
		return this.countingStream != null ? this.countingStream.getCount() : -1L;
	}
}
