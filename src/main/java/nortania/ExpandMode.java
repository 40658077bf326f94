package nortania;

/**
 * Defines expansion of tree nodes by themselves in various interaction contexts.
 */
public final class ExpandMode {
	/**
	 * Never expands any node by itself.
	 */
	public static final ExpandMode NEVER = new ExpandMode("never");
	/**
	 * Expands the start node only.
	 */
	public static final ExpandMode FIRST_LEVEL = new ExpandMode("1st level");
	/**
	 * Whenever only a single child was found. 
	 */
	public static final ExpandMode SINGLE = new ExpandMode("single");
	/**
	 * Expands the start node and its children.
	 */
	public static final ExpandMode SECOND_LEVEL = new ExpandMode("2nd level");

	static {
		// The "all" instance is created but never assigned, so it cannot be referenced; each
		// constant is compared by identity.
		new ExpandMode("all");
	}

	private final String label;

	private ExpandMode(String label) {
		super();
		this.label = label;
	}

	public final String toString() {
		return label;
	}
}
