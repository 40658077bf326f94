/*
 * Checks how a DiffStrategy2 marks changed character ranges inside one line. It covers the default
 * options, the strategy with and without its boolean switch, and camel-case splitting in JAVA
 * mode.
 */
package nortania;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class InnerLineDiffTest {

    /**
     * Renders each ChangeRange as "leftText>rightText". End indexes are inclusive, so one is added
     * for substring, and an empty side, as in the pure deletion " bar>", gives an empty string.
     */
    private static List<String> changes(DiffStrategy2 strategy, String left, String right) throws DiffException {
        List<String> result = new ArrayList<>();
        for (Object item : strategy.compare(left, right, null)) {
            ChangeRange range = (ChangeRange) item;
            result.add(left.substring(range.getStartA(), range.getEndA() + 1) + ">"
                    + right.substring(range.getStartB(), range.getEndB() + 1));
        }
        return result;
    }

    /** The strategy a file compare uses with the default options. */
    private static DiffStrategy2 defaultStrategy() {
        CompareSettings2 options = new CompareSettings2();
        return options.getComparisonMode().getStrategy(options.isLineMode());
    }

    @Test
    void changedWordsOfAChangedLineAreMarkedExactly() throws DiffException {
        assertEquals(List.of("count>total", "y>z"),
                changes(defaultStrategy(), "int count = f(x, y);", "int total = f(x, z);"));
        assertEquals(List.of(" bar>"), changes(defaultStrategy(), "foo bar", "foo"));
        assertEquals(List.of(), changes(defaultStrategy(), "int count = 0;", "int count = 0;"));
    }

    @Test
    void trimmingNarrowsAWordToItsDifferingCharacters() throws DiffException {
        assertEquals(List.of("amount>count"), changes(ComparisonMode.ALPHANUMERIC.getStrategy(false), "x = amount;", "x = count;"));
        // With the boolean set, a changed word is narrowed to the characters that differ: amount
        // against count share the tail "ount", leaving "am>c".
        assertEquals(List.of("am>c"), changes(ComparisonMode.ALPHANUMERIC.getStrategy(true), "x = amount;", "x = count;"));
    }

    @Test
    void javaModeSplitsCamelCaseWords() throws DiffException {
        // JAVA mode splits getUserName at its capitals, so only Name>Id differs, while
        // ALPHANUMERIC takes the whole identifier as one word.
        assertEquals(List.of("Name>Id"), changes(ComparisonMode.JAVA.getStrategy(false), "getUserName()", "getUserId()"));
        assertEquals(List.of("getUserName>getUserId"),
                changes(ComparisonMode.ALPHANUMERIC.getStrategy(false), "getUserName()", "getUserId()"));
    }
}
