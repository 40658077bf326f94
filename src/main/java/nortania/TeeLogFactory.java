/*
 * Combines two log factories so that each named log writes to both. Static helpers store files,
 * dates, colors and named tokens as plain settings values. Each put helper converts the value to a
 * string, long or int and writes null for a null value. The matching get helper converts back, and
 * it passes the default through the same conversion, so the default returns as the same kind of
 * object. File paths go through a PathConverter when the settings source provides one under
 * filePathMapper.
 */
package nortania;

import java.awt.Color;
import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TeeLogFactory implements LogFactory {

	private LogFactory first;
	private LogFactory second;

	public TeeLogFactory(LogFactory first, LogFactory second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public Log getLog(String name) {
		// A new composite log is built on each call; any caching is left to the two underlying
		// factories.
		return new CompositeLogger(first.getLog(name), second.getLog(name));
	}

	public TeeLogFactory() {
	}
	
	/**
	 * Returns null unless the source supplies a PathConverter, in which case the mapper
	 * translates paths.
	 */
	private static PathConverter getFilePathMapper(SettingSource source) {
		Object mapper = source.lookup("filePathMapper");
		if (mapper instanceof PathConverter) {
			return (PathConverter) mapper;
		} else {
			return null;
		}
	}

	/**
	 * A null file is stored as a null string; otherwise the mapper's path string is stored, or
	 * File.getPath when there is no mapper.
	 */
	public static void putFile(SettingsWriter out, String name,
			File value) {
		String valueAsString = null;
		if (value != null) {
			PathConverter filePathMapper = getFilePathMapper(out);
			if (filePathMapper != null) {
				valueAsString = filePathMapper.toPathString(value);
			} else {
				valueAsString = value.getPath();
			}
		}
		out.setString(name, valueAsString);
	}

	/**
	 * The default is turned into its path and read back like a stored value, so with a mapper
	 * present the default also passes through toFile.
	 */
	public static File getFile(Settings in, String name,
			File defaultValue) throws SettingsException {
		File value = null;
		String valueOrDefault = in.getString(name,
				defaultValue != null ? defaultValue.getPath() : null);
		if (valueOrDefault != null) {
			PathConverter filePathMapper = getFilePathMapper(in);
			if (filePathMapper != null) {
				value = filePathMapper.toFile(valueOrDefault);
			} else {
				value = new File(valueOrDefault);
			}
		}
		return value;
	}

	/**
	 * Stores milliseconds since the epoch as a Long, or null for a null date.
	 */
	public static void putDate(SettingsWriter out, String name,
			Date value) {
		Long valueAsLong = null;
		if (value != null) {
			valueAsLong = Long.valueOf(value.getTime());
		}
		out.setLong(name, valueAsLong);
	}

	public static Date getDate(Settings in, String name,
			Date defaultValue) throws SettingsException {
		Date value = null;
		Long valueOrDefault = in.getLong(name,
				defaultValue != null ? Long.valueOf(defaultValue.getTime()) : null);
		if (valueOrDefault != null) {
			value = new Date(valueOrDefault.longValue());
		}
		return value;
	}

	/**
	 * Stores the packed ARGB value from getRGB, alpha included.
	 */
	public static void putColor(SettingsWriter out, String name,
			Color value) {
		Integer valueAsInt = null;
		if (value != null) {
			valueAsInt = Integer.valueOf(value.getRGB());
		}
		out.setInteger(name, valueAsInt);
	}

	public static Color getColor(Settings in, String name,
			Color defaultValue) throws SettingsException {
		Color color = null;
		// The default goes through the same conversion as a stored value.
		Integer value = in.getInteger(name,
				defaultValue != null ? Integer.valueOf(defaultValue.getRGB()) : null);
		
		if (value != null) {
			// true tells Color that the int carries alpha, so a stored 0x80FF0000 comes back as
			// half-transparent red rather than opaque red.
			color = new Color(value, true);
		}
		return color;
	}

	/**
	 * Resolves a stored name to the first element of nodes whose getName equals it, and returns
	 * defaultValue when none matches. Example: stored "b" among tokens named a and b gives the b
	 * token, while stored "z" gives defaultValue. If the string read is null, null is returned.
	 */
	public static NamedToken getNode(@NotNull Settings in, @NotNull String name,
			NamedToken defaultValue, @SuppressWarnings("rawtypes") @NotNull List nodes)
			throws SettingsException {
		
		NamedToken value = null;
		String valueOrDefault = in.getString(name,
				defaultValue != null ? defaultValue.getName() : null);
		if (valueOrDefault != null) {
			for (@SuppressWarnings("rawtypes")
			Iterator iter = nodes.iterator(); iter.hasNext();) {

				NamedToken node = (NamedToken) iter.next();
				if (node.getName().equals(valueOrDefault)) {
					value = node;
					break;
				}
			}
			if (value == null) {
				value = defaultValue;
			}
		}

		return value;
	}
}
