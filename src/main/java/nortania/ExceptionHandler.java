/*
 * Receives MissingSettingException reports, such as those the element reader passes on.
 */
package nortania;

public interface ExceptionHandler
{
	void handle(MissingSettingException exception);
}
