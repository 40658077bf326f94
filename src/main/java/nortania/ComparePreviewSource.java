package nortania;

/**
 * Provides the content shown in the compare preview for one selected item.
 */
public interface ComparePreviewSource {
	/**
	 * Get the file that should be viewed.
	 */
	public PathName getViewer();

	/**
	 * Builds the comparison for the preview; the cancel token lets an outdated load stop early.
	 */
	public FileComparison createViewer(CancelToken cancelToken) throws CancelledException;
}
