package nortania;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.UIManager;

/**
 * ProgressListener that delegates to another ProgressListener
 * but maps the progress range (from 0.0 to 1.0) to a sub range
 * (for example from 0.5 to 1.0) of the delegate.
 */
public class SubRangeProgress implements ProgressListener2 {
	/**
	 * Public no-arg constructor. It leaves delegate null, so setProgress or setMessage would fail
	 * until a delegate is set.
	 */
	public SubRangeProgress() {
	}

	private double start;
	private double end;
	private ProgressListener2 delegate;

	/**
	 * Draws a raised bevel.
	 * @param g The graphics to use to draw the bevel
	 * @param x x-origin
	 * @param y y-origin
	 * @param width width of the component
	 * @param height height of the component
	 */
	static void drawRaisedBevel( Graphics g, int x, int y, int width, int height)
	{
		drawBevel(g, x, y, width, height,
			UIManager.getColor("controlLtHighlight"), UIManager.getColor("controlDkShadow"));
	}

	/**
	 * Draws a sunken bevel.
	 * @param g The graphics to use to draw the bevel
	 * @param x x-origin
	 * @param y y-origin
	 * @param width width of the component
	 * @param height height of the component
	 */
	static void drawSunkenBevel( Graphics g, int x, int y, int width, int height)
	{
		drawBevel(g, x, y, width, height,
			UIManager.getColor("controlShadow"), UIManager.getColor("controlLtHighlight"));
	}

	/**
	 * Renders the bevel in the graphics g.
	 */
	private static final void drawBevel(Graphics g, int x, int y, int width, int height,
		Color hl, Color sh) {

		// Translating lets the lines use 0-based coordinates. The matching translate back at the
		// end is not in a finally block.
		g.translate( x, y );

		// Highlight goes on the top and left edges, shadow on the right and bottom. For width 10
		// and height 5: top x 0..8, left y 1..4, right y 0..3, bottom x 1..9.
		g.setColor( hl );
		g.drawLine( 0, 0, width-2, 0 );
		g.drawLine( 0, 1, 0, height-1 );

		g.setColor( sh );
		g.drawLine( width-1, 0, width-1, height-2 );
		g.drawLine( 1, height-1, width-1,height-1);

		g.translate( -x, -y);
	}

	/**
	 * @param delegate non-null delegate to send progress to.
	 * @param step Current step in the range 0..stepCount-1.
	 * @param stepCount Step count, must be positive.
	 */
	public static ProgressListener2 subRangeOfSteps(ProgressListener2 delegate, long step, long stepCount) {
		Log2.checkNotNull(delegate);
		Log2.check(step >= 0);
		Log2.check(step < stepCount);
		// A single step covering the whole range returns the delegate unwrapped.
		if (step == 0 && stepCount == 1) {
			return delegate;
		} else {
			double one = 1;
			// Multiplying by a double avoids long division, which would truncate to 0. Step 1 of 4
			// maps to 0.25..0.5.
			return new SubRangeProgress(delegate, (one * step) / stepCount, (one * (step+1)) / stepCount);
		}
	}

	/**
	 * @param delegate non-null delegate to send progress to.
	 * @param start In the range 0.0..end.
	 * @param end In the range start..1.0.
	 */
	public static ProgressListener2 subRange(ProgressListener2 delegate, final double start, final double end) {
		Log2.checkNotNull(delegate);
		Log2.check(Gate.inRange(0, start, end));
		Log2.check(end <= 1);
		return new SubRangeProgress(delegate, start, end);
	}

	private SubRangeProgress(ProgressListener2 delegate, final double start, final double end) {
		Log2.checkNotNull(delegate);
		this.delegate = delegate;
		this.start = start;
		this.end = end;
	}

	public void setMessage(String message) {
		delegate.setMessage(message);
	}

	public void setProgress(double progress) {
		Log2.checkRange(0, progress, 1);
		// Linear interpolation: 0 maps to start and 1 to end. For start 0.5 and end 1.0, progress
		// 0.5 sends 0.75.
		double flipped = (1 - progress) * start + progress * end;
		delegate.setProgress(flipped);
	}

}
