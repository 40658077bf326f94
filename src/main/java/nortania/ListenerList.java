/*
 * Keeps an ordered list of ValueListeners and passes a value to each of them, in the order they
 * were added, when fire is called.
 */
package nortania;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListenerList
{
  /**
   * Duplicates are allowed, so a listener added twice is called twice per fire.
   */
  private final List listeners = new ArrayList(); // ValueListener

  public final void addListener(ValueListener listener)
  {
    listeners.add(listener);
  }

  public final void fire(Object value)
  {
    // The ArrayList iterator fails if a listener adds or removes listeners during this loop.
    for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
      ValueListener h = (ValueListener) iterator.next();
      h.valueChanged(value);
    }
  }

  public final void removeListener(ValueListener listener)
  {
    // Only the first matching entry is removed.
    listeners.remove(listener);
  }

  public final boolean hasListeners()
  {
    if (listeners.size() > 0)
      return true;
    return false;
  }
}
