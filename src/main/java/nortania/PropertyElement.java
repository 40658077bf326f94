/*
 * Element named "prop" that holds one simple value as text, along with its key and type. The value
 * attribute is handled here, and the others by Element2.
 */
package nortania;

import java.util.Arrays;
import java.util.List;

final class PropertyElement extends Element2
{
	private static final List attributeNames;

	static
	{
		String as[] = new String[3];
		as[0] = "key";
		as[1] = "value";
		as[2] = "type";
		attributeNames = Arrays.asList(as);
	}

	public PropertyElement()
	{
		super("prop");
	}

	private String value;

	public final String getValue()
	{
		return value;
	}

	public final void setValue(final String value)
	{
		// Stored as given; the reader treats a null value as an error unless the type is _NULL_.
		this.value = value;
	}

	@Override
	public final void setAttribute(final String key, final String value) {
		if (key.equals("value")) {
			this.setValue(value);
		} else {
			super.setAttribute(key, value);
		}
	}

	@Override
	public final String getAttribute(final String key) {
		if (key.equals("value")) {
			return this.getValue();
		} else {
			return super.getAttribute(key);
		}
	}

	@Override
	public final List getAttributeNames()
	{
		return attributeNames;
	}
}
