package nortania;

/**
 * A Sink. NONE is the shared instance that does nothing.
 */
public interface Sink {
  /**
   * One shared instance, so callers can pass NONE instead of null.
   */
  public final static Sink NONE = new NoOpSink();
}
