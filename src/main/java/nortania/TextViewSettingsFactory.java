/*
 * Creator that returns a new TextViewSettings with default values.
 */
package nortania;

final class TextViewSettingsFactory implements Creator
{
	public final Persistable create()
	{
		return new TextViewSettings();
	}
}
