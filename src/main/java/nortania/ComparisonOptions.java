package nortania;

/**
 * Comparison options.
 */
public interface ComparisonOptions {
    /**
     * Get case-insensitive flag.
     */
    boolean isIgnoreCase();

    /**
     * Get whitespace flag.
     */
    boolean isIgnoreBlank();

    /**
     * Get comparison algorithm type.
     */
    ComparisonMode getAlgorithm();

    /**
     * Determine whether the comparison is reversed.
     */
    boolean isReversed();
}
