/*
 * Adapts two string arrays for the diff code, comparing elements with equals. Only cross-array
 * matches call the task's run2, which may throw AbortException and so end the comparison;
 * same-array comparisons skip it. The arrays are held by reference, not copied.
 */
package nortania;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StringArraySequences implements IndexedSequence, SequenceComparator
{
	private Task context;
	private String[] first;
	private String[] second;

	public final int getLengthA()
	{
		return first.length;
	}

	public final int getLengthB()
	{
		return second.length;
	}

	public final boolean isMatch( int index1, int index2 ) throws AbortException
	{
		context.run2();
		// Elements of the first array must be non-null, because equals is invoked on them.
		return first[index1].equals( second[index2] );
	}

	public final Object getFirst( int index )
	{
		return first[index];
	}

	public final Object getSecond( int index )
	{
		return second[index];
	}

	public final boolean isLeftEqual( int index1, int index2 )
	{
		return first[index1].equals( first[index2] );
	}

	public final boolean isRightEqual( int index1, int index2 )
	{
		return second[index1].equals( second[index2] );
	}

	/**
	 * Must be called, directly or through init, before any other method is used.
	 */
	public final void setSequences( @NotNull String[] a, @NotNull String[] b, @NotNull Task context )
	{
		this.first = a;
		this.second = b;
		this.context = context;
	}

	/**
	 * Without a task the comparison cannot be aborted.
	 */
	public final void init( @NotNull String[] a, @NotNull String[] b, @Nullable Task context )
	{
		setSequences( a, b, context != null ? context : new NoOpTask() );
	}
}
