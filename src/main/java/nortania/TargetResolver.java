/*
 * Maps a node to the range its linked counterpart occupies in a viewport's document, and returns
 * null when the node has no link. The node must be a DiffTreeNode, or the cast fails.
 */
package nortania;

public final class TargetResolver implements EditorActionSource
{
	public static EditorActionSource create(final EditorGroup ec)
	{
		return new TargetResolver(ec);
	}

	private final EditorGroup source;

	private TargetResolver(final EditorGroup ec)
	{
		this.source = (EditorGroup)Log2.checkNotNull(ec);
	}

	public final EditorGroup getActionContext()
	{
		return source;
	}

	public final NodeRange resolveRange(final CodeViewport leftV, final NodeBase node)
	{
		final DiffTreeNode leftNode = (DiffTreeNode)node;
		final DiffTreeNode rightNode = leftNode.getLinked();
		if (rightNode == null) return null;
		final NodeRange range = TreeSynchronizer.rangeFor(leftV.getDocumentModel(), rightNode);
		return range;
	}
}
