/*
 * Shows one CompareSettingsPanel as two tabs and edits a clone of the parent's CompareSettings2
 * made by createConfigurable, loading the clone into the panel on reset and writing the panel back
 * into it on apply.
 */
package nortania;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

final class CompareEditorTabs implements ConfigurableComponent {
	private final CompareSettingsPanel panel;
	private final ObjectCloner settingsConfigurable;
	private ObjectCloner parentConfigurable;
	
	CompareEditorTabs (ObjectCloner configurable) {
		this.parentConfigurable = configurable;
		this.panel = new CompareSettingsPanel(true);
		// The parent's result must be a CompareSettings2, or this cast throws ClassCastException.
		this.settingsConfigurable = CompareSettings2.createConfigurable((CompareSettings2)parentConfigurable.getResult());
	}
	
	public final void layout (EventSink context) {
		if (context == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else {
			// Each tab registers its controls in its own child sink, so the tabs may share
			// mnemonics.
			this.panel.storeLayout(context.addChild());
			this.panel.bindListener(context.addChild());
		}
	}
	
	/**
	 * Each call builds a new tabbed pane, with createPanel under General and createComponent under
	 * Compare.
	 */
	public final JComponent getComponent () {
		JTabbedPane pane = new JTabbedPane();
		pane.addTab("General", this.panel.createPanel());
		pane.addTab("Compare", this.panel.createComponent());
		return pane;
	}
	
	public final void reset () {
		this.panel.loadSettings((CompareSettings2)this.settingsConfigurable.getResult());
	}
	
	public final void apply () {
		this.panel.saveSettings((CompareSettings2)this.settingsConfigurable.getResult());
	}
	
	/**
	 * The clone's restore always runs; the parent's restore runs only when apply is true.
	 */
	public final void setOption (boolean apply) {
		this.settingsConfigurable.restore();
		if (apply) {
			this.parentConfigurable.restore();
		}
		
	}
}
