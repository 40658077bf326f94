/*
 * Finds the operation span to the right or left of a line within a root, using a filter to decide
 * which nodes count; callers treat null as no span.
 */
package nortania;

public interface OperationFinder {
	LineSpan findRightOperation(final TextLine line, final TextRoot root, final NodeFilter2 filter);

	LineSpan findLeftOperation(final TextLine line, final TextRoot root, final NodeFilter2 filter);
}
