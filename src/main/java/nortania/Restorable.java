package nortania;

/**
 * Captures UI state when constructed and reapplies it later, for example after a refresh.
 */
public interface Restorable {
  /**
   * Restore UI control state to what it was when this object was constructed.
   */
  void restore();
}
