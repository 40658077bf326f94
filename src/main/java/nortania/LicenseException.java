/*
 * Checked exception for any failure while reading or checking a license, optionally wrapping its
 * cause.
 */
package nortania;

public final class LicenseException extends Exception
{
    public LicenseException()
    {
    }

    public LicenseException(Exception cause)
    {
        super(cause);
    }
}
