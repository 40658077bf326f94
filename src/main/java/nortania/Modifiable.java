/*
 * Declares a single boolean query, isModified, with no other members.
 */
package nortania;

public interface Modifiable {
	boolean isModified ();
}
