/*
 * Base for text editors. It reads the text component's text, strips configured characters from
 * either end, and returns it either as null for empty or as empty for null. It builds a context
 * menu on request from the subclass's configureMenu and keeps the panel and text component in step
 * with the enabled state. It can attach, at most once each, a document listener that fires on
 * every edit and a focus listener that fires when the text changed while focused.
 */
package nortania;

import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

public abstract class TextFieldBase extends Editor implements Menu {
    /**
     * Guards that keep each kind of listener from being attached more than once per field.
     */
    private boolean documentListenerAttached;
    private boolean focusListenerAttached;
    private String trimChars;
    private boolean trimLeading = true;
    private boolean trimTrailing = true;

    public abstract JTextComponent getTextComponent();

    protected abstract void configureMenu(MenuBuilder menuBuilder);

    protected TextFieldBase(String label) {
        super(label);
        // Defaults to stripping spaces and tabs; subclasses may replace the set after calling
        // super.
        setTrimChars(" \t");
    }

    /**
     * Text that is empty after stripping counts as absent, so both null and empty text return
     * null.
     */
    public final String getTextOrNull() {
        String text;
        if ((text = readProcessedText()) == null) {
            return null;
        }
        if (text.length() == 0) {
            return null;
        }
        return text;
    }

    /**
     * The opposite convention to getTextOrNull: missing text comes back as an empty string instead
     * of null.
     */
    public final String getText2() {
        String text;
        if ((text = readProcessedText()) != null) {
            if (text == null) {
                throw new IllegalStateException("@NotNull method must not return null");
            }
            return text;
        }
        return "";
    }

    public final JPopupMenu getPopupMenu() {
        MenuBuilder menuBuilder = new MenuBuilder("context", false);
        configureMenu(menuBuilder);
        // Returns null when configureMenu added nothing, so no empty popup is shown; the menu is
        // rebuilt on every call.
        if (menuBuilder.isEmpty()) {
            return null;
        }
        return menuBuilder.getMenu().getPopupMenu();
    }

    @Override
    public void focusComponent(boolean makeVisible) {
        TextSelectionFocusHandler.selectAllIfNoSelection(getTextComponent());
        super.focusComponent(makeVisible);
    }

    @Override
    public boolean isExpanded() {
        // Text fields report themselves as expanded, unlike the ToggleBase default of false.
        return true;
    }

    @Override
    protected void onEnabledChanged() {
        boolean enabled = isEnabledState();
        getPrimaryPanel().setEnabled(enabled);
        getTextComponent().setEnabled(enabled);
    }

    public final void setText(String text) {
        TextSelectionFocusHandler.setTextAndSelect(text, getTextComponent());
    }

    public final void setTrimChars(String trimChars) {
        // An empty trim set is normalised to null before it is stored.
        this.trimChars = Strings.emptyToNull(trimChars);
    }

    public final void attachDocumentListener() {
        // Repeat calls are ignored, so this field adds only one document listener and each edit
        // fires once.
        if (this.documentListenerAttached) {
            return;
        }
        this.documentListenerAttached = true;
        getTextComponent().getDocument().addDocumentListener(new DocumentChangeListener(this));
    }

    public final void attachFocusListener() {
        // Repeat calls are ignored, so only one focus snapshot listener is ever added by this
        // field.
        if (this.focusListenerAttached) {
            return;
        }
        this.focusListenerAttached = true;
        getTextComponent().addFocusListener(new FocusValueListener(this));
    }

    /**
     * Overridable raw source; FocusValueListener and the processed getters both read text through
     * it.
     */
    protected String readText() {
        return getTextComponent().getText();
    }

    private String readProcessedText() {
        String text;
        if ((text = readText()) == null) {
            return null;
        }
        return Strings.stripChars(text, this.trimChars, this.trimLeading, this.trimTrailing);
    }


}
