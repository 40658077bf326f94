/*
 * Converts non-negative BigIntegers to and from a base-64 text form whose digits are 0-9, A-Z,
 * a-z, '<' and '>'. parse reads the most significant digit first and ignores '-' separators.
 * toString writes the value back in five-digit groups joined by '-'. Instances are immutable
 * wrappers; LicenseVerifier uses them for its key numbers and the license number.
 */
package nortania;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A type to deal with positive <code>BigInteger</code>s in a string-like fashion,
 * providing a convenient method to format/parse the values.
 */
public final class BigIntCodec
{
    /**
     * Index i holds the character for digit value i; its 64 entries make the radix 64.
     */
    private static final List DIGITS;
    static {
        List digits = new ArrayList();
        // 0-9 map to '0'..'9', 10-35 to 'A'..'Z', 36-61 to 'a'..'z', 62 to '<' and 63 to '>'; e.g.
        // 37 gives 'a' + 1 = 'b'.
        for (int i = 0; i < 64; ++i) {
            char digit;
            if (i < 10)
                digit = (char) ('0' + i);
            else if (i < 10 + 26)
                digit = (char) ('A' + i - 10);
            else if (i < 10 + 26 + 26)
                digit = (char) ('a' + i - 10 - 26);
            else if (i < 10 + 26 + 26 + 1)
                digit = '<';
            else
                digit = '>';
            digits.add(new Character(digit));
        }
        DIGITS = Collections.unmodifiableList(digits);
        buildAlphabet32();
    }

    public static BigIntCodec parse(String number)
        throws LicenseException
    {
        return new BigIntCodec(parseDigits(number, DIGITS));
    }

    public static BigIntCodec of(BigInteger value)
    {
        return new BigIntCodec(value);
    }

    private final BigInteger value;

    private BigIntCodec(BigInteger value)
    {
        this.value = value;
    }

    public final boolean equals(Object x)
    {
        BigIntCodec other = (BigIntCodec) x;
        return this.value.equals(other.value);
    }

    public final int hashCode()
    {
        return this.value.hashCode();
    }
    
    public final String toString()
    {
        BigInteger value = this.value;
        List digits = DIGITS;
        // '-' must not be a digit, because it serves as the group separator.
        Log2.check(!digits.contains(new Character('-')));
        BigInteger size = new BigInteger(String.valueOf(digits.size()));
        StringBuffer str = new StringBuffer();
        // A '-' goes in before every sixth digit written, so groups of five are counted from the
        // least significant end; e.g. a seven-digit value prints as dd-ddddd.
        int dashLevel = 5;
        int i = 0;
        // do-while so a zero value still prints one '0'.
        do {
            // Each round peels off the lowest base-64 digit and prepends it.
            BigInteger rem = value.mod(size);
            value = value.divide(size);
            char digit = ((Character) digits.get(rem.intValue())).charValue();
            if (i == dashLevel) {
                str.insert(0, '-');
                i = 0;
            }
            ++i;
            str.insert(0, digit);
        } while (!value.equals(BigInteger.ZERO));
        return str.toString();
    }

    public final BigInteger getValue()
    {
        return this.value;
    }

    public final byte[] toBytes()
    {
        return this.value.toByteArray();
    }

    private static BigInteger parseDigits(String number, List digits)
        throws LicenseException
    {
        Log2.check(!digits.contains(new Character('-')));
        BigInteger size = new BigInteger(String.valueOf(digits.size()));
        BigInteger value = BigInteger.ZERO;
        for (int i = 0; i < number.length(); ++i) {
            char ch = number.charAt(i);
            // Dashes are skipped wherever they appear, so grouped and ungrouped text parse to the
            // same value.
            if (ch == '-')
                continue;
            int digit = digits.indexOf(new Character(ch));
            // Any character outside the alphabet, whitespace included, rejects the whole string;
            // an empty string yields zero.
            if (digit == -1)
                throw new LicenseException();
            // Horner step value = value * 64 + digit; e.g. "10" gives 1 * 64 + 0 = 64.
            value = value.multiply(size);
            value = value.add(BigInteger.valueOf(digit));
        }
        return value;
    }
    
    /**
     * Builds a 32-digit alphabet: 0-9, then 'A'..'N' for 10-23, then 'P'..'W' for 24-31, so 'O' is
     * not a digit.
     */
    private static List buildAlphabet32()
    {
        List digits = new ArrayList();
        for (int i = 0; i < 32; ++i) {
            char digit;
            if (i < 10)
                digit = (char) ('0' + i);
            else if (i < 24)
                digit = (char) ('A' + i - 10);
            else
                digit = (char) ('P' + i - 24);
            digits.add(new Character(digit));
        }
        return Collections.unmodifiableList(digits);
    }
}
