/*
 * Serializes an XmlDocument to a Writer: an XML declaration, then a depth-first walk that builds
 * markup in a StringBuffer and flushes it to the writer after each closing tag. Failed flushes are
 * logged and the first one is remembered; write throws it once output ends and then skips
 * out.flush(). The underlying writer stays open until close is called.
 */
package nortania;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

/**
 * Writes an xml file
 */
public final class XmlWriter {
  /**
   * Falls back to "\n" when the property is missing.
   */
  private final static String LINE_SEPARATOR = System.getProperty("line.separator", "\n");
  private final Writer out;
  /**
   * Reused across calls and emptied at the start of each write.
   */
  private final StringBuffer buffer = new StringBuffer();
  private final String indentString,
                       encoding;
  private final boolean pretty;
  private IOException writeFailure;


  public XmlWriter(Writer writer, String indentString, boolean pretty, String encoding) {
    Log2.checkNotNull(writer);
    Log2.checkNotNull(indentString);
    this.out = writer;
    this.indentString = indentString;
    this.pretty = true;
    this.encoding = encoding;
  }

  public final void close() throws IOException {
    out.close();
  }


  /**
   * With encoding "UTF-8" the first line is <?xml version="1.0" encoding="UTF-8"?>. The encoding
   * is only declared here; the Writer does the actual encoding.
   */
  public final void write(XmlDocument xmlDocument) throws IOException {
    buffer.setLength(0);
    writeFailure = null;
    buffer.append("<?xml version=");
    buffer.append('"');
    // always declares XML version 1.0
    buffer.append("1.0");
    buffer.append('"');
    if (encoding != null) {
      buffer.append(" encoding=");
      buffer.append('"');
      buffer.append(encoding);
      buffer.append('"');
    }
    buffer.append("?>");
    newLine(buffer);
    flushBuffer(buffer);

    writeElement(xmlDocument.getRoot(), 0);
    flushBuffer(buffer);
    if (writeFailure != null)
      throw writeFailure;

    out.flush();
  }

  private static void newLine(StringBuffer buff) {
    buff.append(LINE_SEPARATOR);
  }

  /**
   * Writes the start tag with its attributes in getAttributeNames order, then either closes it at
   * once or writes the text, the children one level deeper and the end tag.
   */
  private void writeElement(XmlNode node, int indent) {
    String _qname = node.getName();

    writeIndent(indent, 0);

    // element start
    buffer.append('<');
    buffer.append(_qname);

    // attributes
    List props = node.getAttributeNames();
    for (Iterator propIt = props.iterator(); propIt.hasNext();) {
      String key = (String)propIt.next();
      String value = node.getAttribute(key);

      buffer.append(' ');
      buffer.append(key);
      buffer.append("=");
      buffer.append('"');
      // The five escapes let the value sit inside double quotes: a"b&c becomes a&quot;b&amp;c.
      for (int i = 0; i < value.length(); ++i) {
        char c = value.charAt(i);
        switch (c) {
          case '&':
            buffer.append("&amp;");
            break;

          case '<':
            buffer.append("&lt;");
            break;

          case '>':
            buffer.append("&gt;");
            break;

          case '\'':
            buffer.append("&apos;");
            break;

          case '"':
            buffer.append("&quot;");
            break;

          default:
            buffer.append(c);
        }
      }
      buffer.append('"');
    }

    // text and children
    String text = node.getText();
    // getText already maps whitespace-only text to null, so such a node is written as an empty tag
    // like <x/>.
    boolean noChildren = text == null && !node.hasChildren();
    if (noChildren) {
      buffer.append("/>");
      newLine(buffer);
    } else {
      buffer.append('>');
      // When multiline, the text and the end tag each start on their own indented line. Otherwise
      // the text sits between the tags, as in <a>x</a>.
      boolean multiline = pretty || node.hasChildren();

      if (multiline)
        newLine(buffer);

      // text part
      if (text != null) {
        if (multiline)
          writeIndent(indent + 1, 0);
        // Only &, < and > are escaped, because text is not inside a quoted attribute value.
        for (int i = 0; i < text.length(); ++i) {
          char c = text.charAt(i);
          if (c == '&')
            buffer.append("&amp;");
          else if (c == '<')
            buffer.append("&lt;");
          else if (c == '>')
            buffer.append("&gt;");
          else
            buffer.append(c);
        }
        if (multiline)
          newLine(buffer);
      }

      // children
      for (Iterator iterator = node.childIterator(); iterator.hasNext();) {
        writeElement((XmlNode)iterator.next(), indent + 1);
      }

      // end tag
      if (multiline)
        writeIndent(indent, 0);
      buffer.append("</");
      buffer.append(_qname);
      buffer.append(">");
      newLine(buffer);
      flushBuffer(buffer);
    }

  }

  /**
   * Appends indentString once per level: level 2 with "  " gives four spaces.
   */
  private void writeIndent(int indent, int i) {
    while (indent-- > 0)
      buffer.append(indentString);
  }

  /**
   * Write failures are logged and the first one is kept here; write throws it once element output
   * is done.
   */
  private void flushBuffer(StringBuffer buff) {
    try {
      out.write(buff.toString());
    } catch (IOException ignored) {
      Log2.logException(ignored);
      if (writeFailure == null)
        writeFailure = ignored;
    }
    // The buffer is emptied even after a failure, so later flushes never resend the failed text.
    buff.setLength(0);
  }
}
