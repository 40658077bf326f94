/*
 * Sortable Name column whose text and ordering both come from the Namer; names compare ignoring
 * case, and the ascending flag is passed to Comparisons.signedCompare.
 */
package nortania;

public abstract class NameBasedComparator extends TextColumn {
  private final Namer namer;

  protected NameBasedComparator(Namer namer) {
    super("Name");
    this.namer = namer;
  } //NameBasedComparator

  public final int compare(Object ref1, Object ref2, boolean ascending) {
    return Comparisons.signedCompare(Comparisons.compareIgnoreCase(namer.getName(ref1), namer.getName(ref2)),
                                    ascending);
  } //compare

  protected final String toText(Object value) {
    return namer.getName(value);
  } //toText
}
