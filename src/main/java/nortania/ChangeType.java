/*
 * Defines the closed set of change kinds as a type-safe enumeration. The private constructor makes
 * the eight constants the only instances, so callers compare them with ==, and toString yields the
 * label.
 */
package nortania;

public final class ChangeType
{
    public static final ChangeType EQUAL = new ChangeType("equal");
    public static final ChangeType CHANGED = new ChangeType("changed");
    /**
     * The *_EQUAL_BASE variants are what MergeAligner.rangeType picks when a block's side ranges
     * overlap none of the given ranges.
     */
    public static final ChangeType CHANGED_EQUAL_BASE = new ChangeType("changed-equal-base");
    public static final ChangeType ADDED = new ChangeType("added");
    public static final ChangeType ADDED_EQUAL_BASE = new ChangeType("added-equal-base");
    public static final ChangeType REMOVED = new ChangeType("removed");
    public static final ChangeType REMOVED_EQUAL_BASE = new ChangeType("removed-equal-base");
    public static final ChangeType CONFLICTED = new ChangeType("conflicted");

    private final String label;

    private ChangeType(String label)
    {
        this.label = label;
    }

    @Override
    public final String toString()
    {
        return label;
    }
}
