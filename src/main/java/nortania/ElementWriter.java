/*
 * Builds an XML element tree from persistable objects, in the element form that ElementReader
 * reads. Each set method adds one element under the element on top of the node stack, or makes it
 * the document root when the stack is empty. Writing an object pushes its element and calls its
 * save method, whose set calls then nest under it. Null values are written with the type "_NULL_",
 * which the reader turns back into null, and the finished tree comes from getRootElement.
 */
package nortania;

import java.util.Collection;

public final class ElementWriter extends ForwardingReader implements SettingsWriter
{
	/**
	 * Holds the open object and collection elements; it is empty between top-level writes.
	 */
	private final NodeStack stack;

	private final XmlDocument rootElement;

	private final ObjectWriter resolver;

	public ElementWriter(final ObjectWriter resolver, final SettingSource source)
	{
		super(source);
		this.stack = new NodeStack();
		this.rootElement = new XmlDocument();
		this.resolver = (ObjectWriter) Log2.checkNotNull(resolver);
	}

	/**
	 * Items are written as escaped strings, so a non-String item raises ClassCastException.
	 */
	public final void setCollection(String key, Collection collection)
	{
		writeCollection(key, collection, ObjectTypes.stringType);
	}

	/**
	 * Each item is written as a full object element, so every item must be a Persistable.
	 */
	public final void setCollectionOrDefault(String key, Collection collection)
	{
		writeCollection(key, collection, ObjectTypes.anyObjectType);
	}

	public final void setPersistable(String key, Persistable persistable)
	{
		writeObjectElement(key, persistable);
	}

	/**
	 * Writes only a reference to the object, not its contents.
	 */
	public final void setPersistableOrDefault(String key, Persistable persistable)
	{
		writeReferenceElement(key, persistable);
	}

	public final void setBoolean(String key, Boolean value)
	{
		writeProperty(key, value, "boolean");
	}

	public final void setBoolean(String key, boolean value)
	{
		writeProperty(key, String.valueOf(value), "boolean");
	}

	public final void setInteger(String key, Integer value)
	{
		writeProperty(key, value, "int");
	}

	public final void setInt(String key, int value)
	{
		writeProperty(key, Integer.toString(value), "int");
	}

	public final void setLong(String key, Long value)
	{
		writeProperty(key, value, "long");
	}

	public final void setLong(String key, long value)
	{
		writeProperty(key, Long.toString(value), "long");
	}

	/**
	 * Escaped here and unescaped again by the reader.
	 */
	public final void setString(String key, String value)
	{
		if (value != null)
			value = AppSettings.escape(value, false);

		writeProperty(key, value, "String");
	}

	public final XmlDocument getRootElement()
	{
		return rootElement;
	}

		/**
		 * A null value becomes an empty value with the type "_NULL_", so setInteger("n", null)
		 * writes key n, value "" and type _NULL_. Otherwise toString gives the text, so 42 is
		 * written as "42" with the type "int".
		 */
		private void writeProperty(String key, Object value, String type)
	{
		String s;
		if (value != null)
			s = value.toString();
		else
		{
			s = "";
			type = "_NULL_";
		}
		PropertyElement property = new PropertyElement();
		property.setKey(key);
		property.setValue(s);
		property.setType(type);
		addElement(property);
	}

	/**
	 * With no open parent the element becomes the root. Only one top-level element is allowed per
	 * writer, and a second one throws IllegalStateException.
	 */
	private void addElement(Element2 element)
	{
		Element2 parent = stack.peek();
		if (parent != null)
			parent.addChild(element);
		else if (rootElement.getRoot() != null)
			throw new IllegalStateException("rootElement already set");
		else
			rootElement.setRoot(element);
	}

	/**
	 * The type attribute holds the resolver's class name, or "_NULL_" for a null object.
	 */
	private String getElementId(Persistable persistable)
	{
		if (persistable == null)
			return "_NULL_";
		else
			return resolver.writeClassName(persistable);
	}

	private void writeCollection(String key, Collection collection, TypeCheck type)
	{
		// The type's toString is stored and resolved back through ObjectTypes.findType when read,
		// so that name must match on both sides.
		String s = "_NULL_";
		if (collection != null)
			s = type.toString();
		CollectionElement element = new CollectionElement();
		element.setKey(key);
		element.setType(s);
		addElement(element);
		// A null collection leaves only the _NULL_ element, with no children.
		if (collection == null)
			return;
		stack.push(element);
				try {
			// Items get the empty key because the reader takes children by position. Each cast
			// must match the type, or a ClassCastException stops the write midway.
			for (Object object : collection)
			{
				if (type == ObjectTypes.booleanType)
					setBoolean("", (Boolean) object);
				else if (type == ObjectTypes.byteType)
					writeProperty("", (Byte) object, "byte");
				else if (type == ObjectTypes.characterType)
					writeProperty("", (Character) object, "char");
				else if (type == ObjectTypes.doubleType)
					writeProperty("", (Double) object, "double");
				else if (type == ObjectTypes.floatType)
					writeProperty("", (Float) object, "float");
				else if (type == ObjectTypes.integerType)
					setInteger("", (Integer) object);
				else if (type == ObjectTypes.longType)
					setLong("", (Long) object);
				else if (type == ObjectTypes.anyObjectType)
					writeObjectElement("", (Persistable) object);
				else if (type == ObjectTypes.referenceType)
					writeReferenceElement("", (Persistable) object);
				else if (type == ObjectTypes.shortType)
					writeProperty("", (Short) object, "short");
				else if (type == ObjectTypes.stringType)
					setString("", (String) object);
				else
					throw new IllegalArgumentException("Don't know how to handle " + type + "!");
			}
		} finally {
			// Popped even on failure, so later writes attach to the right parent.
			stack.pop();
		}
	}

	/**
	 * A null object gives the type _NULL_ and the id "", and a null from writeRef is stored as
	 * "_NULL_".
	 */
	private void writeReferenceElement(String key, Persistable persistable)
	{
		String type = getElementId(persistable);
		String id;
		if (persistable == null)
			id = "";
		else
		{
			id = resolver.writeRef(persistable);
			if (id == null)
				id = "_NULL_";
		}
		ReferenceElement reference = new ReferenceElement();
		reference.setKey(key);
		reference.setType(type);
		reference.setId(id);
		addElement(reference);
	}

	private void writeObjectElement(String key, Persistable persistable)
	{
		String type = getElementId(persistable);
		String id;
		if (persistable == null)
			id = "";
		else
		{
			id = resolver.writeId(persistable);
			if (id == null)
				id = "_NULL_";
		}
		ObjectElement object = new ObjectElement();
		object.setKey(key);
		object.setType(type);
		object.setId(id);
		addElement(object);
		if (persistable == null)
			return;
		// The element is pushed before save, so the object's own set calls become its children.
		stack.push(object);
				try {
			persistable.save(this);
		} finally {
			stack.pop();
		}
	}

}
