/*
 * A node with an optional child list; hasChildren is true only for a non-null, non-empty list, and
 * getChildren may return null.
 */
package nortania;

import java.util.List;

public class DiffNode extends AbstractIdentifiable {
  private List children;

  public DiffNode(TextRoot document, String text, Marker nodeType) {
    super(document, text, nodeType);
  }

  public final boolean hasChildren() {
    if ((children != null) && (children.size() > 0)) {
      return true;
    } else {
      return false;
    }
  }

  public final List getChildren() {
    return children;
  }

  public final void setChildren(List children) {
    this.children = children;
  }
}
