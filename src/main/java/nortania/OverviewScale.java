package nortania;

final class OverviewScale
{
	//
	// Fields
	//

	private final int top;
	private final int span;
	private final int totalLines;

	//
	// Constructors
	//

	/**
	 * Constructs a new scaler.
	 */
	public OverviewScale(int top, int span, int totalLines)
	{
		this.top = top;
		this.span = span;
		this.totalLines = totalLines;
	}

	//
	// Public methods
	//

	/**
	 * Transforms a position within the editor to a pixel position on the
	 * scale.
	 */
	public final int toPixel(int line)
	{
		double p = (double) line;
		// Example: position 500 of 1000 editor pixels on a span of 200 gives 100, plus the top
		// offset.
		p /= totalLines;
		p *= span;

		double trunc = Math.ceil(top + p);

		// Clamped to at least 0 and at most the last pixel of the scale.
		return Gate.clamp(0, (int) trunc, top + span - 1);
	}

	/**
	 * Returns the scale top pixel position.
	 */
	public final int getTop()
	{
		return top;
	}

	/**
	 * Returns the scale span in pixels.
	 */
	public final int getSpan()
	{
		return span;
	}
}
