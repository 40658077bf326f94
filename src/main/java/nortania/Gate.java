package nortania;

/**
 * Gate is a synchronizer that is used to handle thread coordination.
 * <p><code>
 *   Gate g = new Gate(<i>...</i>);<br>
 *     ...<br>
 *   void aThread(<i>...</i>) {<br>
 *     ...<br>
 *     g.await(); // wait until g.signal() is invoked<br>
 *   }<br>
 *     ...<br>
 *   void anotherThread(<i>...</i>) {<br>
 *     ...<br>
 *     g.signal(); // signal any/all threads waiting at the gate<br>
 *   }<br>
 * </code></p>
 * 
 * <p>Once it has been signalled, a Gate is <b>permanently signalled</b>.</p>
 * 
 * <p><code>Gate g = new Gate();</code> is equivalent to
 * <code>Gate g = new Gate(<b>false</b>);</code>.</p>
 */
public class Gate {

  private boolean signaled;

  public Gate() { }

  public Gate(boolean signaled) {
    // The gate starts in the given state.
    this.signaled = signaled;
  }

  /**
   * Signals any/all threads waiting for this Gate.
   */
  public synchronized void signal() {
    if (signaled) 
      return;
    signaled = true;
    notifyAll();
  }

  /**
   * Waits until {@link #signal()} is invoked.
   */
  public synchronized void await() {
    // The loop guards against spurious wakeups, since only the flag ends the wait.
    while (!signaled) {
      try {
        wait();
      }
      catch (InterruptedException e) { 
      }
    }
  }

  /**
   * Tests if <code>min <= value && value <= max</code>.
   * @param min
   * @param value 
   * @param max
   * @return <code>min <= value && value <= max</code>
   */
  public static boolean inRange(long min, long value, long max) {
    return min <= value && value <= max;
  }
  /**
   * Tests if <code>lower <= value && value <= upper</code>.
   * @param lower
   * @param value 
   * @param upper
   * @return <code>lower <= value && value <= upper</code>
   */
  public static boolean inRange(double lower, double value, double upper) {
    return lower <= value && value <= upper;
  }
  /**
   * Clamps an <code>int</code> value into the range [min,max].
   * @param min
   * @param value
   * @param max
   * @return the clamped value
   */
  public static int clamp(final int min, final int value, final int max) {
    // When min is greater than max, values below min still return min. For example, clamp(0, 15,
    // 10) gives 10.
    return value < min ? min : value > max ? max : value;
  }
  /**
   * Clamps a <code>double</code> value into the unit range [0.0,1.0].
   * @param min
   * @param value
   * @param max
   * @return <code>value</code> clamped into [0.0,1.0]
   */
  public static double clampUnit(final double min, final double value, final double max) {
    // min and max are ignored, so the result is always clamped to [0.0, 1.0].
    return value < 0.0 ? 0.0 : value > 1.0 ? 1.0 : value;
  }

  /**
   * Returns the length of the overlap of [start0,end0) and [start1,end1).
   */
  public static int overlapLength(int start0, int end0, int start1, int end1) {
    // Both ranges must be non-empty. For example, [0,5) and [3,8) overlap by 2.
    Log2.check(end0 > start0, "");
    Log2.check(end1 > start1, "");
    return Math.max(0, Math.min(end0, end1) - Math.max(start0, start1));
  }

}
