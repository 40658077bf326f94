/*
 * Extends the text view settings panel with comparison controls: two optional ignore checkboxes, a
 * trim checkbox and a combo box of comparison modes. loadSettings copies a CompareSettings2 into
 * the controls and saveSettings copies them back, and each handles the inherited text view part
 * first. createComponent lays the controls out and bindListener registers them with an event sink.
 * If ignoreOptionsVisible is false, both ignore checkboxes stay null and every method skips them,
 * so those flags are neither shown nor changed.
 */
package nortania;

import javax.swing.JComponent;

public class CompareSettingsPanel extends TextViewSettingsPanel {
	private final ComponentHeader header = new ComponentHeader();
	private final CheckBoxToggle ignoreWhitespacesOption;
	private final CheckBoxToggle ignoreCaseOption;
	private final CheckBoxToggle trimOption;
	private final ComboBoxField comparisonTypeField;
	
	/**
	 * Each null argument is rejected with its own position; otherwise the method returns a
	 * ConfigDialogRunner that wraps a new CompareEditorTabs for configurable, together with target
	 * and context.
	 */
	public static BaseAction createEditor (Refreshable2 target, ObjectCloner configurable, AppConfig context) {
		if (target == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else if (configurable == null) {
			throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
		} else if (context == null) {
			throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
		} else {
			return new ConfigDialogRunner(new CompareEditorTabs(configurable), target, context);
		}
	}
	
	public CompareSettingsPanel (boolean ignoreOptionsVisible) {
		this.ignoreWhitespacesOption = ignoreOptionsVisible ? new CheckBoxToggle("Ignore whitespace for line comparison") : null;
		this.ignoreCaseOption = ignoreOptionsVisible ? new CheckBoxToggle("Ignore case changes for line comparison") : null;
		this.trimOption = new CheckBoxToggle("Trim equal start/end of Inner-Line changes");
		this.comparisonTypeField = ComboBoxField.createWithContext("Inner-Line Comparison", this.header);
		// The combo box lists the five modes in this order, and saveSettings casts its selection
		// back to ComparisonMode.
		this.comparisonTypeField.addOptionEntry(ComparisonMode.ALPHANUMERIC);
		this.comparisonTypeField.addOptionEntry(ComparisonMode.CHARACTER);
		this.comparisonTypeField.addOptionEntry(ComparisonMode.CPP);
		this.comparisonTypeField.addOptionEntry(ComparisonMode.JAVA);
		this.comparisonTypeField.addOptionEntry(ComparisonMode.OFF);
	}
	
	public final void loadSettings (CompareSettings2 options) {
		if (options == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else {
			// The inherited loadSettings runs before the comparison controls are set, and
			// saveSettings follows the same order with storeSettings.
			super.loadSettings(options.getTextSettings());
			this.comparisonTypeField.setValue(options.getInnerLineComparisonType());
			if (this.ignoreWhitespacesOption != null && this.ignoreCaseOption != null) {
				this.ignoreWhitespacesOption.setSelected(options.isIgnoreWhitespaces());
				this.ignoreCaseOption.setSelected(options.isIgnoreCaseChanges());
			}
			
			this.trimOption.setSelected(options.isTrimInnerLineChanges());
		}
	}
	
	public final void saveSettings (CompareSettings2 target) {
		if (target == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else {
			super.storeSettings(target.getTextSettings());
			target.setInnerLineComparisonType((ComparisonMode)this.comparisonTypeField.getValue());
			// The flags change through setValue, so their listeners, such as ToggleAction, are
			// told only when a value really changes.
			if (this.ignoreWhitespacesOption != null && this.ignoreCaseOption != null) {
				target.getIgnoreWhitespaces().setValue(this.ignoreWhitespacesOption.isSelected());
				target.getIgnoreCaseChanges().setValue(this.ignoreCaseOption.isSelected());
			}
			
			target.getTrimInnerLineChanges().setValue(this.trimOption.isSelected());
		}
	}
	
	public final JComponent createComponent () {
		GridBagBuilder builder;
		// Both ignore options are checked, although the constructor always makes them null
		// together or non-null together.
		if (this.ignoreWhitespacesOption != null && this.ignoreCaseOption != null) {
			builder = new GridBagBuilder();
			builder.addColumn();
			builder.addColumnGap();
			builder.addFillColumn();
			builder.addRow();
			builder.addRowGap();
			builder.addRow();
			builder.addRowGap();
			builder.getWidthNoStretch(0, this.header);
			builder.getWidthStretchIfRequired();
			builder.addRowGap();
			builder.addRow();
			builder.add(this.ignoreWhitespacesOption.getSecondaryPanel(), 0, 0, 1, 3);
			builder.add(this.ignoreCaseOption.getSecondaryPanel(), 2, 0, 1, 3);
			builder.add(this.comparisonTypeField, 4, 0, 2, 1);
			builder.add(this.trimOption.getSecondaryPanel(), 7, 0, 1, 3);
			JComponent component = builder.build();
			if (component != null) {
				return component;
			}
		} else {
			// The sequence is the same without the first four row calls, so the positions of the
			// combo box and the trim option are four lower, 0 and 3 in place of 4 and 7.
			builder = new GridBagBuilder();
			builder.addColumn();
			builder.addColumnGap();
			builder.addFillColumn();
			builder.getWidthNoStretch(0, this.header);
			builder.getWidthStretchIfRequired();
			builder.addRowGap();
			builder.addRow();
			builder.add(this.comparisonTypeField, 0, 0, 2, 1);
			builder.add(this.trimOption.getSecondaryPanel(), 3, 0, 1, 3);
			JComponent component = builder.build();
			if (component != null) {
				return component;
			}
		}
		
		// Reached only when build returns null on either path.
		throw new IllegalStateException("@NotNull method must not return null");
	}
	
	public final void bindListener (EventSink context) {
		if (context == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else {
			if (this.ignoreWhitespacesOption != null && this.ignoreCaseOption != null) {
				this.ignoreWhitespacesOption.attach(context);
				this.ignoreCaseOption.attach(context);
			}
			
			this.comparisonTypeField.layoutInto(context);
			this.trimOption.attach(context);
		}
	}
}
