/*
 * Matches rows of a table's ListTableModel against a search pattern: matcherFor compiles the
 * pattern with the factory from createMatcher, and matchesRow tests the text a subclass derives
 * from the row's value.
 */
package nortania;

public abstract class RowSearcher {

  private final ListTableModel model;

  public RowSearcher(ResizingTable table) {
    Log2.checkNotNull(table);
    this.model = (ListTableModel) table.getModel();
  }
    
  public final int getRowCount() {
    return this.model.getRowCount();
  }

  protected abstract String toSearchText(Object rowValue);

  protected MatcherFactory createMatcher() {
    boolean lowerCase = true;
    return LowerCaseFactory.wrapIfNeeded(lowerCase, GlobPatternFactory.INSTANCE);
  }

  public final StringMatcher matcherFor(String pattern) {
    return createMatcher().compile(pattern);
  }

  public final boolean matchesRow(StringMatcher matcher, int row) {
    Object v = this.model.getRowValue(row);
    // A row with no value, or whose search text is null, never matches.
    if (v == null) {
      return false;
    }
    String text = toSearchText(v);
    return text == null ? false : matcher.matches(text);
  }

}
