package nortania;

/**
 * One name and value pair of an XmlElement.
 */
final class XmlAttribute {
  private final String name;
  private final String value;

  /**
   * Neither part is checked. A null value prints as null in toString.
   */
  XmlAttribute(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public final String getName() {
    return name;
  }

  public final String getValue() {
    return value;
  }

  /**
   * The attribute as written in a start tag, e.g. id="main".
   */
  @Override
  public final String toString() {
    return name + "=\"" + value + "\"";
  }
}
