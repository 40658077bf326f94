/*
 * Read-only view of a font choice: family, size, antialiasing.
 */
package nortania;

public interface FontSettingsSource
{
	String getFamily();

	int getSize();

	boolean isAntialiased();
}
