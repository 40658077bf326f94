/*
 * Callback that receives the help text of the highlighted menu item, or null to clear it.
 */
package nortania;

public interface StatusListener {

	void onMenuHelp(String text);

}
