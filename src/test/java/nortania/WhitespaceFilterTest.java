/*
 * Checks WhitespaceFilter's normalized equality and its per-character hashing. Whitespace and case
 * are ignored only when their flags are set, and a line break counts even with every flag on.
 */
package nortania;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class WhitespaceFilterTest {

    /**
     * Folds each character through hashChar starting from 0, so the result reflects how the filter
     * treats each character.
     */
    private static int hash(WhitespaceFilter filter, String line) {
        int hash = 0;
        for (char c : line.toCharArray()) {
            hash = filter.hashChar(c, hash);
        }
        return hash;
    }

    @Test
    void ignoreWhitespaceAndCaseOnlyWhenSwitchedOn() {
        WhitespaceFilter off = new WhitespaceFilter(false, false, false);
        WhitespaceFilter whitespace = new WhitespaceFilter(true, false, false);
        WhitespaceFilter caseOnly = new WhitespaceFilter(false, false, true);

        assertTrue(whitespace.equalsNormalized("int  a =\t1;", "int a = 1;"));
        assertFalse(off.equalsNormalized("int  a =\t1;", "int a = 1;"));
        // Ignoring whitespace leaves case alone, so "Int" still differs from "int".
        assertFalse(whitespace.equalsNormalized("Int a", "int a"));

        assertTrue(caseOnly.equalsNormalized("Return X;", "return x;"));
        assertFalse(off.equalsNormalized("Return X;", "return x;"));
        assertFalse(caseOnly.equalsNormalized("return  x;", "return x;"));
    }

    @Test
    void lineBreakIsNeverIgnored() {
        WhitespaceFilter all = new WhitespaceFilter(true, true, true);
        assertFalse(all.equalsNormalized("a\nb", "a b"));
        assertFalse(all.equalsNormalized("a\nb", "ab"));
        assertTrue(all.equalsNormalized("a \t b", "a b"));
        // The hashes must differ too, so a line break is not dropped the way other whitespace is.
        assertNotEquals(hash(all, "a\nb"), hash(all, "ab"));
    }
}
