package nortania;

import java.util.Collection;
import java.util.Iterator;

/**
 * <code>ProgressIterator</code> wraps another <code>Iterator</code> in order to report its progress. It is useful for
 * <code>Iterator</code>s that process their elements one by one.
 */
public final class ProgressIterator implements Iterator, ProgressListener2 {
  private final Iterator iterator;
  private final ProgressListener2 listener;
  private final int total;
  /**
   * Starts at -1 so that the first call to next() moves it to 0, the index of the element being
   * handed out.
   */
  private int index = -1;

  public ProgressIterator(Collection items, ProgressListener2 listener) {
    Log2.checkNotNull(items);
    Log2.checkNotNull(listener);
    this.iterator = items.iterator();
    this.total = items.size();
    this.listener = listener;
  } //ProgressIterator

  public final boolean hasNext() {
    return iterator.hasNext();
  } //hasNext

  public final Object next() {
    // Progress is reported as the start of the new element before it is fetched, so the listener
    // sees 0% for that element first.
    index += 1;
    setProgress(0);
    return iterator.next();
  } //next

  public final void remove() {
    throw new UnsupportedOperationException();
  } //remove

  public final void setMessage(String status) {
    listener.setMessage(status);
  } //setMessage

  /**
   * Set processing progress of the current element. The <code>percentComplete</code> value should start at zero and end at one. Calculates
   * the approximate progress based on the total number of elements that the <code>ProgressIterator</code> is iterating over.
   */
  public final void setProgress(double percentComplete) {
    Log2.checkRange(0, percentComplete, 1);
    // Scales the per-element fraction to the whole collection. With 4 elements, index 1 and 0.5
    // done, the listener gets (1 + 0.5) / 4 = 0.375.
    listener.setProgress((index + percentComplete) / total);
  } //setProgress
}
