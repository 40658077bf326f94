/*
 * Supplies one pane's side labels and the start, end and kind of each change range; the painter
 * reads ranges only through it.
 */
package nortania;

public interface DiffLineSource {

	public abstract Label2 getLeftSide();

	public abstract Label2 getRightSide();

	public abstract Label2 getInsertSide();

	public abstract Label2 getDeleteSide();

	public abstract int getStart(ChangeRange range);

	public abstract int getEnd(ChangeRange range);

	public abstract int getKind(ChangeRange range);

	public abstract boolean isInverted();
}
