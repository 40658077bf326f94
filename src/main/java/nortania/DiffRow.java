/*
 * Diff-document line whose string form appends the change returned by getHeight.
 */
package nortania;

public final class DiffRow extends DiffNode {
  public DiffRow(TextRoot doc, String text, Marker changeType) {
    super(doc, text, changeType);
  }
  
  @Override
  public final String toString() {
    return super.toString() + getHeight();
  }
}
