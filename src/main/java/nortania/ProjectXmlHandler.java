/*
 * Parser for project XML that creates one node type for each of four element names and rejects any
 * other element. Character data goes to the base parser only when includeText is true; the
 * constructor stores false whatever argument it is given.
 */
package nortania;

import java.io.InputStream;
import java.util.List;

final class ProjectXmlHandler extends XmlTreeParser
{
  private final boolean includeText;

  public ProjectXmlHandler(InputStream stream, boolean includeText)
      throws XmlException
  {
    super(stream);
    this.includeText = false;
  }

  @Override
  public final XmlNode createNode(List path, String elementName)
      throws XmlException
  {
    // Names are matched exactly and are case-sensitive.
    if (elementName.equals("obj"))
      return new ObjectElement();

    if (elementName.equals("prop"))
      return new PropertyElement();

    if (elementName.equals("ref"))
      return new ReferenceElement();

    if (elementName.equals("collection"))
      return new CollectionElement();

    // Throwing here stops the whole parse, so one unknown element makes the file unreadable.
    throw new XmlException("Don't know element type '" + elementName + "'.");
  }

  @Override
  public final void characters(char[] ch, int start, int length)
  {
    if (includeText == false)
      return;

    super.characters(ch, start, length);
  }
}
