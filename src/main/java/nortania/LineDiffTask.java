/*
 * Computes a line diff between the two editors of a DiffSession in two stages and reports each
 * stage to a listener. compute takes a snapshot of each editor's lines while holding both editor
 * roots, compares the line sequences and passes that first result to onResults. It then refines
 * the blocks and passes the refined list along with a map of inner-line matches. Through
 * isCurrent, the version stamps taken at construction tell a caller whether the result still
 * matches the editors.
 */
package nortania;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LineDiffTask implements Runnable {
	private final DiffListener listener;
	private final DiffSession session;
	private final WhitespaceFilter options;
	private final DiffStrategy2 matcher;
	private final long leftStamp;
	private final long rightStamp;
	private final Task context;
	
	public static Map buildMatchMap (List lines, ItemList2 left, ItemList2 right, DiffStrategy2 strategy, Task context) throws DiffException {
		Map matches = new HashMap();
		Iterator i = lines.iterator();
		
		while (i.hasNext()) {
			DiffBlock change = (DiffBlock)i.next();
			if (change.isEqualLength()) {
				mapMatches(matches, left, right, change.getStart1(), change.getStart2(),
							change.getEnd1() - change.getStart1() + 1,
							change.getEnd2() - change.getStart2() + 1,
							strategy, context);
			}
		}
		
		return matches;
	}
	
	public LineDiffTask (DiffListener listener, DiffSession session, WhitespaceFilter options, DiffStrategy2 matcher, Task context) {
		if (listener == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else if (session == null) {
			throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
		} else if (options == null) {
			throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
		} else if (matcher == null) {
			throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
		} else if (context == null) {
			throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
		} else {
			this.listener = listener;
			this.session = session;
			this.options = options;
			this.matcher = matcher;
			this.context = context;
			// The stamps taken here are what isCurrent compares against later.
			this.leftStamp = session.getLeftEditor().getVersion();
			this.rightStamp = session.getRightEditor().getVersion();
		}
	}
	
	/**
	 * A DiffException is dropped, so the listener may have the first result but never receive the
	 * refined one.
	 */
	public final void run () {
		try {
			this.compute();
		} catch (DiffException e) {
			;
		}
	}
	
	// True while neither side has changed since this task was created.
	public final boolean isCurrent () {
		return this.session.getLeftEditor().getVersion() == this.leftStamp && this.session.getRightEditor().getVersion() == this.rightStamp;
	}
	
	public final void compute () throws DiffException {
		DiffModel model;
		// The roots are locked, left and then right, only while the line lists and index arrays
		// are built; the comparison runs after both locks are released.
		synchronized(this.session.getLeftEditor().getRoot()) {
			synchronized(this.session.getRightEditor().getRoot()) {
				ItemList2 left = new ItemList2(this.session.getLeftEditor());
				ItemList2 right = new ItemList2(this.session.getRightEditor());
				int count = this.session.getHistory().getNextId();
				int[] leftChanges = collectLineIndexes(left);
				int[] rightChanges = collectLineIndexes(right);
				model = new DiffModel(count, leftChanges, rightChanges, left, right);
			}
		}
		
		List matches = (new SequenceComparator2(model, this.options, this.context)).compare();
		this.listener.onResults(matches, this);
		SimilarityPredicate predicate = this.matcher.createTokenizer();
		List updated = (new BlockRefiner(model, matches, new HashSet(), predicate, this.context)).refine();
		this.listener.onResults(updated, buildMatchMap(updated, model.getLeftLines(), model.getRightLines(), this.matcher, this.context), this);
	}
	
	private static void mapMatches (Map matches, ItemList2 left, ItemList2 right, int start1, int start2, int count1, int count2, DiffStrategy2 strategy, Task context) throws DiffException {
		Log2.check(count1 == count2);
		
		for(int i = 0; i < count1; ++i) {
			TextLine left2 = (TextLine)left.get(start1 + i);
			TextLine right2 = (TextLine)right.get(start2 + i);
			List match = strategy.compare(left2.getText3(), right2.getText3(), context);
			// Both lines of a pair map to the same match list, so a lookup works from either side.
			matches.put(left2, match);
			matches.put(right2, match);
		}
		
	}
	
	/**
	 * Static synchronized, so calls from every task share one lock on the class. Each element must
	 * be a DiffTextRenderer, and Log2.check is applied to its index being non-negative.
	 */
	private static synchronized int[] collectLineIndexes (ItemList2 list) {
		int[] delta = new int[list.size()];
		
		for(int i = 0; i < delta.length; ++i) {
			DiffTextRenderer line = (DiffTextRenderer)list.get(i);
			int index = line.getIndex();
			Log2.check(index >= 0);
			delta[i] = index;
		}
		
		return delta;
	}
}
