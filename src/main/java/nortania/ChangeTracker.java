package nortania;

/**
 * Comparison options that can also report pending changes.
 */
public interface ChangeTracker extends ComparisonOptions {
  boolean hasChanges();
}
