package nortania;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A filtering of an underlying <code>InputStream</code> that keeps track of the number of bytes
 * read or skipped. */
public final class CountingInputStream extends FilterInputStream {
	/** The byte count that has been read from the underlying <code>InputStream</code>.
	 */
	private long count = 0;

	public CountingInputStream(InputStream inputStream) {
		super(inputStream);
	}

	/**
	 * Reads a byte of data from this input stream and advances the count.
	 */
	@Override
	public final int read() throws IOException {
		final int returnValue;
		// The end-of-stream value -1 is not counted.
		if ((returnValue = super.read()) != -1) {
			++count;
		}
		return returnValue;
	}

	/**
	 * Reads up to len bytes of data from this input stream into an array of bytes and advances
	 * the count by the number of bytes read.
	 */
	@Override
	public final int read(byte[] b, int off, int len) throws IOException {
		final int readCount;
		// A read of 0 bytes adds nothing, and -1 at end of stream is kept out of the count.
		if ((readCount =super.read(b, off, len)) != -1) {
			count += readCount;
		}
		return readCount;
	}

	/**
	 * Skips over and discards n bytes of data from this input stream and advances the count by
	 * the number of bytes actually skipped.
	 */
	@Override
	public final long skip(long n) throws IOException {
		final long skipCount = super.skip(n);
		// The amount actually skipped is added, which may be smaller than n.
		count += skipCount;
		return skipCount;
	}
	
	/**
	 * @return The number of bytes read or skipped on this object.
	 */
	public final long getCount() {
		// This includes skipped bytes, not only bytes returned by read.
		return count;
	}
}
