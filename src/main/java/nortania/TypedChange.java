/*
 * Diff node carrying a fixed ChangeType that is checked through Log2.checkNotNull; toString is
 * delegated to ClassNames.describe.
 */
package nortania;

public abstract class TypedChange extends NodeBase
{
	private final ChangeType type;

	public TypedChange( NodeResolver resolver, ChangeType type )
	{
		super( resolver );
		Log2.checkNotNull( type );
		this.type = type;
	}

	@Override
	public final String toString()
	{
		return ClassNames.describe( this );
	}

	public final ChangeType getType()
	{
		return type;
	}
}
