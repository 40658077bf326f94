/*
 * Element named "ref" that names another persistable by type and id, without its contents. The id
 * is handled here, and key and type by Element2.
 */
package nortania;

import java.util.Arrays;
import java.util.List;

final class ReferenceElement extends Element2
{
	private static final List attributeNames;

	static
	{
		String as[] = new String[3];
		as[0] = "key";
		as[1] = "type";
		as[2] = "id";
		attributeNames = Arrays.asList(as);
	}

	public ReferenceElement()
	{
		super("ref");
	}

	private String id;

	public final String getId()
	{
		return id;
	}

	public final void setId(final String id)
	{
		// Stored without interning; the writer puts "_NULL_" here when the resolver returns no
		// reference id.
		this.id = id;
	}

	@Override
	public final void setAttribute(final String key, final String value) {
		if (key.equals("id")) {
			this.setId(value);
		} else {
			super.setAttribute(key, value);
		}
	}

	@Override
	public final String getAttribute(final String key) {
		if (key.equals("id")) {
			return this.getId();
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
