/*
 * Holds the four mark variants of one block kind (none, start, end, both). All four share one
 * label, marker label, text and color mapper, so segments switch variants by lookup instead of
 * allocating.
 */
package nortania;

public final class ChangeBlockSet {

	private final ChangeBlockSegment plain;
	private final ChangeBlockSegment startMarked;
	private final ChangeBlockSegment endMarked;
	private final ChangeBlockSegment bothMarked;

	/**
	 * The set passes itself before its fields are all assigned, which works only because the
	 * segment constructor just stores the reference.
	 */
	public ChangeBlockSet(Label2 label, Label2 insertSide, String text, BlockColorMapper colorMapper) {
		this.plain = new ChangeBlockSegment(this, label, insertSide, false, false, text, colorMapper);
		this.startMarked = new ChangeBlockSegment(this, label, insertSide, true, false, text, colorMapper);
		this.endMarked = new ChangeBlockSegment(this, label, insertSide, false, true, text, colorMapper);
		this.bothMarked = new ChangeBlockSegment(this, label, insertSide, true, true, text, colorMapper);
	}

	public final ChangeBlockSegment plain() {
		return this.plain;
	}

	public final ChangeBlockSegment startMarked() {
		return this.startMarked;
	}

	public final ChangeBlockSegment endMarked() {
		return this.endMarked;
	}

	public final ChangeBlockSegment bothMarked() {
		return this.bothMarked;
	}
}
