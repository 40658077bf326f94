/*
 * Singleton factory that MergeModel gives each SearchDocument, so every line is a DiffRow, as the
 * casts elsewhere expect.
 */
package nortania;

public final class DiffRowFactory implements EditFactory {
  public static final EditFactory FACTORY = new DiffRowFactory();
  
  private DiffRowFactory() {}
  
  public final TextLine createSection(TextRoot doc, String text, Marker tag) {
    return new DiffRow(doc, text, tag);
  }
}
