package nortania;

/**
 * Interface, that allows to receive notifications about the region
 * changes as user changes region's state.
 */
public interface RegionListener {

  /**
   * Event, that is fired when region changes.
   *
   * @param oldLeft left edge of region that is about to change.
   * @param oldTop top edge of region that is about to change.
   * @param newRight right edge of region that is about to change.
   * @param newBottom bottom edge of region that is about to change.
   */
  void onRegionChanged(int oldLeft, int oldTop, int newRight, int newBottom);
}
