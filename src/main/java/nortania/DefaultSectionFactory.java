/*
 * Stateless EditFactory singleton that builds each section as a plain TextLine from the given
 * root, text and marker.
 */
package nortania;

public final class DefaultSectionFactory implements EditFactory {
	public static final EditFactory INSTANCE;

	public final TextLine createSection(final TextRoot node, final String text, final Marker style) {
		return new TextLine(node, text, style);
	}

	private DefaultSectionFactory() {
	}

	static {
		INSTANCE = new DefaultSectionFactory();
	}
}
