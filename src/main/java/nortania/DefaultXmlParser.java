/*
 * Tree parser that turns every element, whatever its ancestors, into an XmlElement named by its
 * qualified name.
 */
package nortania;

import java.io.InputStream;
import java.util.List;

public final class DefaultXmlParser extends XmlTreeParser {
  public DefaultXmlParser(InputStream in) throws XmlException {
    super(in);
  }

  @Override
  public final XmlNode createNode(List stack, String qName) {
    return new XmlElement(qName);
  }
}
