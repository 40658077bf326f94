/*
 * Checks that a settings tree written by XmlWriter parses back through DefaultXmlParser with the
 * same names, attributes, text and children. It also checks that a writer failure surfaces from
 * write as an IOException.
 */
package nortania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.junit.jupiter.api.Test;

class XmlRoundTripTest {

    /**
     * Walks both trees in step. A child missing from actual fails at b.next(), and an extra one
     * fails the final hasNext check.
     */
    private static void assertSameTree(XmlNode expected, XmlNode actual) {
        assertEquals(expected.getName(), actual.getName());
        assertEquals(expected.getAttributeNames(), actual.getAttributeNames());
        for (Object name : expected.getAttributeNames()) {
            assertEquals(expected.getAttribute((String) name), actual.getAttribute((String) name));
        }
        assertEquals(expected.getText(), actual.getText());
        Iterator<?> a = expected.childIterator();
        Iterator<?> b = actual.childIterator();
        while (a.hasNext()) {
            assertSameTree((XmlNode) a.next(), (XmlNode) b.next());
        }
        assertFalse(b.hasNext());
    }

    @Test
    void writtenSettingsReadBackEqual() throws Exception {
        XmlElement root = new XmlElement("Settings");
        root.setAttribute("version", "2");
        XmlElement profile = new XmlElement("Profile");
        // The attribute and the text contain <, &, > and both kinds of quote, so escaping on write
        // and unescaping on read must cancel out.
        profile.setAttribute("name", "a<b & \"c\" 'd'");
        XmlElement filter = new XmlElement("Filter");
        filter.appendText("*.class & x<y > z \"quoted\"");
        profile.addChild(filter);
        // An element with no children and no text must also come back unchanged.
        profile.addChild(new XmlElement("Empty"));
        root.addChild(profile);
        XmlDocument document = new XmlDocument();
        document.setRoot(root);

        StringWriter out = new StringWriter();
        // The writer is given UTF-8, and the output is encoded the same way before parsing.
        new XmlWriter(out, "\t", true, "UTF-8").write(document);
        XmlDocument read = new DefaultXmlParser(
                new ByteArrayInputStream(out.toString().getBytes(StandardCharsets.UTF_8))).parse();

        assertSameTree(root, read.getRoot());
    }

    @Test
    void aFailedWriteIsReportedSoTheSettingsFileIsNotReplaced() {
        // the failure is logged to the console, not to the error dialog of a program started before
        Log2.setLogger(new ConsoleErrorSink());
        XmlDocument document = new XmlDocument();
        document.setRoot(new XmlElement("Settings"));
        Writer failing = new Writer() {
            public void write(char[] chars, int offset, int length) throws IOException {
                // Every write fails, so XmlWriter's first output hits the error.
                throw new IOException("disk full");
            }

            public void flush() {
            }

            public void close() {
            }
        };
        // The IOException must reach the caller rather than only being logged.
        assertThrows(IOException.class, () -> new XmlWriter(failing, "\t", true, "UTF-8").write(document));
    }
}
