/*
 * A SequencePair over two int arrays in which positions i and j match when their values are equal;
 * every comparison first calls the inherited ensureOpen.
 */
package nortania;

/**
 * LineComparison implementation of the {@code SequencePair} abstract class.
 */
final class LineComparison extends SequencePair {

	/**
	 * Stored exactly as given and not derived from either array, unlike getLengthA and getLengthB.
	 */
	private final int size;
	private final int[] left;
	private final int[] right;

	public LineComparison(int size, int[] line, int[] right, Task task) {
		super(task);
		this.size = size;
		this.left = line;
		this.right = right;
	}


	@Override
	public final int size() {
		return this.size;
	}

	@Override
	public final int[] getLeftSequence() {
		return this.left;
	}

	@Override
	public final int[] getRightSequence() {
		return this.right;
	}

	public final int getLengthA() {
		return this.left.length;
	}

	public final int getLengthB() {
		return this.right.length;
	}

	/**
	 * i indexes the left array and j the right; out-of-range indexes fail in the array access.
	 */
	public final boolean isMatch(int i, int j) throws AbortException {
		this.ensureOpen();
		return this.left[i] == this.right[j];
	}
}
