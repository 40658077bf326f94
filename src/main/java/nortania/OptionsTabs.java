/*
 * Options UI with General and Compare tabs, both built from one CompareWithBaseOptions section.
 * compareSection is a persistent state created from the model's CompareSettings3. reset reads that
 * state into the section, and apply writes the section back into it. setOption always restores
 * compareSection, and it also restores the model when its flag is true.
 */
package nortania;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

final class OptionsTabs implements ConfigurableComponent {
	private final CompareWithBaseOptions generalSection;
	private final ObjectCloner compareSection;
	private ObjectCloner model;

	OptionsTabs(ObjectCloner model) {
		this.model = model;
		this.generalSection = new CompareWithBaseOptions(true);
		this.compareSection = CompareSettings3.createPersistentState((CompareSettings3)model.getResult());
	}

	public final void layout(EventSink m) {
		// A null sink is rejected with IllegalArgumentException before any control is bound.
		if (m == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else {
			// The Compare tab controls share one child sink; the General tab gets its own child.
			EventSink nameChangeModel = m.addChild();
			this.generalSection.bindListener(nameChangeModel);
			this.generalSection.apply(nameChangeModel);
			this.generalSection.storeLayout(m.addChild());
		}
	}

	public final JComponent getComponent() {
		GridBuilder g;
		(g = new GridBuilder()).addFillColumn();
		g.addRow();
		g.addSectionGap();
		g.addRow();
		g.add(this.generalSection.createComponent(), 0, 0);
		// The section's second component sits below a section gap, with the builder's extra
		// boolean placement flags.
		g.add(this.generalSection.getComponent(), 2, 0, 1, 1, true, true, true, false);
		JTabbedPane p;
		(p = new JTabbedPane()).addTab("General", this.generalSection.createPanel());
		p.addTab("Compare", g.build());
		return p;
	}

	public final void reset() {
		this.generalSection.readFrom((CompareSettings3)this.compareSection.getResult());
	}

	public final void apply() {
		this.generalSection.writeTo((CompareSettings3)this.compareSection.getResult());
	}

	public final void setOption(boolean cl) {
		// compareSection is restored in both cases; the flag only decides whether the model is
		// restored too.
		this.compareSection.restore();
		if (cl) {
			this.model.restore();
		}

	}
}
