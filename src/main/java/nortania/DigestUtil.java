/*
 * Combines two roles: an instance is a TextFormat that sniffs a byte-order mark when opening a
 * reader and writes the same mark back when opening a writer, and static helpers copy, compare,
 * hash, list and delete files. The detected charset is instance state set by openReader and read
 * by openWriter, so a writer only mirrors the encoding of the last reader opened through the same
 * instance. When detection is off or finds no mark, both directions defer to the wrapped reader
 * and writer factories. Temporary directories are tied to a shutdown hook that removes them.
 */
package nortania;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PushbackInputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import lombok.SneakyThrows;

public class DigestUtil implements TextFormat {

    private ReaderFactory2 readerFactory;
    private WriterFactory2 writerFactory;
    private FileEncoding lineSeparator;
    private boolean detectCharset;
    /**
     * Set by the most recent openReader to the charset named by a found BOM, or null when none was
     * found; openWriter reads it.
     */
    private String detectedCharset;

    /**
     * Wraps the factory so BOM-marked streams get a matching reader; no writer factory and no line
     * separator are kept.
     */
    public static ReaderFactory2 withEncodingDetection(ReaderFactory2 readerFactory) {
        Log2.checkNotNull(readerFactory);
        return new DigestUtil(readerFactory, null, null, true);
    }

    public static TextFormat create(ReaderFactory2 readerFactory, WriterFactory2 writerFactory, FileEncoding encoding, boolean detectCharset) {
        // Both factories must be non-null; the result detects BOMs on read and mirrors them on
        // write.
        Log2.checkNotNull(readerFactory);
        Log2.checkNotNull(writerFactory);
        return new DigestUtil(readerFactory, writerFactory, null, true);
    }

    private DigestUtil(ReaderFactory2 readerFactory, WriterFactory2 writerFactory, FileEncoding lineSeparator, boolean detectCharset) {
        this.readerFactory = readerFactory;
        this.writerFactory = writerFactory;
        this.lineSeparator = lineSeparator;
        this.detectCharset = detectCharset;
    }

    public final Reader openReader(InputStream inputStream) throws IOException {
        // Cleared first so a stream without a BOM does not inherit the charset detected from an
        // earlier stream.
        detectedCharset = null;
        if (!detectCharset) {
            return readerFactory.openReader(inputStream);
        }
        // Three bytes cover the longest mark checked, the UTF-8 one, so every byte peeked below
        // fits back into the stream.
        PushbackInputStream reader = new PushbackInputStream(inputStream, 3 /*max push-back bytes*/);
        Reader result;
        int n1 = reader.read();
        if (n1 >= 0) {
            int n2 = reader.read();
            if (n2 >= 0) {
                try {
                    // The two UTF-16 marks are checked before a third byte is read, so a two-byte
                    // stream FF FE still counts as UTF-16LE.
                    if (n1 == 0xFF && n2 == 0xFE) {
                        // Unicode UTF-16LE file with BOM: skip the BOM.
                        result = new InputStreamReader(reader, "UTF-16LE");
                        detectedCharset = "UTF-16LE";
                        return result;
                    } else if (n1 == 0xFE && n2 == 0xFF) {
                        // Unicode UTF-16BE file with BOM: skip the BOM.
                        result = new InputStreamReader(reader, "UTF-16BE");
                        detectedCharset = "UTF-16BE";
                        return result;
                    }
                    // Bytes are later unread in reverse order, third, second, first, so the
                    // wrapped factory sees the stream from its start.
                    int n3 = reader.read();
                    if (n3 >= 0) {
                        // E.g. bytes EF BB BF 41 yield a UTF-8 reader whose first character is
                        // 'A'.
                        if (n1 == 0xEF && n2 == 0xBB && n3 == 0xBF) {
                            // Unicode UTF-8 file with BOM: skip the BOM.
                            result = new InputStreamReader(reader, "UTF-8");
                            detectedCharset = "UTF-8";
                            return result;
                        }
                        // Not a UTF-8 file with BOM: push back 3rd byte.
                        reader.unread(n3);
                    }
                } catch (UnsupportedEncodingException e) {
                    // Ignored: fall back to the wrapped factory.
                }
                // Not a file with BOM: push back 2nd byte.
                reader.unread(n2);
            }
            // Not a file with BOM: push back 1st byte.
            reader.unread(n1);
        }
        // Default: let the wrapped factory open the stream.
        return readerFactory.openReader(reader);
    }

