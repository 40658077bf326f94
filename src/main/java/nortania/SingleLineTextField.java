/*
 * Single-line TextFieldBase backed by a JTextField created on first use, which also serves as its
 * input component. The field is tagged with its owner under a private client-property key, gets
 * the context-menu popup and label target, and defaults to 10 columns. isExpanded reports a flag
 * that starts from the base value and is changed with setEnabledFlag.
 */
package nortania;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class SingleLineTextField extends TextFieldBase {
    /**
     * The key object is private, so no other class can look up the owner property with it.
     */
    private static Object OWNER_KEY = new Object();
    private JTextField textField;
    /**
     * Initialised from TextFieldBase.isExpanded, which returns true. Calling super skips the
     * override below, which would read this field while it is still unset and return false.
     */
    private boolean enabledFlag = super.isExpanded();

    public SingleLineTextField(String label) {
        super(label);
    }

    @Override
    public final JTextComponent getTextComponent() {
        JTextField textField = getTextField();
        if (textField == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return textField;
    }

    @Override
    protected JComponent createInputComponent() {
        return getTextComponent();
    }

    @Override
    protected final void configureMenu(MenuBuilder menuBuilder) {
        menuBuilder.addItem(EditAction.createUndo(this.textField));
        menuBuilder.updateSeparator();
        menuBuilder.addItem(EditAction.createCut(this.textField));
        menuBuilder.addItem(EditAction.createCopy(this.textField));
        menuBuilder.addItem(EditAction.createPaste(this.textField));
        menuBuilder.updateSeparator();
        menuBuilder.addItem(EditAction.createSelectAll(this.textField));
    }

    @Override
    public final boolean isExpanded() {
        return this.enabledFlag;
    }

    public final JTextField getTextField() {
        // The focus handler is added here rather than in createTextField, so subclasses that
        // override createTextField still get it.
        if (this.textField == null) {
            this.textField = createTextField();
            this.textField.addFocusListener(TextSelectionFocusHandler.getInstance());
        }
        return this.textField;
    }

    public final void setColumnCount(int count) {
        getTextField().setColumns(count);
        // A positive count pins the minimum size to the preferred size for that many columns, so
        // layouts cannot shrink the field below it; zero sets no minimum.
        if (count > 0) {
            getTextField().setMinimumSize(getTextField().getPreferredSize());
        }
    }

    public final void setEnabledFlag(boolean enable) {
        this.enabledFlag = enable;
    }

    protected JTextField createTextField() {
        JTextField textField;
        (textField = UndoSupport.createTextField()).putClientProperty(OWNER_KEY, this);
        TextComponentPopupListener.install(textField, this, false);
        setLabelTarget(textField);
        // Default width of 10 columns; setColumnCount can change it.
        textField.setColumns(10);
        return textField;
    }


}
