/*
 * Builds a search box: a borderless text field with a gray hint label over it, a search button
 * before it and a clear button after it, all laid out inside clearField by GridBuilder. Helper
 * classes work on this object's package-private fields. DocumentHandler and FocusHandler keep the
 * clear state and hint current through updateEnabledState and updateHintVisibility, ClearAction2
 * empties textField, and SearchButtonAction shows popupMenu. Both icons are built once and cached
 * in static fields.
 */
package nortania;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;

/**
 * Search field consisting of an text field surrounded by controls.
 *
 */
public class SearchField {
    /**
     * These are shared by all instances, so the first SearchField to build an icon fixes its size
     * for every later one.
     */
    private static Icon searchIcon;
    private static Icon clearIcon;

    JTextField textField;
    JTextField clearField;
    private JLabel hintLabel;
    private BaseAction searchAction;
    private BaseAction clearAction;
    private AbstractButton searchButton;
    ChangeListener changeListener;
    /**
     * FocusHandler sets and clears this; a temporary focus loss leaves it true.
     */
    boolean focused;
    /**
     * This is the master switch applied by updateEnabledState, and it starts true in the
     * constructor.
     */
    private boolean enabled;
    /**
     * This may be null, and SearchButtonAction stays disabled until a menu is set.
     */
    JPopupMenu popupMenu;

    /**
     * Creates a new search field.
     *
     * @param hint The hint (shown as gray text) describing what should be entered into the field.
     */
    public SearchField(String hint) {
        enabled = true;

        // -- create hint label -----------------------------------------------------------

        hintLabel = new JLabel(hint);
        // A disabled label paints in the look and feel's disabled color, which gives the hint its
        // gray appearance.
        hintLabel.setEnabled(false);
        hintLabel.setOpaque(false);
        hintLabel.setBorder(ComponentUtils.emptyBorder);
        hintLabel.setHorizontalAlignment(SwingConstants.LEADING);
        hintLabel.setVerticalAlignment(SwingConstants.CENTER);

        // -- create text field without border --------------------------------------------

        textField = new JTextField(10);
        textField.setBorder(ComponentUtils.emptyBorder);
        // The BorderLayout lets the hint label fill the text field's whole area as a child
        // component.
        textField.setLayout(new BorderLayout());
        textField.add(BorderLayout.CENTER, hintLabel);
        textField.addFocusListener(new FocusHandler(this));
        textField.addFocusListener(TextSelectionFocusHandler.getInstance());
        textField.getDocument().addDocumentListener(new DocumentHandler(this));

        TextComponentPopupListener.install(
                textField, new MenuProvider2(this), false);

        // -- create search button -------------------------------------------------------------
        searchAction = new SearchButtonAction(this);
        // Off the Apple look and feel, createSearchIcon reads textField's preferred height, so
        // textField must already exist.
        searchAction.setIcon(createSearchIcon());

        // -- create clear button --------------------------------------------------------------
        clearAction = new ClearAction2(this);
        clearAction.setIcon(createClearIcon());
        clearAction.setDescription(UiStrings.getShowAllTooltip());
        // The clear action drives searchButton, the trailing button that updateEnabledState hides
        // on Apple when no filter is active. The leading button built below is bound to
        // searchAction.
        searchButton = createSearchButton(clearAction);

        // -- create clear field ---------------------------------------------------------------
        clearField = new ClearTextField(this);
        clearField.setFocusable(false);

        if (Platform.isAppleLookAndFeel()) {
            // Quaqua client property requesting its search text field style. The margin is then
            // reduced by 1 at the bottom and 3 at the right.
            clearField.putClientProperty("Quaqua.TextField.style", "search");
            Insets margin = clearField.getMargin();
            clearField.setMargin(new Insets(margin.top, margin.left, margin.bottom - 1, margin.right - 3));
        }

        ComponentHeader componentHeader = new ComponentHeader();
        componentHeader.addExtra(hintLabel);

        // Tracks are declared in order as 0, 5, resizable 20 with the header, 5 and 0. Components
        // go into tracks 0, 2 and 4, so the 5-unit tracks 1 and 3 act as spacing.
        GridBuilder contentPanel = new GridBuilder(clearField);

        contentPanel.getHeight(0);
        contentPanel.getHeight(5);
        contentPanel.getResizableHeight(20, componentHeader);
        contentPanel.getHeight(5);

        contentPanel.getHeight(0);
        contentPanel.getWidth(0);
        contentPanel.add(createSearchButton(searchAction), 0, 0, 1, 1, false, true, false, true);
        contentPanel.add(textField, 0, 2, 1, 1, false, true, false, true);
        contentPanel.add(searchButton, 0, 4, 1, 1, false, true, false, true);

        // ---------------------------------------------------------------------------------------
        updateEnabledState();
        // The initial state can only be applied here, once every control exists, because
        // updateEnabledState just above reads clearField, both actions and searchButton.
        updateHintVisibility();
    }

    public SearchField() {
    }

    public JComponent getComponent() {
        return textField;
    }

    public void setPopupMenu(/* @Nullable */ JPopupMenu menu) {
        // The same menu reference leaves no state to recompute.
        if (popupMenu == menu)
            return;

        this.popupMenu = menu;
        // Recomputes the search button's enabled state, which SearchButtonAction ties to a
        // non-null menu.
        searchAction.updateEnabled();
    }

