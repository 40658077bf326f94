package nortania;

/**
 * Comparison options that also say whether to compare with the base.
 */
public interface ChangeTracker extends ComparisonOptions {
  boolean isCompareWithBase();
}
