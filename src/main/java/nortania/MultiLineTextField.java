/*
 * Multi-line variant of TextFieldBase backed by a JTextArea created on first use and wrapped in a
 * PopupMenuBase as its input component. It trims spaces, tabs and line breaks from the value and
 * builds an undo, cut, copy, paste and select-all context menu. adjustBorder sets the primary
 * panel's top and bottom padding from the text area's and the secondary panel's insets.
 */
package nortania;

import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

public final class MultiLineTextField extends TextFieldBase {
    private JTextArea textArea;

    public MultiLineTextField(String label) {
        super(label);
        // Replaces the base's space-and-tab set so that carriage returns and newlines are stripped
        // as well.
        setTrimChars(" \t\r\n");
    }

    @Override
    protected final JComponent createInputComponent() {
        return new PopupMenuBase(getTextComponent());
    }

    @Override
    public final JTextComponent getTextComponent() {
        JTextArea textArea = getTextArea();
        if (textArea == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return textArea;
    }

    @Override
    protected final void configureMenu(MenuBuilder menuBuilder) {
        menuBuilder.addItem(EditAction.createUndo(this.textArea));
        menuBuilder.updateSeparator();
        menuBuilder.addItem(EditAction.createCut(this.textArea));
        menuBuilder.addItem(EditAction.createCopy(this.textArea));
        menuBuilder.addItem(EditAction.createPaste(this.textArea));
        menuBuilder.updateSeparator();
        menuBuilder.addItem(EditAction.createSelectAll(this.textArea));
    }

    /**
     * Example: area insets of 2 top and 2 bottom plus secondary panel insets of 1 top and 1 bottom
     * give a border of 3 above and 3 below, with no side padding.
     */
    public final void adjustBorder() {
        MultiLineTextField multiLineTextField = this;
        Insets pad = getTextArea().getInsets();
        Insets insets = multiLineTextField.getSecondaryPanel().getInsets();
        EmptyBorder border = new EmptyBorder(pad.top + insets.top, 0, pad.bottom + insets.bottom, 0);
        getPrimaryPanel().setBorder(border);
    }

    /**
     * Creates the area on first use and wires it once: select-on-focus handling, the context-menu
     * popup listener and the label's target. getTextComponent and adjustBorder both go through
     * here.
     */
    private JTextArea getTextArea() {
        if (this.textArea == null) {
            this.textArea = UndoSupport.createTextArea();
            this.textArea.addFocusListener(TextSelectionFocusHandler.getInstance());
            TextComponentPopupListener.install(this.textArea, this, false);
            setLabelTarget(this.textArea);
        }
        return this.textArea;
    }

}
