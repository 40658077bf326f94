package nortania;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JComponent;

public abstract class DialogPanel extends NextButtonPage {

	/**
	 * Read once per class load from a system property, defaulting to false.
	 */
	private final static boolean titleHidden
		= Strings.getBooleanProperty("q.dialog.instruction.hideTitle", false);
	
	private final DialogHeader header;

	@Override
	protected abstract JComponent createContent();

	protected DialogPanel(String instruction, String description) {
		this(instruction, description, null);
	}

	protected DialogPanel(String instruction, String description, Icon icon) {
		super();
		
		this.header = new DialogHeader(instruction, description, icon);
	}


	@Override
	protected final JComponent buildLayout(ButtonBar buttonBar, LayoutMetrics metrics) {		
		Insets metricInsets = metrics.getInsets();
		
		// Create content
		JComponent content = createContent();
		content.setName("content");
				
		// Create button panel
		JComponent buttonPanel = buttonBar.getPanel(); 

		// Prepare layout
		GridBuilder builder = new GridBuilder();
		// Three columns: left inset, content, right inset; the content sits in column 1.
		builder.setHorizontalInset(metricInsets.left).setColumnGap(0).setHorizontalInset(metricInsets.right);
		// Rows: an empty row, top inset, header, the metric gap, content, an empty row, and bottom
		// inset.
		builder.setVerticalInset(0).setVerticalInset(metricInsets.top).setRowGap(0).setVerticalInset(metrics.getGap()).setVerticalInset(0).setVerticalInset(metricInsets.bottom);
		// Spans all three columns, including both insets.
		builder.add(this.header.getComponent(), 0, 0, 1, 3);
		builder.add(content, 2, 1);
		builder.add(buttonPanel, 4, 1);
		
		return builder.build();
	}

	@Override
	public final void setInstruction(String text) {
		if (titleHidden) {
			return;
		}
		super.setInstruction(text);
	}

	public final void setDescription(String text) {
		this.header.setDescription(text);
	}

	/**
	 * Unlike setInstruction, this ignores titleHidden and writes to the header directly.
	 */
	public final void setInstructionWithFlag(String text,
			boolean isValid) {
		this.header.setInstruction(text);
		
		// Enable/disable next button.
		getNextButton().setEnabledState(isValid);
	}


}
