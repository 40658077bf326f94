/*
 * Callback that receives each walked diff line as an insert, a removal, or a paired change or
 * conflict, together with its text and indexes.
 */
package nortania;

public interface DiffVisitor {
  public void insertLine(String text, int index);

  public void removeLine(String text, int index);

  public void changeLines(String leftText, String rightText, int leftIndex, int rightIndex);

  public void conflictLines(String leftText, String rightText, int leftIndex, int rightIndex);
}
