/*
 * Supplies left and right lines by index, their counts, and a SequencePair index.
 */
package nortania;

public interface LineSource2 {
  String getLeftLine(int i);

  String getRightLine(int i);

  SequencePair createIndex(Task task);

  int getLeftLength();

  int getRightLength();
}
