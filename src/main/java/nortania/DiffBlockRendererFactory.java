/*
 * An edit factory whose sections are DiffTextRenderer nodes built from the document, text and
 * marker.
 */
package nortania;

public final class DiffBlockRendererFactory implements EditFactory {

	public final TextLine createSection(TextRoot document, String text, Marker syntaxModel) {
		return new DiffTextRenderer(document, text, syntaxModel);
	}
}
