/*
 * Element named "collection" with only key and type attributes; the reader takes its children, in
 * order, as the collection's items.
 */
package nortania;

import java.util.Arrays;
import java.util.List;

final class CollectionElement extends Element2
{
	private static final List attributeNames;

	static
	{
		String as[] = new String[2];
		as[0] = "key";
		as[1] = "type";
		attributeNames = Arrays.asList(as);
	}

	public CollectionElement()
	{
		super("collection");
	}

	@Override
	public final List getAttributeNames()
	{
		return attributeNames;
	}
}
