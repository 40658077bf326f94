/*
 * Expands ${name} placeholders from a map of names to values, and copies the String-keyed entries
 * of a Properties object into a plain map. substitute scans left to right, copying literal text up
 * to each ${, finding the next }, and appending the mapped value. It throws ParseException for an
 * unclosed placeholder, a name containing ${, or a name without a value. Appended values are not
 * scanned again, so a value holding ${ stays literal.
 */
package nortania;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class PropertyResolver {
    public PropertyResolver() {
        new HashMap<String, String>();
        new HashMap<String, String>();
    }

    public static Map toMap(Properties properties) {
        final Map<String, String> map = new HashMap<String, String>();
        // Keys that are not Strings are skipped, and so is a key whose getProperty result is null,
        // as for a non-String value with no default.
        for (Object object : properties.keySet()) {
            if (object instanceof String) {
                String key = (String) object;

                String value = properties.getProperty(key);
                if (value != null) {
                    map.put(key, value);
                }
            }
        }
        return map;
    }

    /**
     * Resolves expressions like ${foo} using the macros as defined in the
     * given variables.
     * @param macros variable name to expression map
     * @return Expression with variables substituted.
     */
    public static String substitute(String input, Map macros)
            throws ParseException
    {
        final StringBuilder builder =
                new StringBuilder(input.length());

        int position = 0;

        int startVar = asVariableName(input, 0);
        while (startVar >= 0) {
            // Copies the literal text between the previous placeholder and this one, if any.
            if (position < startVar) {
                builder.append(input.substring(position,
                                               startVar));
            }


            // The search for } starts after the ${, so for "a${x}b" startVar is 1, endVar 4 and
            // the name is "x".
            int endVar = input.indexOf(VAR_END_STR,
                                       startVar + VAR_BEGIN_STR.length()
            );
            if (endVar < 0) {
                String expression = input.substring(startVar);
                throw new ParseException(
                        "Variable expression '" + expression + "' not finished!",
                        startVar);
            }

            // For "Hi ${user}!" with user mapped to "Ann": startVar 3, endVar 9, name "user"; "Hi
            // Ann" is built, position becomes 10 and the trailing "!" yields "Hi Ann!".
            String name = input.substring(startVar + VAR_BEGIN_STR.length(),
                                          endVar);
            // "${a${b}}" gives the name "a${b", because the first } closes the inner placeholder,
            // so it is rejected here.
            if (asVariableName(name, 0) >= 0) {
                throw new ParseException(
                        "Nested variables are not supported!",
                        startVar);
            }

            // The cast throws ClassCastException for a non-String value, and a name mapped to null
            // counts as unknown.
            final String value = (String) macros.get(name);
            if (value == null) {
                throw new ParseException(
                        "Unknown variable '" + name + "'!",
                        startVar);
            }


            builder.append(value);

            // Scanning resumes just after the closing brace.
            position = endVar + VAR_END_STR.length();

            startVar = asVariableName(input, position);
        }

        // Appends any literal text after the last placeholder, or the whole input when there were
        // none.
        if (position < input.length()) {
            builder.append(input.substring(position));
        }

        return builder.toString();
    }

    /**
     * @return start of next variable, or -1 if there is none
     */
    private static int asVariableName(
            String input,
            int start
    ) {
        // Returns -1 when no ${ follows start, which ends the loop in substitute.
        final int startVar = input.indexOf(VAR_BEGIN_STR, start);
        return startVar;
    }

    private static final String VAR_BEGIN_STR = "${";
    private static final String VAR_END_STR = "}";
}
