/*
 * Builds an XmlNode tree from SAX callbacks, registering itself with the reader as content, entity
 * and error handler. Open elements sit on a stack whose top is index 0. Each start asks the
 * subclass's createNode for a node, attaches it to the current top or makes it the root of a new
 * XmlDocument, and pushes it; character data goes to the top, and each end pops it. External
 * entities are replaced by empty input. Errors are rethrown, so parse ends with an XmlException.
 */
package nortania;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * Builds a manually typed element tree.
 */
public abstract class XmlTreeParser implements ContentHandler, EntityResolver, ErrorHandler {
  private final static Log LOG = LogManager.getLog("q.xml.reader");
  /**
   * Head of the list is the innermost open element; index 0 is both pushed and popped.
   */
  private final List stack = new LinkedList();
  private final InputSource source;
  private final XMLReader reader;
  /**
   * Replaced when the first element of a parse starts and returned by parseInternal.
   */
  private XmlDocument result;
  private boolean blockExternal = true;


  protected XmlTreeParser(InputStream in) throws XmlException {
    this(new InputSource(in));
  }

  /**
   * Any failure creating the reader becomes an XmlException that keeps only the message.
   */
  protected XmlTreeParser(InputSource source) throws XmlException {
    Log2.checkNotNull(source);
    this.source = source;
    SAXParserFactory factory = SAXParserFactory.newInstance();
    try {
      reader = factory.newSAXParser().getXMLReader();
    } catch (Exception w) {
      throw new XmlException(w.getMessage());
    }
    reader.setContentHandler(this);
    reader.setEntityResolver(this);
    reader.setErrorHandler(this);
  }

  public void setDocumentLocator(Locator locator) {
  }

  /**
   * Clearing here stops nodes left over from an aborted earlier parse from becoming parents.
   */
  public void startDocument() {
    stack.clear();
  }

  public void endDocument() {
  }

  public void startPrefixMapping(String prefix, String uri) {
  }

  public void endPrefixMapping(String prefix) {
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    // Read before the push; null means this element is the document root.
    XmlNode top = stack.size() > 0 ? (XmlNode)stack.get(0) : null;
    XmlNode node;
    try {
      // The subclass sees the open ancestors read-only, nearest parent first.
      node = createNode(Collections.unmodifiableList(stack), qName);
    } catch (XmlException w) {
      throw new SAXException(w.getMessage());
    }
    Log2.checkNotNull(node);

    // result handling
    if (top != null) {
      top.addChild(node);
    } else {
      result = new XmlDocument();
      result.setRoot(node);
    }

    // attributes
    for (int i = 0; i < attributes.getLength(); i++)
      node.setAttribute(attributes.getQName(i), attributes.getValue(i));

    // stack
    stack.add(0, node);
  }

  protected abstract XmlNode createNode(List stack, String qName) throws XmlException;

  /**
   * A name mismatch is only logged; the node is popped and parsing continues.
   */
  public void endElement(String uri, String localName, String qName) {
    XmlNode node = (XmlNode)stack.remove(0);
    String nodeQName = node.getName();

    // check nodename
    if (!nodeQName.equals(qName))
      LOG.error("expected '" + nodeQName + "', found '" + localName + "'");
  }

  public void ignorableWhitespace(char[] chars, int start, int length) {
    // ignore unimportant whitespaces
  }

  public void processingInstruction(String target, String data) {
    // ignore
  }

  public void skippedEntity(String name) {
    // ignore
  }

  /**
   * A null return lets the reader resolve entities itself. The empty source makes every external
   * DTD or entity read as empty, and parse always requests this.
   */
  public InputSource resolveEntity(String publicId, String systemId) {
    if (!blockExternal)
      return null;
    return new InputSource(new StringReader(""));
  }

  public void warning(SAXParseException warning) {
    LOG.warn("Xml-Warning: " + warning.getMessage());
  }

  /**
   * Throwing stops the parse, and parseInternal wraps the exception in an XmlException.
   */
  public void error(SAXParseException error) throws SAXParseException {
    throw error;
  }

  public void fatalError(SAXParseException error) throws SAXParseException {
    throw error;
  }

  /**
   * Text between child elements also goes to the parent: <a>x<b/>y</a> gives a the text "xy".
   */
  public void characters(char[] chars, int start, int length) {
    if (length == 0)
      return;
    String text = new String(chars, start, length);

    XmlNode node = (XmlNode)stack.get(0);
    node.appendText(text);

  }

  public final XmlDocument parse() throws XmlException {
    return parseInternal(true);
  }

  /**
   * result is reset first, so a parse that creates no element returns null rather than an earlier
   * document.
   */
  private XmlDocument parseInternal(boolean blockExternal) throws XmlException {
    result = null;
    this.blockExternal = blockExternal;
    try {
      reader.parse(source);
    } catch (IOException w) {
      throw new XmlException(w);
    } catch (SAXException w) {
      throw new XmlException(w);
    }
    return result;
  }
}
