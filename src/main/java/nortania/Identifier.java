/*
 * Immutable, non-null string key with value equality that can be written to settings and read back
 * under a name the caller chooses.
 */
package nortania;

public final class Identifier {
    public static Identifier of(String value) {
        Log2.checkNotNull((Object) value);
        return new Identifier(value);
    }

    private Identifier(String value) {
        _value = value;
    }

    public final String toString() {
        return this._value;
    }

    public final int hashCode() {
        return this._value.hashCode();
    }

    public final boolean equals(Object obj) {
        // Requires exactly the same class, then compares the wrapped strings, which agrees with
        // hashCode using the string's hash.
        if (obj != null && obj.getClass() == this.getClass()) {
            Identifier other = (Identifier) obj;

            return this._value.equals(other._value);
        } else {
            return false;
        }
    }

    public final String getValue() {
        return this._value;
    }

    /**
     * Stores the raw string; parse reads it back under the same name.
     */
    public final void writeTo(String name, SettingsWriter output) {
        output.setString(name, this._value);
    }

    /**
     * Reads the string stored under name and wraps it. A missing entry throws
     * MissingSettingException.
     */
    public static Identifier parse(String name, Settings input) throws SettingsException {
        String value;
        if ((value = input.getString(name, (String) null)) == null) {
            throw new MissingSettingException(name + " expected");
        } else {
            return Identifier.of(value);
        }
    }

    private final String _value;
}