    /**
     * Writes the BOM bytes straight to the raw stream before any text passes through the returned
     * writer, so output read back by openReader is detected as the same charset; with no detected
     * charset it uses the wrapped writer factory.
     */
    public final Writer openWriter(OutputStream outputStream) throws IOException {
        if (!detectCharset) {
            return writerFactory.openWriter(outputStream);
        } else if (detectedCharset != null) {
            try {
                // The writer is built before the BOM is written, so an unsupported charset throws
                // before any byte reaches the stream.
                Writer result = new OutputStreamWriter(outputStream, detectedCharset);
                if (Comparisons.equalsNullSafe(detectedCharset, "UTF-16LE")) {
                    outputStream.write(0xFF);
                    outputStream.write(0xFE);
                } else if (Comparisons.equalsNullSafe(detectedCharset, "UTF-16BE")) {
                    outputStream.write(0xFE);
                    outputStream.write(0xFF);
                } else if (Comparisons.equalsNullSafe(detectedCharset, "UTF-8")) {
                    outputStream.write(0xEF);
                    outputStream.write(0xBB);
                    outputStream.write(0xBF);
                }
                return result;
            } catch (UnsupportedEncodingException e) {
                // Ignored: fall back to the wrapped factory.
            }
        }
        return writerFactory.openWriter(outputStream);
    }

    public final FileEncoding getLineSeparator() {
        return lineSeparator;
    }

    public DigestUtil() {
    }

    public static File createTempDirectory(String prefix, String suffix, File directory) throws IOException {
        // Turns a unique temp file name into a directory: the file is created to reserve the name,
        // deleted, then recreated as a directory.
        File tmp = File.createTempFile(prefix, suffix, directory);
        tmp.delete();
        tmp.mkdirs();
        // The lock file stays open until shutdown, when a hook closes it and
        // wipes the whole directory.
        File lockFile = new File(tmp, "__________lock_______");
        FileOutputStream stream = new FileOutputStream(lockFile);

        // Shutdown hooks run only on an orderly JVM exit, so a forcibly killed process leaves the
        // directory behind.
        Runtime.getRuntime().addShutdownHook(new TempDirectoryWiper("TempDirectoryWiper - " + tmp
                .getAbsolutePath(), stream, tmp));
        return tmp;
    }

    /**
     * Returns false for null or a non-directory, so a plain file is never deleted; results for
     * children are ignored and only the final delete of root decides the result, which fails while
     * any child remains.
     */
    public static boolean deleteRecursively(File root) {
        if (root == null || !root.isDirectory()) {
            return false;
        }
        for (File file : (List<File>) listFiles(root)) {
            if (file.isDirectory()) {
                deleteRecursively(file);
            } else {
                file.delete();
            }
        }
        return root.delete();
    }

    /**
     * Treats a file as a link when its canonical path differs from its absolute path, so a path
     * holding "." or ".." also counts; an IOException yields false.
     */
    public static boolean isLink(File file) {
        try {
            String canonicalPath = file.getCanonicalPath();
            String absolutePath = file.getAbsolutePath();

            if (!absolutePath.equals(canonicalPath)) {
                return true;
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Replaces a leading "~" that stands for the user's home directory, as in "~" or "~/docs";
     * any other path is returned unchanged.
     */
    public static String expandHome(String path) {
        // E.g. with user.home "/home/u", "~/docs" becomes "/home/u/docs", while "~x" is left
        // unchanged.
        if (path.equals("~") || path.startsWith("~/") || path.startsWith("~" + File.separator)) {
            return System.getProperty("user.home") + path.substring(1);
        }
        return path;
    }

    /**
     * Accepts either the platform separator or '/' as already trailing; otherwise appends
     * File.separatorChar, e.g. "a" becomes "a/" on Unix.
     */
    public static String withTrailingSeparator(String path) {
        if (path.endsWith(File.separator) || path.endsWith("/")) {
            return path;
        }
        return path + File.separatorChar;
    }

    /**
     * Drops one trailing separator so "dir/" and "dir" give the same key, e.g. "a/" becomes "a".
     */
    public static String toSortKey(String path) {
        if (path.endsWith(File.separator) || path.endsWith("/")) {
            int separatorLength = File.separator.length();
            return path.substring(0, path.length() - separatorLength);
        }
        return path;
    }

    /**
     * Copies in 64 KiB chunks until read reports end of stream; neither stream is closed, so the
     * caller owns both, and the output is flushed even when a read or write fails.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[65536];
            for (int actual = in.read(buf); actual > 0; actual = in.read(buf)) {
                out.write(buf, 0, actual);
            }
        } finally {
            out.flush();
        }
    }

    /**
     * Copies the source to the target.
     *
     * @param source file to copy.
     * @param target target file name or target directory---in which case the
     *               destination file name is preserved.
     */
    public static void copyFile(File source, File target) throws IOException {
        File destination;
        // A directory target keeps the source name, e.g. copying a.txt to dir gives dir/a.txt.
        if (target.isDirectory()) {
            destination = new File(target, source.getName());
        } else {
            destination = target;
        }
        // Close failures are logged to "q.io" rather than thrown, so only open, read or write
        // errors reach the caller.
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(destination);
            try {
                copyStream(in, out);
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                    LogManager.getLog("q.io").error("Could not close output stream for " + destination, e);
                }
            }
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                LogManager.getLog("q.io").error("Could not close input stream for " + source, e);
            }
        }
    }

