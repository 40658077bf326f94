/*
 * A reader and writer factory that also names its line separator.
 */
package nortania;

public interface TextFormat extends WriterFactory2, ReaderFactory2 {

    FileEncoding getLineSeparator();
}
