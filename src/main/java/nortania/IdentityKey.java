/*
 * Wraps an object so hash lookups match by reference identity, using System.identityHashCode and
 * ==, so equal but distinct objects stay separate keys.
 */
package nortania;

final class IdentityKey {
	final Object value;

	private final int identityHash;

	IdentityKey(final Object value) {
		this.value = value;
		this.identityHash = System.identityHashCode(value);
	}

	public final int hashCode() {
		return identityHash;
	}

	public final boolean equals(final Object obj) {
		if (obj == null || obj.getClass() != getClass()) return false;
		IdentityKey key = (IdentityKey) obj;
		return value == key.value;
	}
}
