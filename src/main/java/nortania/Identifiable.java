package nortania;

public interface Identifiable
{
	/**
	 * Stores the identifier assigned to this line, or -1 when the line no longer has one.
	 *
	 * @param index
	 *                        the assigned identifier or -1
	 */
	void setIndex(int index);

	/**
	 * @return
	 * The {@linkplain String} representation of the line.
	 */
	String getText();
}
