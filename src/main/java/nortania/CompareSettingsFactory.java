package nortania;

/**
 * Creates default compare settings for the registry.
 */
final class CompareSettingsFactory implements Creator {
	public final Persistable create () {
		return new CompareSettings2();
	}
}
