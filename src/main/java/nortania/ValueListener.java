/*
 * Callback that receives the new value each time a ListenerList fires.
 */
package nortania;

public interface ValueListener
{
  void valueChanged(Object value);
}
