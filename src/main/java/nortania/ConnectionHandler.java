/*
 * Callback that receives an opened URLConnection to consume, possibly throwing IOException.
 */
package nortania;

import java.io.IOException;
import java.net.URLConnection;

public interface ConnectionHandler {

	void handle(URLConnection urlConnection) throws IOException;

}
