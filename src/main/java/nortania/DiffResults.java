package nortania;

import java.util.List;
import java.util.Map;

/**
 * A listener that keeps only the final results and ignores the first comparison. Both getters
 * return null until the final results arrive.
 */
public final class DiffResults implements DiffListener {
	private List lines;
	private Map matches;
	
	public DiffResults () {
		;
	}
	
	public final void onResults (List preliminary, LineDiffTask source) {
	}
	
	public final void onResults (List lines, Map matches, LineDiffTask source) {
		this.lines = lines;
		this.matches = matches;
	}
	
	public final List getLines () {
		return this.lines;
	}
	
	public final Map getMatches () {
		return this.matches;
	}
}
