/*
 * Builds the body of a message dialog: a type icon, a wrapped message, optional smaller details
 * text and the button bar, all placed by GridBuilder. Each of the four MessageType constants pairs
 * a name with an icon, and only warning and error pass the icon a second time. Subclasses pass the
 * caption, message and details to the constructor. createContent combines them with the given
 * button bar and dialog spacing.
 */
package nortania;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class MessagePanel extends ButtonPanelBase {
	
	@NotNull
	public static final MessageType infoType = new MessageType("info", Icons2.getInfoIcon(), null);
	
	@NotNull
	public static final MessageType warningType = new MessageType("warning", Icons2.getWarningIcon(), Icons2.getWarningIcon());
	
	@NotNull
	public static final MessageType errorType = new MessageType("error", Icons2.getErrorIcon(), Icons2.getErrorIcon());
	
	@NotNull
	public static final MessageType questionType = new MessageType("question", Icons2.getQuestionIcon(), null);

	@NotNull
	private final MessageType type;

	@NotNull
	private final String message;

	@Nullable
	private final String details;

	/**
	 * The caption is checked for null even though it becomes the title only when Platform.hasMrj()
	 * is false. Options are enabled only while DialogMode.isActive() is false.
	 */
	protected MessagePanel(MessageType type, String caption, String message, @Nullable String details) {
		Log2.checkNotNull(caption);
		this.type = (MessageType) Log2.checkNotNull(type);
		this.message = (String) Log2.checkNotNull(message);
		this.details = details;

		if (!Platform.hasMrj()) {
			setTitle(caption);	
		}
		
		setOptionEnabled(!DialogMode.isActive());
	}

	@NotNull
	@Override
	protected final JComponent createContent(ButtonBar buttonBar, DialogSpaces context) {

		final MessageType type = this.type;
		
		final JLabel iconLabel = new JLabel(type.getIcon());
		iconLabel.setVerticalAlignment(SwingConstants.TOP);
		
		final JComponent messageComponent = createMessageComponent();
		
		final Insets insets = context.getDialogInsets();
		
		final JComponent panel;

		// The two layouts differ only in the button bar. Here it takes the single cell (3, 3),
		// while the other branch starts it at (3, 1) with spans 1 and 3, so that it also covers
		// the icon's position.
		if (Platform.isAppleLookAndFeel()) {
			
			final GridBuilder grid = new GridBuilder();
			grid.getHeight(insets.left);
			grid.getHeight(0);
			grid.finishRow();
			grid.getResizableHeight(0);
			grid.getHeight(insets.right);
			grid.getWidth(insets.top);
			grid.getResizableWidth(0);
			grid.getWidth(context.getSmallGap());
			grid.getWidth(0);
			grid.getWidth(insets.bottom);
			
			grid.add(iconLabel, 1, 1, 1, 1, true, true, false, true);
			grid.add(messageComponent, 1, 3);
			grid.add(buttonBar.getPanel(), 3, 3);
			
			panel = grid.build(); 
		}
		else {
			final GridBuilder grid = new GridBuilder();
			grid.getHeight(insets.left);
			grid.getHeight(0);
			grid.finishRow();
			grid.getResizableHeight(0);
			grid.getHeight(insets.right);
			grid.getWidth(insets.top);
			grid.getResizableWidth(0);
			grid.getWidth(context.getSmallGap());
			grid.getWidth(0);
			grid.getWidth(insets.bottom);
			
			grid.add(iconLabel, 1, 1, 1, 1, true, true, false, true);
			grid.add(messageComponent, 1, 3);
			grid.add(buttonBar.getPanel(), 3, 1, 1, 3);
			
			panel = grid.build();
		}

		return panel;
	}

	private JComponent createMessageComponent() {
		
		final MessagePanel panel = this;
		final String message = panel.message;
		final Font messageFont;
		// When details are present, the message uses the emphasised font above the small details
		// text. Under the Apple look and feel it always uses the emphasised font.
		if (Platform.isAppleLookAndFeel() || panel.details != null) {
			messageFont = IconSheet.getEmphasizedFont();
		}
		else {
			messageFont = IconSheet.getSystemFont();
		}
		
		final int wrapWidth;
		// Short messages and messages with details wrap at 300. Only a message over 80 characters
		// with no details wraps at 500; for example, 120 characters gives 500.
		if (panel.details != null || message.length() <= 80) {
			wrapWidth = 300;
		}
		else {
			wrapWidth = 500;
		}
		final JComponent messageComponent = ComponentFactory.createWrappedLabel(message, messageFont, wrapWidth);
		
		if (panel.details == null) {
			return messageComponent;
		}

		final String details = panel.details;
		final Font detailsFont = IconSheet.getSmallFont();
		final JComponent detailsLabel = ComponentFactory.createWrappedLabel(details, detailsFont, 300);

		// The message and details are stacked at (0, 0) and (2, 0) with a row gap between them,
		// and both wrap at 300.
		final GridBuilder grid = new GridBuilder();
		grid.getResizableHeight(0);
		grid.getWidth(0);
		grid.addRowGap();
		grid.getResizableWidth(0);
		grid.add(messageComponent, 0, 0);
		grid.add(detailsLabel, 2, 0);

		final JComponent component = grid.build();
		return component;
	}
	
}
