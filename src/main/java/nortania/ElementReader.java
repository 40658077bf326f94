/*
 * Rebuilds persistable objects from an XML element tree. readElement has the resolver read the
 * document and then loads the root object element. Loading an object pushes a tracker of its child
 * elements and calls its load method, which calls back into the typed read methods. Each read
 * looks up its key in the tracker on top of the stack, so these reads only work while a load is
 * running. Property, reference, object and collection elements are converted by their type name,
 * and the type "_NULL_" stands for a null value.
 */
package nortania;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ElementReader extends
		AbstractTypedPreferences
{
   /**
    * Holds one tracker per object being loaded; the top tracker belongs to the object whose load
    * is running.
    */
   private final ReaderStack stack;

	/**
	 * Turns type and id pairs into Persistable instances for object and reference elements.
	 */
	private final ObjectReader resolver;

	private final ExceptionHandler handler;


	public ElementReader(final ObjectReader resolver, final ExceptionHandler handler, final SettingSource source)
	{
		super(source);
		this.stack = new ReaderStack();
		this.resolver = (ObjectReader) Log2.checkNotNull(resolver);
		this.handler = (ExceptionHandler) Log2.checkNotNull(handler);
	}

	/**
	 * The resolver reads the document first, and only then is the root read. The root must be an
	 * object element, or readObjectElement fails.
	 */
	public final Persistable readElement(XmlDocument document) throws SettingsException {
		resolver.readRoot(document);
        Element2 element = (Element2) document.getRoot();
        Persistable persistable = readObjectElement(element);
		return persistable;
	}

	@Override
	protected final Boolean readBoolean(String key)
			throws SettingsException
	{
		Element2 element = findElement(key);

		return asBoolean(element);
	}

	@Override
	protected final Integer readInteger(String key)
			throws SettingsException
	{
		Element2 element = findElement(key);

		return asInteger(element);
	}

	@Override
	protected final Long readLong(String key)
			throws SettingsException
	{
		Element2 element = findElement(key);

		return asLong(element);
	}

	@Override
	protected final String readString(String key)
			throws SettingsException
	{
		Element2 element = findElement(key);

		return asString(element);
	}

	@Override
	protected final Persistable readNode(String key)
			throws MissingSettingException
	{
		Element2 element = findElement(key);

		// The object element is loaded in full, and its own children are read under a new tracker.
		return readObjectElement(element);
	}

	@Override
	protected final Persistable readOptionalNode(String key)
			throws SettingsException
	{
		Element2 element = findElement(key);

		// Only a reference is stored here, so the resolver looks the object up and nothing is
		// loaded.
		return readReferenceElement(element);
	}

	@Override
	protected final Collection readCollection(String key, TypeCheck type)
			throws SettingsException
	{
		// Unlike findElement, a collection with no element for its key yields null rather than an
		// exception.
		Element2 element = stack.peek().fetch(key);
		if (element == null) return null;

		List list = new ArrayList();
		CollectionElement collection = (CollectionElement) element;
		if (collection.getType() == null)
			throw new SettingsException("Collection '" + collection + "' has no collection type!");
		else if (collection.getType().equals("_NULL_")) return null;

		// The passed type is replaced by the type named in the element, so the stored type decides
		// how each child is converted.
		type = ObjectTypes.findType(collection.getType());
		if (type == null)
			throw new SettingsException("Collection '" + collection + "' has an invalid collection type (" + collection.getType() + ")!");

		// Children are taken in document order and their keys are not consulted; the writer gives
		// them the empty key.
		for (Iterator iter = collection.childIterator(); iter.hasNext(); )
		{
			Element2 child = (Element2) iter.next();
			if (type == ObjectTypes.anyObjectType)
				list.add(readObjectElement(child));
			else if (type == ObjectTypes.referenceType)
				list.add(readReferenceElement(child));
			else if (type == ObjectTypes.booleanType)
				list.add(asBoolean(child));
			else if (type == ObjectTypes.byteType)
				list.add(asByte(child));
			else if (type == ObjectTypes.characterType)
			{
				// An empty value or a _NULL_ property gives null, and one character gives that
				// char, so "x" gives 'x'; a value such as "xy" fails.
				String s = getPropertyValue(child, "char", true);
				Character character = null;
				if (s != null && s.length() != 0)
					if (s.length() > 1)
						throw new SettingsException("Property '" + child + "' not convertable to Character!");
					else
						character = new Character(s.charAt(0));
				list.add(character);
			} else if (type == ObjectTypes.doubleType)
				list.add(asDouble(child));
			else if (type == ObjectTypes.floatType)
				list.add(asFloat(child));
			else if (type == ObjectTypes.integerType)
				list.add(asInteger(child));
			else if (type == ObjectTypes.longType)
				list.add(asLong(child));
			else if (type == ObjectTypes.shortType)
				list.add(asShort(child));
			else if (type == ObjectTypes.stringType)
				list.add(asString(child));
			else
				throw new IllegalArgumentException("Don't know how to handle '" + type + "'.");
		}

		return list;
	}

	/**
	 * A missing key throws MissingSettingException rather than returning null.
	 */
	private Element2 findElement(String key)
			throws MissingSettingException
	{
		Element2 element = stack.peek().fetch(key);
		if (element == null)
			throw new MissingSettingException("No property for key '" + key + "' found!");
		else
			return element;
	}

	/**
	 * Boolean.valueOf maps "true" in any letter case to TRUE and every other text to FALSE.
	 */
	private Boolean asBoolean(Element2 element)
			throws SettingsException
	{
		String s = getPropertyValue(element, "boolean", true);
		if (s == null)
			return null;

		try
		{
			return Boolean.valueOf(s);
		}
		catch (final NumberFormatException e)
		{
			throw new SettingsException("Property '" + element + "' not convertable to Boolean!");
		}
	}

	/**
	 * Byte.valueOf accepts decimal text in -128..127, so "200" ends in a SettingsException.
	 */
	private Byte asByte(Element2 element)
			throws SettingsException
	{
		String s = getPropertyValue(element, "byte", true);
		if (s == null)
			return null;

		try
		{
			return Byte.valueOf(s);
		}
		catch (final NumberFormatException e)
		{
			throw new SettingsException("Property '" + element + "' not convertable to Byte!");
		}
	}

	private Double asDouble(Element2 element)
			throws SettingsException
	{
		String s = getPropertyValue(element, "double", true);
		if (s == null)
			return null;

		try
		{
			return Double.valueOf(s);
		}
		catch (final NumberFormatException e)
		{
			// Text that Double.valueOf rejects is compared with the three special spellings before
			// the failure is reported.
			if (s.equals("Infinity"))
				return new Double(Double.POSITIVE_INFINITY);
			if (s.equals("-Infinity"))
				return new Double(Double.NEGATIVE_INFINITY);
			if (s.equals("NaN"))
				return new Double(Double.NaN);
			else
				throw new SettingsException("Property '" + element + "' not convertable to Double!");
		}
	}

	/**
	 * Follows the same steps as asDouble at float precision, so "0.1" becomes the nearest float.
	 */
	private Float asFloat(Element2 element)
			throws SettingsException
	{
		String s = getPropertyValue(element, "float", true);
		if (s == null)
			return null;

		try
		{
			return Float.valueOf(s);
		}
		catch (final NumberFormatException e)
		{
			if (s.equals("Infinity"))
				return new Float(Float.POSITIVE_INFINITY);
			if (s.equals("-Infinity"))
				return new Float(Float.NEGATIVE_INFINITY);
			if (s.equals("NaN"))
				return new Float(Float.NaN);
			else
				throw new SettingsException("Property '" + element + "' not convertable to Float!");
		}
	}

	private Integer asInteger(Element2 element)
			throws SettingsException
	{
		// The property's type must be "int". A value of "42" gives 42, while "4.2" or
		// "99999999999" fails.
		String s = getPropertyValue(element, "int", true);
		if (s == null)
			return null;

		try
		{
			return Integer.valueOf(s);
		}
		catch (final NumberFormatException e)
		{
			throw new SettingsException("Property '" + element + "' not convertable to Integer!");
		}
	}

	private Long asLong(Element2 element)
			throws SettingsException
	{
		// The type must be "long"; "9999999999" fits here although it would overflow an int.
		String s = getPropertyValue(element, "long", true);
		if (s == null)
			return null;

		try
		{
			return Long.valueOf(s);
		}
		catch (final NumberFormatException e)
		{
			throw new SettingsException("Property '" + element + "' not convertable to Long!");
		}
	}

	private Short asShort(Element2 element)
			throws SettingsException
	{
		// The type must be "short", and values must lie in -32768..32767.
		String s = getPropertyValue(element, "short", true);
		if (s == null)
			return null;

		try
		{
			return Short.valueOf(s);
		}
		catch (final NumberFormatException e)
		{
			throw new SettingsException("Property '" + element + "' not convertable to Short!");
		}
	}

	private String asString(Element2 element)
			throws SettingsException
	{
		// The writer stores strings escaped, so they are unescaped here; a _NULL_ property stays
		// null.
		String s = getPropertyValue(element, "String", true);
		if (s != null)
			s = AppSettings.unescape(s);

		return s;
	}

	/**
	 * The checks run in this order: element kind, type present, id present, then "_NULL_". A null
	 * object as the writer writes it has the id "", so it passes the id check.
	 */
	private Persistable readObjectElement(final Element2 element)
	{
		try {
			if (!(element instanceof ObjectElement))
				throw new SettingsException("Element '" + element + "' isn't a object!");
			ObjectElement object = (ObjectElement) element;
			if (object.getType() == null)
				throw new SettingsException("In element '" + object + "' the type is missing!");
			if (object.getId() == null)
				throw new SettingsException("In element '" + object + "' the id is missing!");
			if (object.getType().equals("_NULL_")) return null;
			// If the resolver returns null, the object's children are neither tracked nor loaded.
			Persistable persistable = resolver.findById(object.getType(), object.getId(), object);

			if (persistable != null) {
				// The tracker must be pushed before load, so that load's reads find this object's
				// children.
				stack.push(new ChildTracker(object));

				try {
					persistable.load(this);
				} catch (final SettingsException setex) {
					throw setex;
				} catch (final RuntimeException rteex) {
					// Runtime failures inside load are wrapped, so callers see a
					// SettingsException.
					throw new SettingsException(rteex);
				} finally {
					// Popping in finally keeps the stack balanced when load fails, and unfetched
					// children are reported to the handler even then.
					stack.pop().reportUnfetched(handler);
				}
				return persistable;
			} else {
				return null;
			}
		} catch (final Throwable $ex) {
			// Every failure, checked or not, leaves through rethrow without being declared by this
			// method.
			throw rethrow($ex);
		}
	}

	private Persistable readReferenceElement(Element2 element)
			throws SettingsException
	{
		// A missing or "_NULL_" type means a null reference. Otherwise the id, which may itself be
		// "_NULL_", goes to the resolver unchanged.
		if (!(element instanceof ReferenceElement))
			throw new SettingsException("Element '" + element + "' isn't a reference!");
		ReferenceElement reference = (ReferenceElement) element;
		if (reference.getType() == null || reference.getType().equals("_NULL_"))
			return null;
		else
			return resolver.findByRef(reference.getType(), reference.getId(), reference);
	}

	/**
	 * Returns null only for the type "_NULL_". Otherwise the stored type must equal the requested
	 * name exactly, so a "long" property read by asInteger fails, and a missing value is an error.
	 */
	private static String getPropertyValue(Element2 element, String type, boolean allowNull)
			throws SettingsException
	{
		if (!(element instanceof PropertyElement))
			throw new SettingsException("Element '" + element + "' isn't a property!");
		PropertyElement property = (PropertyElement) element;
		if (property.getType() == null)
			throw new SettingsException("Property '" + property + "' has no type!");
		if (property.getType().equals("_NULL_"))
			return null;
		else if (!property.getType().equals(type))
			throw new SettingsException("Property '" + property + "' isn't of type " + type + "!");
		String s = property.getValue();
		if (s == null)
			throw new SettingsException("Property '" + property + "' has no value!");
		else
			return s;
	}

	@Override
	protected final void reportError(final MissingSettingException exception)
	{
		// Missing settings are passed to the handler instead of being thrown.
		handler.handle(exception);
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(final Throwable $ex) throws T
	{
		throw (T) $ex;
	}

	static
	{
		// Runs once when the class loads and passes a SimpleDateFormat with date, time to seconds
		// and a comma-separated millisecond part to DateUtils.wrapFormat.
		DateUtils.wrapFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SS"));
	}
}
