/*
 * Element node that keeps its attributes in insertion order, in a list of XmlAttribute objects and
 * a parallel list of their names.
 */
package nortania;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * An element with a name and attributes.
 */
public final class XmlElement extends XmlNode {
  /**
   * Both lists stay null until the first attribute is set, then grow together by one entry per
   * setAttribute call.
   */
  private List attributes,
               attributeNames;


  public XmlElement(String type) {
    super(type);
  }

  @Override
  public final void setAttribute(String name, String value) {
    // unique attribute check
    if (attributes != null) {
      // Each existing name is passed to Log2.check as differing from the new one before the
      // attribute is added.
      for (Iterator it = attributes.iterator(); it.hasNext();) {
        XmlAttribute attr = (XmlAttribute)it.next();
        Log2.check(!Comparisons.equalsNullSafe(attr.getName(), name));
      }
    }

    XmlAttribute attr = new XmlAttribute(name, value);
    if (attributes == null) {
      attributes = new ArrayList(5);
      attributeNames = new ArrayList(5);
    }
    attributes.add(attr);
    attributeNames.add(attr.getName());
  }

  /**
   * Linear search for the first exact name match; returns null when there are no attributes or
   * none matches.
   */
  @Override
  public final String getAttribute(String name) {
    XmlAttribute attr = null;
    if (attributes != null) {
      for (Iterator it = attributes.iterator(); it.hasNext();) {
        XmlAttribute current = (XmlAttribute)it.next();
        if (current.getName().equals(name)) {
          attr = current;
          break;
        }
      }
    }
    if (attr == null)
      return null;
    return attr.getValue();
  }

  @Override
  public final List getAttributeNames() {
    // Callers get a read-only view in insertion order, or the shared empty list when no attribute
    // was set.
    if (attributeNames != null)
      return Collections.unmodifiableList(attributeNames);
    return Collections.EMPTY_LIST;
  }

  @Override
  public final String toString() {
    // The result is the element name followed by each attribute's own string form, separated by
    // single spaces.
    StringBuilder result = new StringBuilder();
    result.append(getName());

    // attrs
    Iterator it = attributes != null ? attributes.iterator() : Collections.EMPTY_LIST.iterator();
    while (it.hasNext()) {
      XmlAttribute attribute = (XmlAttribute)it.next();
      result.append(' ');
      result.append(attribute.toString());
    }

    return result.toString();
  }
}
