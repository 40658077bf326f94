package nortania;

/**
 * The name column of the directory compare table.
 */
final class BasicColumn extends NameBasedComparator {
    BasicColumn() {
        // Rows are compared by what NameFunction returns.
        super(new NameFunction());
    }
}
