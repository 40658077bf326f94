/*
 * Holds the key/value properties and the license number of a license that LicenseVerifier has read
 * and checked; that class fills it through the package-private setters. Getters pass values
 * through Strings.trimToNull and treat a null result as absent. They convert text to booleans,
 * dates and integers, throwing LicenseException when a present value has the wrong form.
 */
package nortania;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class LicenseInfo2
{
    /**
     * Dates must be year-month-day joined by dashes, parsed with the English locale; the format is
     * shared by all instances.
     */
    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    private final Map properties = new HashMap();
    private BigIntCodec licenseNumber;

    public final BigIntCodec getLicenseNumber()
    {
        return this.licenseNumber;
    }

    /**
     * Returns null for unknown names and for values that Strings.trimToNull reduces to null.
     */
    public final String getProperty(String name)
    {
        return Strings.trimToNull((String) this.properties.get(name));
    }

    /**
     * Same lookup as getProperty, but absence is an error instead of null.
     */
    public final String getRequiredProperty(String name)
        throws LicenseException
    {
        String value = getProperty(name);
        if (value == null)
            throw new LicenseException();
        return value;
    }
    
    public final boolean getBoolean(String name, boolean defaultValue)
        throws LicenseException
    {
        String optValue = getProperty(name);
        if (optValue == null)
            return false;
        // Case-insensitive: "TRUE" gives true, while anything other than true or false, such as
        // "yes", throws.
        optValue = optValue.toLowerCase();
        if (optValue.equals("true"))
            return true;
        if (optValue.equals("false"))
            return false;
        throw new LicenseException();
    }
    
    public final Date getDate(String name, Date defaultValue)
        throws LicenseException
    {
        String strValue = getProperty(name);
        if (strValue == null)
            return null;
        try {
            return dateFormat.parse(strValue);
        } catch (ParseException ex) {
            // Only a ParseException becomes a LicenseException here.
            throw new LicenseException();
        }
    }

    public final Integer getInteger(String name, Integer defaultValue)
        throws LicenseException
    {
        String strValue = getProperty(name);
        if (strValue == null)
            return null;
        try {
            // Decimal text only; non-numeric or out-of-int-range text throws
            // NumberFormatException, which is turned into LicenseException.
            return new Integer(strValue);
        } catch (NumberFormatException ex) {
            throw new LicenseException();
        }
    }
    
    /**
     * A repeated name replaces the earlier value.
     */
    final void setProperty(String name, String value)
    {
        this.properties.put(name, value);
    }

    final void setLicenseNumber(BigIntCodec licenseNumber)
    {
        this.licenseNumber = licenseNumber;
    }
}
