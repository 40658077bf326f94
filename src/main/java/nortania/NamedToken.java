/*
 * Base for named constants compared by identity. equals and hashCode ignore the name, so two
 * instances with the same name are never equal. toString returns the name.
 */
package nortania;

public abstract class NamedToken {

	private final String name;

	protected NamedToken(final String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final String toString() {
		return name;
	}

	public final int hashCode() {
		return System.identityHashCode(this);
	}

	public final boolean equals(final Object o) {
		return o == this;
	}

}
