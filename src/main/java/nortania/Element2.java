/*
 * Base class for the stored XML elements. It keeps the key and type attributes, interns both
 * through Strings.intern, and maps attribute names onto them by name.
 */
package nortania;

public abstract class Element2 extends XmlNode
{
    protected Element2(final String name)
	{
		super(name);
	}

	private String key;
	private String type;

	public final String getKey()
	{
		return key;
	}

	public final void setKey(final String key)
	{
		this.key = Strings.intern(key);
	}

	public final String getType()
	{
		return type;
	}

	public final void setType(final String type)
	{
		this.type = Strings.intern(type);
	}

	/**
	 * Produces text such as "width(int)", which the reader uses in its error messages.
	 */
	@Override
    public String toString()
	{
		return key + "(" + type + ")";
	}

	@Override
    public void setAttribute(final String key, final String value) {
		// Unknown attribute names are ignored here; subclasses handle their own names before
		// delegating.
		if (key.equals("key")) {
			this.setKey(value);
		} else if (key.equals("type")) {
			this.setType(value);
		}
	}

	@Override
    public String getAttribute(final String key) {
		if (key.equals("key")) {
			return this.getKey();
		} else if (key.equals("type")) {
			return this.getType();
		}
		return null;
	}
}