    /**
     * Same stream handling as copyFile, but the target is always the given file.
     */
    public static void copyUrl(URL url, File file) throws IOException {
        InputStream in = url.openStream();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                copyStream(in, out);
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                    LogManager.getLog("q.io").error("Could not close output stream for " + file, e);
                }
            }
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                LogManager.getLog("q.io").error("Could not close input stream for URL " + url, e);
            }
        }
    }

    /**
     * SneakyThrows lets IOException and UnsupportedEncodingException escape without a throws
     * clause.
     */
    @SneakyThrows
    public static void copyResource(URL url, File file, String inputEncoding, String outputEncoding, FileEncoding lineSeparator) {
        InputStream in = url.openStream();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, inputEncoding));
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), outputEncoding));
            try {
                boolean firstLine = true;
                // readLine strips each terminator and the separator is written only between lines,
                // so "a\r\nb\n" becomes a, separator, b, with no trailing separator.
                String line = reader.readLine();
                while (line != null) {
                    if (!firstLine) {
                        lineSeparator.write(writer);
                        firstLine = false;
                    } else {
                        firstLine = false;
                    }
                    writer.write(line);
                    line = reader.readLine();
                }
            } finally {
                try {
                    // Closing the BufferedWriter also closes the FileOutputStream beneath it.
                    writer.close();
                } catch (IOException e) {
                    LogManager.getLog("q.io").error("Could not close output stream for " + file, e);
                }
            }
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                LogManager.getLog("q.io").error("Could not close input stream for URL " + url, e);
            }
        }
    }

    public static boolean filesHaveSameContent(File file1, File file2) throws IOException {
        // Both streams are closed, second first, even when the comparison throws.
        InputStream s1 = new FileInputStream(file1);
        try {
            InputStream s2 = new FileInputStream(file2);
            try {
                return streamsEqual(s1, s2);
            } finally {
                s2.close();
            }
        } finally {
            s1.close();
        }
    }

    /**
     * A null from File.list, for a non-directory or an I/O error, yields an empty list; when
     * Platform.hasMrj() is true each name goes through DirectoryIcon.stripAccents before being
     * joined to the parent path.
     */
    public static List listFiles(File file) {
        List names;
        String[] array = file.list();
        if (array == null) {
            names = Collections.emptyList();
        } else {
            names = new ArrayList(array.length);
            for (String name : array) {
                names.add(Platform.hasMrj() ? DirectoryIcon.stripAccents(name) : name);
            }
        }
        return resolveAll(file, names);
    }

    /**
     * Returns true for paths containing ".app/" when Platform.hasMrj() holds, with directories
     * given a trailing separator first so the bundle directory itself matches. On '/'-separator
     * systems the answer is only whether the name starts with '.', and on Windows or OS/2 an empty
     * name gives false before isHidden is asked.
     */
    public static boolean isAccessible(File file) {
        if (Platform.hasMrj()) {
            String path = file.getPath();
            if (file.isDirectory()) {
                path = withTrailingSeparator(path);
            }
            // Paths inside an application bundle count as hidden.
            if (Strings.contains(path, ".app/")) {
                return true;
            }
        }

        if (Platform.isSlashFileSeparator()) {
            return file.getName().startsWith(".");
        } else if ((Platform.isWindows() || Platform.isOs2()) && file.getName().length() == 0) {
            return false;
        }
        return file.isHidden();
    }

    /**
     * Compares canonical absolute forms, so different spellings of one file match; an IOException
     * is logged as a warning and reported as not the same.
     */
    public static boolean isSameFile(File file, File file2, Log log) {
        try {
            return file.getAbsoluteFile().getCanonicalFile().equals(file2.getAbsoluteFile().getCanonicalFile());
        } catch (IOException e) {
            log.warn(e.getMessage(), e);
        }
        return false;
    }

    /**
     * Feeds the stream in 64 KiB chunks; an empty input returns a zero-length array instead of the
     * algorithm's digest of no bytes. An unknown algorithm name fails before the source is opened.
     */
    public static byte[] digest(FileSource inputSource, String digestAlgorithm) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(digestAlgorithm);
        InputStream input = inputSource.open();
        try {
            byte[] buf = new byte[65536];
            boolean read = false;
            for (int actual = input.read(buf); actual > 0; actual = input.read(buf)) {
                digest.update(buf, 0, actual);
                if (actual > 0) {
                    read = true;
                }
            }
            if (read) {
                return digest.digest();
            }
        } finally {
            input.close();
        }
        // File is empty.
        return new byte[0];
    }

    /**
     * Wraps both in buffers and compares byte by byte; unequal lengths end with -1 on one side
     * against a byte on the other, giving false. Neither stream is closed here.
     */
    public static boolean streamsEqual(InputStream s1, InputStream s2) throws IOException {
        BufferedInputStream reader1 = new BufferedInputStream(s1);
        BufferedInputStream reader2 = new BufferedInputStream(s2);

        while (true) {
            int c = reader1.read();
            if (c != reader2.read()) {
                return false;
            }
            if (c == -1) {
                return true;
            }
        }
    }

    /**
     * Builds File objects in the order of names, each under the given parent's path.
     */
    private static List resolveAll(File file, Collection names) {
        List list = new ArrayList(names.size());
        for (String name : (Collection<String>) names) {
            list.add(new File(file.getPath(), name));
        }
        return list;
    }
}
