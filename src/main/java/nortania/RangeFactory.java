/*
 * Callback that turns start and end indexes in two sequences into range objects.
 */
package nortania;

public interface RangeFactory {
  Object createNull(int start1, int end1, int start2, int end2);
  Object createRange(int start1, int end1, int start2, int end2);
}
