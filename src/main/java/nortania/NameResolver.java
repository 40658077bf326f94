/*
 * Hook that rewrites a typed name under the current filter; SyncPanel treats a null result as no
 * file.
 */
package nortania;

public interface NameResolver {
	String resolve(String text, FileFilter2 filter);
}
