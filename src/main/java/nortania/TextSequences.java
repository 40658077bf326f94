/*
 * Adapts two strings for a character-level diff, comparing chars exactly, with no case folding.
 * Every comparison, same-string ones included, first calls the task's run2, which may throw
 * AbortException and so stop a long diff. SimilarityChecker reuses one instance and resets it
 * through setSequences before each run.
 */
package nortania;

import org.jetbrains.annotations.Nullable;

public final class TextSequences implements Sequence, SequenceComparator
{
	private Task context;
	private String first;
	private String second;

	public final int getLengthA()
	{
		return first.length();
	}

	public final int getLengthB()
	{
		return second.length();
	}

	public final boolean isMatch( int index1, int index2 ) throws AbortException
	{
		context.run2();
		// Valid indices run from 0 to the sequence length minus one; charAt throws outside that
		// range.
		return first.charAt( index1 ) == second.charAt( index2 );
	}

	public final boolean isLeftEqual( int index1, int index2 ) throws AbortException
	{
		context.run2();
		return first.charAt( index1 ) == first.charAt( index2 );
	}

	public final boolean isRightEqual( int index1, int index2 ) throws AbortException
	{
		context.run2();
		return second.charAt( index1 ) == second.charAt( index2 );
	}

	public final void setSequences( String a, String b, Task context )
	{
		this.first = a;
		this.second = b;
		this.context = context;
	}

	/**
	 * Without a task the comparison cannot be aborted.
	 */
	public final void init( String a, String b, @Nullable Task context )
	{
		setSequences( a, b, context != null ? context : new NoOpTask() );
	}
}
