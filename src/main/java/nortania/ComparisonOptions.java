package nortania;

/**
 * Comparison options.
 */
public interface ComparisonOptions {
    /**
     * Get case-insensitive flag.
     */
    boolean getIgnoreCase();

    /**
     * Get whitespace flag.
     */
    boolean getIgnoreWhitespace();

    /**
     * Get comparison algorithm type.
     */
    ComparisonMode getComparisonMode();

    /**
     * Determine whether inner-line changes are trimmed.
     */
    boolean isLineMode();
}
