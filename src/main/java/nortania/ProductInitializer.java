/*
 * Only checks that the product settings are non-null and keeps no state.
 */
package nortania;

public final class ProductInitializer {
	public ProductInitializer(ProductInfo productSettings) {
		Log2.checkNotNull(productSettings);
	}
}
