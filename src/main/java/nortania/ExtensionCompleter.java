/*
 * File name resolver that appends the extension of its filter's first pattern when the typed name
 * has no dot.
 */
package nortania;

import java.util.StringTokenizer;

public final class ExtensionCompleter extends NamedFilter implements NameResolver {

	public ExtensionCompleter(String label, String extensions) {
		super(label, extensions);
	}

	/**
	 * Only a first pattern that starts with "*." is used. Its wildcards are stripped, so "*.txt"
	 * turns "report" into "report.txt", and an empty result leaves the name unchanged.
	 */
	public final String resolve(String fileName, FileFilter2 filterInUse) {
		if (fileName.indexOf('.') >= 0) {
			return fileName;
		}
		StringTokenizer st = this.tokenize();
		if (!st.hasMoreTokens()) {
			return fileName;
		}
		String filter = st.nextToken();
		if (!filter.startsWith("*.")) {
			return fileName;
		}
		StringBuffer ext = new StringBuffer(filter);
		int i = ext.length();
		while (i-- > 0) {
			char c = ext.charAt(i);
			if (c == '*' || c == '?') {
				ext.deleteCharAt(i);
			}
		}
		String extension = ext.toString();
		if (extension.length() == 0) {
			return fileName;
		}
		return fileName + extension;
	}
}
