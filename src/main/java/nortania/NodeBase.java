/*
 * Marker that registers with its NodeResolver when constructed and keeps the returned position as
 * its order. With a null owner the order stays 0. After detach, the resolver is null and the order
 * is -1. contains holds only for the same instance.
 */
package nortania;

public abstract class NodeBase implements Marker {
	private NodeResolver owner;
	private int index;

	public final int getOrder() {
		return index;
	}

	public final boolean contains(final Marker node) {
		return node == this;
	}

	public final NodeResolver getResolver() {
		return owner;
	}

	public final void detach() {
		owner = null;
		index = -1;
	}

	protected NodeBase(final NodeResolver owner) {
		this.owner = owner;
		if (owner != null) {
			this.index = owner.addNode(this);
		}
	}
}
