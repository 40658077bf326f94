package nortania;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Utilities dealing with java.lang.Class and java version features.
 */
public class VersionParser {
	
	/**
	 * Lädt ein Ressource-Bundle.
	 * @param clazz  liefert auszulesenden Package-Name
	 * @param stub   Bundle-Name (Dateiname ohne Endung '.properties')
	 * @throws MissingResourceException falls das Bundle nicht gefunden wird
	 */
	public static ResourceBundle loadBundle(final Class clazz, final String stub) throws MissingResourceException {
		// Builds package/stub with slashes, e.g. package a.b and stub msg give a/b/msg.
		final String pack = clazz.getPackage().getName();
		final StringBuffer buffer = new StringBuffer(pack.length() + 1 + stub.length());
		buffer.append(pack);

		// Klassen-Path mit UNIX-Separator ('/')
		Strings.replaceDotsWithSlashes(buffer, '.', '/');
		buffer.append('/');
		buffer.append(stub);
		
		final String name = buffer.toString();
		try {		
			return ResourceBundle.getBundle(name);
		}
		catch (MissingResourceException e) {
			// Logs the bundle name before rethrowing the same exception.
			LogManager.getLog("q.classUtils").fatal("Could not load resource " + name);
			throw e;			
		}
	}

	private VersionParser() {
	}

	private String text;

	private int length;

	private int position;

	long number;

	boolean hasNumber;

  /**
   * Reads the first number immediately, so hasNumber and number are ready after construction.
   */
  public VersionParser(final String text) {
  	this.text = text;
  	this.length = text.length();
  	advanceToNumber();
  }
  
  /**
   * Collects the next run of digits, skipping non-digits before it; the character ending the run
   * is consumed, e.g. "1.20b" yields 1, then 20, then no number.
   */
  public void advanceToNumber() {
  	number = 0;
  	hasNumber = false;
  	while (position < length) {
  		final char c = text.charAt(position++);
  		if (c >= '0' && c <= '9') {
  			// Numbers long enough to exceed the long range wrap around silently.
  			number = 10 * number + (c - '0');
  			hasNumber = true;
  		}
  		else
  			if (hasNumber) break;
  	}
  }
}
