/*
 * Contract for a named file filter: a pattern text plus a test of whether one file is accepted.
 */
package nortania;

import java.io.File;

public interface FileFilter2 extends NamedItem {
	String getPattern();

	boolean accepts(File file);
}
