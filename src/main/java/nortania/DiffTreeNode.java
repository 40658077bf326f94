/*
 * Tree node with a non-null label, a two-way link to one other node, and diff data read through
 * its resolver.
 */
package nortania;

public final class DiffTreeNode extends NodeBase {
	private final Label2 content;
	private DiffTreeNode linked;
	
	public DiffTreeNode (NodeResolver resolver, Label2 content) {
		super(resolver);
		this.content = (Label2)Log2.checkNotNull(content);
	}
	
	public final String toString () {
		return this.content.toString();
	}
	
	public final DiffTreeNode getLinked () {
		return this.linked;
	}
	
	/**
	 * Sets both directions; a node that was linked to either of them before keeps pointing here.
	 */
	public final void link (DiffTreeNode other) {
		this.linked = other;
		other.linked = this;
	}
	
	public final Label2 getContent () {
		return this.content;
	}
	
	public final DiffSession getDiffData () {
		NodeResolver resolver = this.getResolver();
		return resolver != null ? (DiffSession)resolver.resolve() : null;
	}
}
