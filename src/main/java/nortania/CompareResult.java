package nortania;

/**
 * Outcome of comparing the two sides of a file pair. The constants are compared by identity.
 */
public final class CompareResult {
    public static final CompareResult unchanged = new CompareResult("unchanged");
    public static final CompareResult modified = new CompareResult("modified");
    public static final CompareResult onlyLeft = new CompareResult("onlyLeft");
    public static final CompareResult onlyRight = new CompareResult("onlyRight");

    private final String name;

    /**
     * Private, so only the four constants exist and == is enough to compare them; toString gives
     * the constant's name.
     */
    private CompareResult(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
