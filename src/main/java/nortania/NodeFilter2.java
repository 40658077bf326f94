/*
 * Syntax model for the operation search; it decides which nodes apply and turns a NodeRange into a
 * LineSpan.
 */
package nortania;

public interface NodeFilter2 extends LineSource3 {
	boolean isApplicable(final NodeBase node);

	LineSpan createOperation(final NodeRange range);
}
