package nortania;

/**
 * Wraps a string to provide faster access to information about mnemonic
 * location.
 */
final class MnemonicToken {
    
    /**
     * The token value in uppercase to simplify comparisons.
     */
    private final String text;
    /**
     * The position of the token in the mnemonic target's label.
     */
    private final int position;
    /**
     * Precalculated result of an alphanumeric check on this token's word.
     */
    private final boolean alphanumericStart;

    /**
     * Constructs a new token from the specified text.
     *
     * @param text     the token string and potential source for mnemonic
     *                 characters
     * @param position the character index in the mnemonic target's label
     */
    public MnemonicToken(String text, int position) {

        Log2.check(text.length() > 0);
        Log2.check(position >= 0);

        // Check the start of the word for a possible mnemonic.
        final char ch = text.charAt(0);
        // Checks the original case, so lowercase words are not alphanumeric even though the stored
        // text is uppercase.
        boolean firstCharAllowed = ch >= 'A' && ch <= 'Z';
        firstCharAllowed |= ch == '\u00c4' || ch == '\u00d6' || ch == '\u00dc';
        // A few texts also contain items like "1. Example".
        firstCharAllowed |= (ch >= '0') && (ch <= '9');

        this.alphanumericStart = firstCharAllowed;

        // Uppercased with the default locale; the position still refers to the original label.
        this.text = text.toUpperCase();
        this.position = position;
    }

    public final String toString() {
        return '\"' + text + "\", " + position;
    }

    /**
     * Retrieves the token's string value in uppercase to simplify comparisons.
     *
     * @return the token value
     */
    public final String getText() {
        return text;
    }

    /**
     * Retrieves the position of this token from the start of the mnemonic
     * target's label.
     *
     * @return a positive character index or zero for the first character
     */
    public final int getPosition() {
        return position;
    }

    /**
     * Checks whether this token starts with an uppercase letter or digit.
     *
     * @return {@code true} if the first character is alphanumeric
     */
    public final boolean isAlphanumeric() {
        return alphanumericStart;
    }

}
