package nortania;

/**
 * Interface for subscribing to refresh events in group.
 */
public interface Refreshable4
{
  /**
   * Refreshes this component.
   */
  void refresh();
}
// Local Variables:
// mode: java
// End:
