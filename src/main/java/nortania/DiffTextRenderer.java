/*
 * A DiffNode that adds no behavior and only passes its arguments to the superclass.
 */
package nortania;

public final class DiffTextRenderer extends DiffNode {

	public DiffTextRenderer(TextRoot document, String sideLabel, final Marker syntaxRef) {
		super(document, sideLabel, syntaxRef);
	}
}
