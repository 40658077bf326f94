/*
 * Builds the two line lists shown when a left and a right file are compared. If either side is not
 * detected as text, each present side becomes three summary lines: a label, its length and a hex
 * digest. Otherwise each side's lines are read as text. Read failures and cancellation are
 * swallowed, which leaves that side empty and marked absent, while probe failures appear in an
 * error dialog and count as text.
 */
package nortania;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileComparison {
	private static final Log log = LogManager.getLog("sc.filecompare");
	private final List leftLines;
	private final List rightLines;
	private final boolean leftPresent;
	private final boolean rightPresent;
	
	public static FileComparison compare (ReaderFactory2 readers, ReaderFactory2 binaryReaders, FileSource left, FileSource right, AppConfig config) {
		// The left side is probed with readers and the right with binaryReaders. checkTextFile
		// returns true for content not detected as text, so once the left side is found non-text,
		// || skips the right probe.
		boolean isBinary = checkTextFile(readers, left, config) || checkTextFile(binaryReaders, right, config);
		return createResult(readers, binaryReaders, left, right, isBinary);
	}
	
	private static FileComparison createResult (ReaderFactory2 readers, ReaderFactory2 binaryReaders, FileSource left, FileSource right, boolean isBinary) {
		if (isBinary) {
			FileSource file = left;
			FileSource file2 = right;
			List leftLines = new ArrayList();
			List rightLines = new ArrayList();
			boolean leftPresent = file != null;
			boolean rightPresent = file2 != null;
			addBinaryInfo(leftLines, file);
			addBinaryInfo(rightLines, file2);
			return new FileComparison(leftLines, rightLines, leftPresent, rightPresent, (FileEncoding)null, (FileEncoding)null, true);
		} else {
			List leftLines = Collections.emptyList();
			List rightLines = Collections.emptyList();
			boolean leftPresent = false;
			boolean rightPresent = false;
			FileEncoding leftCharset = null;
			FileEncoding rightCharset = null;
			try {
				TextFileReader reader = loadContent(left, readers, new DeferredFlag());
				leftLines = reader != null ? reader.getLines() : Collections.emptyList();
				// Presence is set only after a successful read, so a non-null file that fails to
				// load is marked absent.
				leftPresent = left != null;
				leftCharset = reader != null ? reader.getLineSeparator() : null;
			} catch (IOException e) {
				;
			} catch (CancelledException e) {
				;
			}
			
			try {
				TextFileReader reader = loadContent(right, binaryReaders, new DeferredFlag());
				rightLines = reader != null ? reader.getLines() : Collections.emptyList();
				rightPresent = right != null;
				rightCharset = reader != null ? reader.getLineSeparator() : null;
			} catch (IOException e) {
				;
			} catch (CancelledException e) {
				;
			}
			
			return new FileComparison(leftLines, rightLines, leftPresent, rightPresent, leftCharset, rightCharset, false);
		}
	}
	
	private FileComparison (List leftLines, List rightLines, boolean leftPresent, boolean rightPresent, FileEncoding left, FileEncoding right, boolean isBinary) {
		this.leftLines = leftLines;
		this.rightLines = rightLines;
		this.leftPresent = leftPresent;
		this.rightPresent = rightPresent;
	}
	
	public final List getLeftLines () {
		return this.leftLines;
	}
	
	public final List getRightLines () {
		return this.rightLines;
	}
	
	public final boolean isLeftPresent () {
		return this.leftPresent;
	}
	
	public final boolean isRightPresent () {
		return this.rightPresent;
	}
	
	private static void addBinaryInfo (List lines, FileSource file) {
		if (file != null) {
			lines.add("Binary content");
			// The digest reads the file through CountingFile, and the counter left after that read
			// gives the length line.
			CountingFile countingFile = new CountingFile(file);
			byte[] hash = new byte[0];
			
			try {
				hash = DigestUtil.digest(countingFile, "SHA");
			} catch (NoSuchAlgorithmException e) {
				;
			} catch (IOException e) {
				log.error("Could not read " + file.toString(), e);
			}
			
			long size = countingFile.getSize();
			// The default locale's number format groups the digits, for example 1234567 as
			// 1,234,567 in an English locale; a negative size prints unknown.
			lines.add("File length: " + (size >= 0L ? DecimalFormat.getNumberInstance().format(size) : "unknown"));
			StringBuilder buffer = new StringBuilder();
			buffer.append("SHA hash   : ");
			if (hash.length > 0) {
				for(int i = 0; i < hash.length; ++i) {
					// A space goes before every byte that leaves an even number of bytes, so bytes
					// are grouped in twos counted from the end: 01 02 03 gives "01 0203" and 01 02
					// 03 04 gives "0102 0304".
					if (i > 0 && (hash.length - i) % 2 == 0) {
						buffer.append(' ');
					}
					
					Strings.appendHex(hash[i], 2, buffer);
				}
			} else {
				buffer.append("unknown");
			}
			
			lines.add(buffer.toString());
		}
	}
	
	/**
	 * A FileNotFoundException or IOException from probing is logged and shown in an error dialog,
	 * and the method returns false, so that side does not force binary mode.
	 */
	private static boolean checkTextFile (ReaderFactory2 readers, FileSource file, AppConfig context) {
		try {
			return isTextFile(readers, file);
		} catch (FileNotFoundException e) {
			log.warn("", e);
			ErrorDialogs.showError("File Type Detector", "Could not detect file type (text/binary).", "Can't find \'" + file.toString() + "\'.", context);
		} catch (IOException e) {
			log.error("", e);
			ErrorDialogs.showError("File Type Detector", "Could not detect file type (text/binary).", "Can't access \'" + file.toString() + "\': " + e.getMessage(), context);
		}
		
		return false;
	}
	
	/**
	 * Returns false for a null file; otherwise true when TextDetector does not accept the stream
	 * as text. The stream is closed afterwards, and close errors are ignored.
	 */
	private static boolean isTextFile (ReaderFactory2 readers, FileSource file) throws IOException {
		if (file == null) {
			return false;
		} else {
			InputStream stream = file.open();
			
			boolean result;
			try {
				Reader reader = readers.openReader(new BufferedInputStream(stream));
				result = !TextDetector.isTextStream(reader, 524288);
			} finally {
				try {
					stream.close();
				} catch (IOException e) {
					;
				}
				
			}
			
			return result;
		}
	}
	
	private static TextFileReader loadContent (FileSource file, ReaderFactory2 charsets, CancelToken input) throws IOException, CancelledException {
		// A null file gives a null reader, which the caller turns into an empty line list.
		return file == null ? null : TextFileReader.readCancellable(file, charsets, input);
	}
}
