/*
 * Holds a rectangle as four int edges. setBounds uses LocalizedStrings.checkState to reject a
 * negative left or top, right less than left, or bottom less than top. Zero-width or zero-height
 * regions pass, and clear resets every edge to zero.
 */
package nortania;

/**
 * Helper class, that represents rectangular area of integer precision.
 */
final class IntRegion {

  private int left;
  private int top;
  private int right;
  private int bottom;

  public final int getLeft() {
	return left;
  }

  public final int getTop() {
	return top;
  }

  public final int getRight() {
	return right;
  }

  public final int getBottom() {
	return bottom;
  }

  public final void clear() {
	left = 0;
	top = 0;
	right = 0;
	bottom = 0;
  }

  public final void setBounds(int left, int top, int right, int bottom) {
	LocalizedStrings.checkState(left >= 0 && left <= right, "");
	LocalizedStrings.checkState(top >= 0 && top <= bottom, "");
	this.left = left;
	this.top = top;
	this.right = right;
	this.bottom = bottom;
  }
}
