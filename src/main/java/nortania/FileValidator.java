/*
 * Decides whether a chosen file may be accepted, returning false to reject it.
 */
package nortania;

import java.io.File;

public interface FileValidator {

	boolean accept(File file);
}
