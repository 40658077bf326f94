/*
 * Base node of the parsed tree: a non-null name, an ordered child list and accumulated text, with
 * attribute storage left to subclasses. The child list and the text buffer are created lazily, so
 * a node with neither holds only its name.
 */
package nortania;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A node in a manually typed element tree.
 */
public abstract class XmlNode {
  private String name;
  private List children;
  private StringBuffer text;


  public String getName() {
    return name;
  }

  public void addChild(XmlNode child) {
    if (child == null)
      throw new NullPointerException();
    if (children == null)
      children = new ArrayList();
    children.add(child);
  }

  /**
   * Returns the first child whose name equals the given one exactly, or null.
   */
  public XmlNode findChild(String name) {
    if (children == null)
      return null;
    for (Iterator it = children.iterator(); it.hasNext();) {
      XmlNode child = (XmlNode)it.next();
      if (child.getName().equals(name))
        return child;
    }
    return null;
  }

  public Iterator childIterator() {
    if (children == null)
      return Collections.EMPTY_LIST.iterator();
    else
      return children.iterator();
  }

  /**
   * True once any child has been added; nothing here removes children.
   */
  public boolean hasChildren() {
    return children != null;
  }

  public abstract void setAttribute(String attribute, String value);

  public abstract String getAttribute(String attribute);

  public abstract List getAttributeNames();

  protected XmlNode(String name) {
    if (name == null)
      throw new NullPointerException();
    this.name = name;
  }


  /**
   * Pieces are joined as they come; trimming happens only when the text is read.
   */
  public void appendText(String s) {
    if (text == null)
      text = new StringBuffer();
    text.append(s);
  }

  /**
   * Whitespace-only text reads as null: " \n " gives null, while " a b " gives "a b".
   */
  public String getText() {
    if (text == null)
      return null;
    String result = text.toString().trim();
    return result.length() > 0 ? result : null;
  }
}
