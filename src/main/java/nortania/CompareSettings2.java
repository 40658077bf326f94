/*
 * Holds the options of a text comparison: three observable flags, an inner-line comparison mode
 * that starts as ALPHANUMERIC, and a nested TextViewSettings created on first use. save writes
 * each value under its own key, and load reads them back with the current values as defaults for
 * missing keys. The static helpers build a ClassRegistry that knows this class and the text view
 * settings, and wrap an instance in an ObjectCloner with that registry.
 */
package nortania;

public final class CompareSettings2 implements Persistable, ComparisonOptions {
	public static ObjectCloner createConfigurable (CompareSettings2 original) {
		return new ObjectCloner(original, createProvider());
	}
	
	/**
	 * The registry merges the TextViewSettings descriptor, then registers this class under
	 * "CompareEditorSettings" with CompareSettingsFactory as its creator.
	 */
	public static ConfigurationNode createProvider () {
		ClassRegistry registry = new ClassRegistry();
		registry.mergeFrom(TextViewSettings.createSettingsDescriptor());
		registry.register("CompareEditorSettings", CompareSettings2.class, new CompareSettingsFactory());
		return registry;
	}
	
	private final ObservableFlag ignoreWhitespaces = new ObservableFlag(false);
	private final ObservableFlag ignoreCaseChanges = new ObservableFlag(false);
	/**
	 * Trimming starts enabled and both ignore flags start disabled.
	 */
	private final ObservableFlag trimInnerLineChanges = new ObservableFlag(true);
	private TextViewSettings textSettings;
	private ComparisonMode innerLineComparisonType;
	
	public CompareSettings2 () {
		this.innerLineComparisonType = ComparisonMode.ALPHANUMERIC;
	}
	
	public final ComparisonMode getInnerLineComparisonType () {
		ComparisonMode mode = this.innerLineComparisonType;
		// The field is null only after setInnerLineComparisonType(null), and then this getter
		// throws IllegalStateException.
		if (this.innerLineComparisonType == null) {
			throw new IllegalStateException("@NotNull method must not return null");
		} else {
			return mode;
		}
	}
	
	public final boolean isIgnoreWhitespaces () {
		return this.ignoreWhitespaces.getValue();
	}
	
	public final boolean isIgnoreCaseChanges () {
		return this.ignoreCaseChanges.getValue();
	}
	
	public final boolean isTrimInnerLineChanges () {
		return this.trimInnerLineChanges.getValue();
	}
	
	/**
	 * getIgnoreWhitespace, getIgnoreCase and getComparisonMode return the matching values above,
	 * and isLineMode returns the trim flag.
	 */
	public final boolean getIgnoreWhitespace () {
		return this.isIgnoreWhitespaces();
	}
	
	public final boolean getIgnoreCase () {
		return this.isIgnoreCaseChanges();
	}
	
	public final ComparisonMode getComparisonMode () {
		return this.getInnerLineComparisonType();
	}
	
	public final boolean isLineMode () {
		return this.isTrimInnerLineChanges();
	}
	
	public final TextViewSettings getTextSettings () {
		if (this.textSettings == null) {
			this.textSettings = new TextViewSettings();
		}
		
		TextViewSettings settings = this.textSettings;
		if (this.textSettings == null) {
			throw new IllegalStateException("@NotNull method must not return null");
		} else {
			return settings;
		}
	}
	
	public final void setInnerLineComparisonType (ComparisonMode mode) {
		this.innerLineComparisonType = mode;
	}
	
	/**
	 * Returns the flag object itself, so callers can add listeners to it or set it directly.
	 */
	public final ObservableFlag getIgnoreWhitespaces () {
		ObservableFlag flag = this.ignoreWhitespaces;
		if (this.ignoreWhitespaces == null) {
			throw new IllegalStateException("@NotNull method must not return null");
		} else {
			return flag;
		}
	}
	
	public final ObservableFlag getIgnoreCaseChanges () {
		ObservableFlag flag = this.ignoreCaseChanges;
		if (this.ignoreCaseChanges == null) {
			throw new IllegalStateException("@NotNull method must not return null");
		} else {
			return flag;
		}
	}
	
	public final ObservableFlag getTrimInnerLineChanges () {
		ObservableFlag flag = this.trimInnerLineChanges;
		if (this.trimInnerLineChanges == null) {
			throw new IllegalStateException("@NotNull method must not return null");
		} else {
			return flag;
		}
	}
	
	public void save (SettingsWriter out) {
		if (out == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else {
			// The text settings are written as a nested persistable, which load reads back with
			// getPersistable.
			out.setPersistable("textSettings", this.getTextSettings());
			out.setBoolean("ignoreWhitespaces", this.ignoreWhitespaces.getValue());
			out.setBoolean("ignoreCaseChanges", this.ignoreCaseChanges.getValue());
			out.setBoolean("trimInnerLineChanges", this.trimInnerLineChanges.getValue());
			ComparisonMode.saveMode(out, "innerLineComparisonType", this.innerLineComparisonType);
		}
	}
	
	public void load (Settings settings) throws SettingsException {
		if (settings == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else {
			this.textSettings = (TextViewSettings)settings.getPersistable("textSettings", (Persistable)null);
			this.ignoreWhitespaces.setValue(settings.getBoolean("ignoreWhitespaces", this.ignoreWhitespaces.getValue()));
			this.ignoreCaseChanges.setValue(settings.getBoolean("ignoreCaseChanges", this.ignoreCaseChanges.getValue()));
			this.trimInnerLineChanges.setValue(settings.getBoolean("trimInnerLineChanges", this.trimInnerLineChanges.getValue()));
			this.innerLineComparisonType = ComparisonMode.loadMode(settings, "innerLineComparisonType", this.innerLineComparisonType);
			// When no nested textSettings entry is stored, a fresh TextViewSettings reads its
			// values from these same top-level settings and does not keep its defaults.
			if (this.textSettings == null) {
				this.textSettings = new TextViewSettings();
				this.textSettings.load(settings);
			}
			
		}
	}
}
