package nortania;

/**
 * Simple interface for receiving data.
 */
public interface Receiver {
  /**
   * Called once for each piece of data delivered; the receiver decides what to do with it.
   */
  void receive(ProgressBinder data);
}
