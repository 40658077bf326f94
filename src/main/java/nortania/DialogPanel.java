/*
 * Base page laying out a message header, the subclass content and the button bar in a GridBuilder
 * grid, with insets and gaps taken from DialogSpaces. The header shows the instruction and
 * description, and setInstructionWithFlag also sets the OK action's enabled state, which
 * ControllerDialog uses to report validation.
 */
package nortania;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JComponent;

public abstract class DialogPanel extends NextButtonPage {

	/**
	 * Read once when the class loads and false when unset; when true, setTitle does nothing.
	 */
	private final static boolean titleHidden
		= Strings.getBooleanProperty("q.dialog.instruction.hideTitle", false);
	
	private final MessagePanel2 header;

	@Override
	protected abstract JComponent createContentPanel();

	protected DialogPanel(String instruction, String description) {
		this(instruction, description, null);
	}

	protected DialogPanel(String instruction, String description, Icon icon) {
		super();
		
		this.header = new MessagePanel2(instruction, description, icon);
	}


	@Override
	protected final JComponent buildPanel(ButtonBar buttonBar, DialogSpaces metrics) {		
		Insets metricInsets = metrics.getDialogInsets();
		
		// Create content
		JComponent content = createContentPanel();
		content.setName("content");
				
		// Create button panel
		JComponent buttonPanel = buttonBar.getPanel(); 

		// Prepare layout
		GridBuilder builder = new GridBuilder();
		// These three calls set the columns: left inset, a resizable middle column and right
		// inset.
		builder.getHeight(metricInsets.left); builder.getResizableHeight(0); builder.getHeight(metricInsets.right);
		// Rows: header, top inset, content, the metric gap, buttons, and bottom inset.
		builder.getWidth(0); builder.getWidth(metricInsets.top); builder.getResizableWidth(0); builder.getWidth(metrics.getSmallGap()); builder.getWidth(0); builder.getWidth(metricInsets.bottom);
		// Header at row 0, column 0, spanning 1 row and 3 columns so it runs across both insets;
		// content and buttons sit in the middle column of rows 2 and 4.
		builder.add(this.header.getComponent(), 0, 0, 1, 3);
		builder.add(content, 2, 1);
		builder.add(buttonPanel, 4, 1);
		
		return builder.build();
	}

	@Override
	public final void setTitle(String text) {
		// When titles are hidden the current title is kept unchanged.
		if (titleHidden) {
			return;
		}
		super.setTitle(text);
	}

	public final void setDescription(String text) {
		// Replaces only the header's default text; the title is left as is.
		this.header.setDefaultText(text);
	}

	/**
	 * Unlike setTitle, this ignores titleHidden and writes to the header directly.
	 */
	public final void setInstructionWithFlag(String text,
			boolean isValid) {
		// isValid drives the OK action's enabled state directly.
		this.header.setTitle(text);
		
		// Enable/disable next button.
		getOkAction().setEnabledState(isValid);
	}


}
