/*
 * Mutable holder for one object, empty by default; the value may be replaced at any time.
 */
package nortania;

public final class ResultHolder {
	private final boolean locked;
	private Object value;

	@Override
	public final String toString() {
		// Uses String.valueOf, so an empty holder prints "null" and does not throw.
		return String.valueOf(this.value);
	}

	public final Object get() {
		return this.value;
	}

	public final void set(final Object value) {
		if (locked) {
			Log2.checkNotNull(value);
		}
		this.value = value;
	}

	public ResultHolder() {
		this(null, false);
	}

	public ResultHolder(final Object initialValue) {
		this(initialValue, false);
	}

	private ResultHolder(final Object value, final boolean locked) {
		this.locked = false;
		this.set(value);
	}
}
