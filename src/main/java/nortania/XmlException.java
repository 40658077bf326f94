/*
 * Checked exception carrying either a message or a wrapped cause, used for parser setup and parse
 * failures.
 */
package nortania;

/**
 * Xml parsing exception.
 */
public final class XmlException extends Exception {
  public XmlException(final String s) {
    super(s);
  }

  public XmlException(final Exception ee) {
    super(ee);
  }
}
