package nortania;

/**
 * Delegates all methods to a target instance. Allows easy overriding of some
 * operations.
 */
public abstract class DelegatingLayout implements AppConfig {

	/**
	 * Required; null is rejected in the constructor.
	 */
	private final AppConfig delegate;

	/**
	 * Constructor.
	 * 
	 * @param delegate a target instance to delegate functionality.
	 */	
	protected DelegatingLayout(AppConfig delegate) {
		this.delegate = (AppConfig) Log2.checkNotNull(delegate);
	}

	/**
	 * Overridable, while close is final.
	 */
	public int decide(AbstractDialog component) {
		return this.delegate.decide(component);
	}

	public final void close() {
		this.delegate.close();
	}	
	
}