    /**
     * Returns the non-empty search text.
     *
     * @return The search text or null, if the search field is empty.
     * @see #setText(String)
     */
    public String getText() {
        String text = textField.getText();
        // Spaces and tabs are stripped before emptyToNull turns an empty result into null, so a
        // field holding only "  " reports no search text.
        text = Strings.stripChars(text, " \t", true, false);
        return Strings.emptyToNull(text);
    }

    public void setText(String text) {
        // The hint and the clear state are refreshed directly after the text is replaced.
        TextSelectionFocusHandler.setTextAndSelect(text, textField);
        updateEnabledState();
        updateHintVisibility();
    }

    /**
     * Wraps clearField, which holds the whole search box, in a single resizable grid cell so it
     * can be placed in other layouts.
     */
    public JComponent getPanel() {
        GridBuilder panel = new GridBuilder();
        panel.getResizableHeight(0);
        panel.getResizableWidth(0);
        panel.add(clearField, 0, 0, 1, 1, false, true, false, true);
        return panel.build();
    }

    /**
     * Allows to enable/disable the complete control.
     *
     * @param enabled <code>true</code> if the search field should be enabled
     *                or <code>false</code> if it should be disabled.
     */
    public void setEnabled(boolean enabled) {
        // An unchanged value skips re-applying enablement and the hint.
        if (this.enabled == enabled)
            return;

        this.enabled = enabled;
        updateEnabledState();
        updateHintVisibility();
    }

    /**
     * Adds a KeyListener to the internal JTextField.
     *
     * @param keyListener The key listener to add.
     */
    public void addKeyListener(KeyListener keyListener) {
        textField.addKeyListener(keyListener);
    }

    /**
     * Focus the search field.
     */
    public void requestFocusField() {
        // Selects all text unless part of it is already selected, so typing replaces the old
        // query.
        TextSelectionFocusHandler.selectAllIfNoSelection(textField);
        textField.requestFocusInWindow();
    }

    public void setChangeListener(ChangeListener changeListener) {
        // Only one listener is held, and a second registration fails this check.
        Log2.check(this.changeListener == null, "multiple change listener currently are not supported");

        this.changeListener = changeListener;
    }

    /**
     * Border, margin, fill and opacity are stripped so the toolbar button shows only its icon over
     * the field.
     */
    private static AbstractButton createSearchButton(BaseAction action) {
        AbstractButton button = ButtonFactory.createToolBarButton(action, false, false);
        button.setBorder(ComponentUtils.emptyBorder);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setBorderPainted(true);
        button.setContentAreaFilled(false);
        button.setOpaque(false);

        return button;
    }

    private Icon createSearchIcon() {
        if (searchIcon != null)
            return searchIcon;

        ScaledCanvas icon;
        // On Apple the icon is a fixed 16x16 drawing. Elsewhere it matches the text field height:
        // a height of 26 gives a 26x26 canvas and a painter scale of 26 / 13.0 = 2.0.
        if (Platform.isAppleLookAndFeel()) {
            icon = ScaledCanvas.create(16, 16, 5);
            icon.draw(new SearchIconPainter(this), 0, 0);
        } else {
            int size = textField.getPreferredSize().height;
            icon = ScaledCanvas.create(size, size, 5);
            icon.draw(new ScaledSearchIconPainter(this, size / 13.0), 0, 0);
        }

        // The assignment caches the icon for all later instances.
        return searchIcon = createIcon(icon, "search");
    }

    private Icon createClearIcon() {
        if (clearIcon != null)
            return clearIcon;

        ScaledCanvas icon;
        if (Platform.isAppleLookAndFeel()) {
            icon = ScaledCanvas.create(16, 16, 5);
            icon.draw(new ClearIconPainter(this), 0, 0);
        } else {
            // The same height-based sizing as the search icon applies, so both icons share one
            // scale.
            int size = textField.getPreferredSize().height;
            icon = ScaledCanvas.create(size, size, 5);
            icon.draw(new ScaledClearIconPainter(this, size / 13.0), 0, 0);
        }

        return clearIcon = createIcon(icon, "clear");
    }

    private static Icon createIcon(ScaledCanvas image, String name) {
        BufferedImage finalImage = image.toImage();

        // When the system property q.findObjectEditor.icons.save is true, name-raw.png and
        // name.png are written to the working directory. Write failures are ignored, and the icon
        // is still returned.
        if (Boolean.getBoolean("q.findObjectEditor.icons.save")) {
            try {
                image.writePng(new File(name + "-raw.png"));
                ImageIO.write(finalImage, "png", new File(name + ".png"));
            } catch (IOException e) {
                // ignore
            }
        }
        return new ImageIcon(finalImage);
    }

    final void updateEnabledState() {
        clearField.setEnabled(enabled);
        textField.setEnabled(enabled);
        searchAction.setEnabledState(enabled);

        // A null text, meaning empty or only stripped whitespace, means no filter is active.
        String currentText = getText();
        boolean existingFilter = currentText != null;

        // -- make clear button visible only if a filter is active (Apple look and feel only)
        if (Platform.isAppleLookAndFeel()) {
            searchButton.setVisible(existingFilter);
        }

        // -- enable clear if enabled and a non-empty filter is given
        clearAction.setEnabledState(enabled && existingFilter);
    }

    final void updateHintVisibility() {
        // The hint shows only when the field is enabled, empty and not focused, so gaining focus
        // hides it even before anything is typed.
        hintLabel.setVisible(enabled && getText() == null && !focused);
    }
}
