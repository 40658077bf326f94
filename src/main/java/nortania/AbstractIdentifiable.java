package nortania;

public abstract class AbstractIdentifiable
	extends TextLine
	implements Identifiable
{
	/**
	 * The identifier assigned to this line, or -1 if the line has none.
	 */
	private int index = -1;

	protected AbstractIdentifiable(TextRoot root, String text, Marker marker)
	{
		super(root, text, marker);
	}

	public final void setIndex(int index)
	{
		this.index = index;
	}

	public final String getText()
	{
		return getText3();
	}

	public final int getIndex()
	{
		return index;
	}
}
