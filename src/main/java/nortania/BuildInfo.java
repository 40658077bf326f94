/*
 * Read-only build metadata: title, version, build date, vendor and homepage.
 */
package nortania;

import java.util.Date;

public interface BuildInfo {

	String getTitle();

	String getVersion();

	Date getBuildDate();

	String getVendor();

	String getHomepage();
}
