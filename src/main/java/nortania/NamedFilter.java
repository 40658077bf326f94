/*
 * File filter made from a label and a semicolon-separated list of wildcard patterns, each compiled
 * into a WildcardMatcher. The pattern and each file name both pass through CaseUtils.normalizeCase
 * before matching. A file is accepted as soon as any matcher matches. Equality and hash code use
 * only the normalized pattern, so two filters with different labels but the same pattern are
 * equal.
 */
package nortania;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class NamedFilter implements FileFilter2 {
	private final List patterns = new LinkedList();
	private final String label;
	private final String pattern;

	public NamedFilter(String label, String pattern) {
		String normalized = CaseUtils.normalizeCase(pattern);
		this.label = label;
		this.pattern = normalized;
		// Example: '*.txt;*.log' yields two matchers; StringTokenizer treats consecutive
		// semicolons as one delimiter, so empty tokens never become matchers.
		StringTokenizer tokenizer = tokenize();
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			patterns.add(new WildcardMatcher(token));
		}
	}

	public final String getName() {
		return label;
	}

	public final String getPattern() {
		return pattern;
	}

	/**
	 * A pattern with no tokens has no matchers, so it rejects every file.
	 */
	public final boolean accepts(File file) {
		String name = CaseUtils.normalizeCase(file.getName());
		for (WildcardMatcher matcher : (List<WildcardMatcher>) patterns) {
			WildcardMatcher matcher1;
			if ((matcher1 = (WildcardMatcher) matcher).matches(name)) {
				return true;
			}
		}
		return false;
	}

	public final String toString() {
		return label;
	}

	public final boolean equals(Object o) {
		if (!(o instanceof NamedFilter)) {
			return false;
		}
		NamedFilter filter;
		// The label plays no part here, which keeps this consistent with hashCode.
		return (filter = (NamedFilter) o).pattern.equals(pattern);
	}

	public final int hashCode() {
		if (pattern != null) {
			return pattern.hashCode();
		}
		return 0;
	}

	final StringTokenizer tokenize() {
		return new StringTokenizer(pattern, ";");
	}
}
