/*
 * Maps a side label to highlight colors; a null result means nothing is painted for that label.
 */
package nortania;

public interface BlockColorMapper {

	public abstract HighlightColors colorFor(Label2 side);
}
