package nortania;

/**
 * Class that represents an xml document.
 */
public final class XmlDocument {
  private XmlNode root;

  public final XmlNode getRoot() {
    return root;
  }

  public final void setRoot(XmlNode root) {
    this.root = root;
  }
}
