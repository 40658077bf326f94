/*
 * Two-string similarity test that may throw DiffException while comparing.
 */
package nortania;

public interface SimilarityPredicate
{
	boolean isSimilar( String first, String second, Task context ) throws DiffException;
}
