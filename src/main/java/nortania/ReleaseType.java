package nortania;

/**
 * Kind of an entry of the release feed: a plain release, the announcement of a new major release,
 * or an information entry.
 */
public enum ReleaseType {
	/**
	 * Three kinds only; code switching on this type must handle each of them.
	 */
	RELEASE, MAJOR_RELEASE, INFO
}
