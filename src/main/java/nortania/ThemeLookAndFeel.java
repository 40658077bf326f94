/*
 * A Metal-based look and feel that installs a palette theme, swaps in the package's own UI
 * delegate classes, overrides many component defaults and adjusts keyboard bindings. The
 * constructor sets the Metal current theme before Swing calls initClassDefaults and
 * initComponentDefaults, so colours from getControl and the other theme getters come from that
 * theme. initialize and uninitialize wrap the base calls with ShadowPopupFactory install and
 * uninstall.
 */
package nortania;

import java.awt.Color;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.UIDefaults;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.metal.MetalLookAndFeel;

public final class ThemeLookAndFeel extends MetalLookAndFeel {
    /**
     * Delegate class names registered in initClassDefaults; UIDefaults loads them by name using
     * the ClassLoader entry put beside them.
     */
    private static final String buttonUI = SmartButtonUI.class.getName();
    private static final String checkBoxUI = FocusCheckBoxUI.class.getName();
    private static final String comboBoxUI = ThemeComboBoxUI.class.getName();
    private static final String editorPaneUI = ThemeEditorPaneUI.class.getName();
    private static final String labelUI = ThemeLabelUI.class.getName();
    private static final String menuUI = RolloverMenuUI.class.getName();
    private static final String menuItemUI = ThemeMenuItemUI.class.getName();
    private static final String passwordFieldUI = BackgroundPasswordFieldUI.class.getName();
    private static final String popupMenuUI = SmartPopupMenuUI.class.getName();
    private static final String popupMenuSeparatorUI = SeparatorUI.class.getName();
    private static final String progressBarUI = SmartProgressBarUI.class.getName();
    private static final String radioButtonUI = RadioButtonUI.class.getName();
    private static final String scrollBarUI = ScrollBarUI2.class.getName();
    private static final String splitPaneUI = CustomSplitPaneUI.class.getName();
    private static final String tabbedPaneUI = CustomTabbedPaneUI.class.getName();
    private static final String tableHeaderUI = CustomTableHeaderUI.class.getName();
    private static final String tableUI = StripedTableUI.class.getName();
    private static final String textAreaUI = TextAreaBackgroundUI.class.getName();
    private static final String textFieldUI = TextFieldBackgroundUI.class.getName();
    private static final String toggleButtonUI = MarginToggleButtonUI.class.getName();
    private static final String toolBarUI = RolloverToolBarUI.class.getName();
    private static final String toolBarSeparatorUI = ToolBarSeparatorUI.class.getName();
    private static final String toolTipUI = AcceleratorToolTipUI.class.getName();
    private static final String treeUI = DashedLineTreeUI.class.getName();
    private static final String viewportUI = CustomPaintViewportUI.class.getName();

    /**
     * Adds paste under one extra keystroke to the named focus map and, unless pasteOnly is set,
     * copy and cut under two more. The map must already exist in the defaults, or the put fails
     * with a NullPointerException.
     */
    private static void addClipboardKeys(UIDefaults defaults, String mapKey, boolean pasteOnly) {
        InputMap map;
        (map = (InputMap)defaults.get(mapKey)).put(KeyStroke.getKeyStroke(155, 1), "paste-from-clipboard");
        if (!pasteOnly) {
            map.put(KeyStroke.getKeyStroke(155, 2), "copy-to-clipboard");
            map.put(KeyStroke.getKeyStroke(127, 1), "cut-to-clipboard");
        }

    }

    /**
     * Edits input maps the base defaults created, so it must run after
     * super.initComponentDefaults. Password fields receive only the extra paste binding.
     */
    public static void installInputMapKeys(UIDefaults defaults) {
        addClipboardKeys(defaults, "EditorPane.focusInputMap", false);
        addClipboardKeys(defaults, "TextField.focusInputMap", false);
        addClipboardKeys(defaults, "TextArea.focusInputMap", false);
        addClipboardKeys(defaults, "PasswordField.focusInputMap", true);
        InputMap map;
        (map = (InputMap)defaults.get("Table.ancestorInputMap")).remove(KeyStroke.getKeyStroke(27, 0));
        map.remove(KeyStroke.getKeyStroke(9, 0));
        map.remove(KeyStroke.getKeyStroke(9, 1));
        map.remove(KeyStroke.getKeyStroke(67, 2));
        map.remove(KeyStroke.getKeyStroke(113, 0));
        map.remove(KeyStroke.getKeyStroke(10, 0));
        (map = (InputMap)defaults.get("Tree.ancestorInputMap")).remove(KeyStroke.getKeyStroke(27, 0));
        (map = (InputMap)defaults.get("Tree.focusInputMap")).remove(KeyStroke.getKeyStroke(65, 2));
        // These two removals apply to the tree focus map assigned on the line above, not to the
        // table map.
        map.remove(KeyStroke.getKeyStroke(67, 2));
        map.remove(KeyStroke.getKeyStroke(113, 0));
        (map = (InputMap)defaults.get("SplitPane.ancestorInputMap")).clear();
    }

    public ThemeLookAndFeel() {
        // Delegates to the theme constructor, so every instance sets a Metal current theme.
        this(Windows2000Theme.create(null, null));
    }

    public ThemeLookAndFeel(PaletteTheme theme) {
        // setCurrentTheme is static, so constructing another instance replaces the theme for all
        // Metal-based rendering; select-all on focus is also enabled through a static setter.
        MetalLookAndFeel.setCurrentTheme(theme);
        TextSelectionFocusHandler.setSelectAllOnFocus(true);
    }

    public final String getID() {
        return "Q";
    }

    public final String getName() {
        return "Q";
    }

    public final String getDescription() {
        return "Q-Look and Feel with gently 3d-effect.";
    }

    public final boolean isNativeLookAndFeel() {
        return false;
    }

    /**
     * Returning true lets UIManager install this look and feel on any platform.
     */
    public final boolean isSupportedLookAndFeel() {
        return true;
    }

    protected final void initClassDefaults(UIDefaults defaults) {
        // The base call runs first so Metal's mappings exist; the entries listed here overwrite
        // them and components not listed keep their Metal delegates.
        super.initClassDefaults(defaults);
        defaults.putDefaults(new Object[]{"ClassLoader", this.getClass().getClassLoader(), "ButtonUI", buttonUI, "CheckBoxUI", checkBoxUI, "ComboBoxUI", comboBoxUI, "EditorPaneUI", editorPaneUI, "LabelUI", labelUI, "MenuUI", menuUI, "MenuItemUI", menuItemUI, "PasswordFieldUI", passwordFieldUI, "PopupMenuUI", popupMenuUI, "PopupMenuSeparatorUI", popupMenuSeparatorUI, "ProgressBarUI", progressBarUI, "RadioButtonUI", radioButtonUI, "ScrollBarUI", scrollBarUI, "SplitPaneUI", splitPaneUI, "TableHeaderUI", tableHeaderUI, "TableUI", tableUI, "TextAreaUI", textAreaUI, "TextFieldUI", textFieldUI, "ToggleButtonUI", toggleButtonUI, "ToolBarUI", toolBarUI, "ToolBarSeparatorUI", toolBarSeparatorUI, "ToolTipUI", toolTipUI, "TreeUI", treeUI, "ViewportUI", viewportUI});
        // The tabbed pane delegate is registered only when JavaVersion.isJava15 is true; otherwise
        // Metal's stays.
        if (JavaVersion.isJava15()) {
            defaults.putDefaults(new Object[]{"TabbedPaneUI", tabbedPaneUI});
        }

    }

    protected final void initComponentDefaults(UIDefaults defaults) {
        super.initComponentDefaults(defaults);
        // Lazy, so the focus colour is read from the Metal theme when each key is first resolved
        // rather than now; one instance is shared across all the focus keys.
        FocusColorLazyValue focusColor = new FocusColorLazyValue(this);
        Color separatorBackground = GraphicsUtil.adjustColor(this.getControl(), 0.8D, 1.15D);
        Color separatorForeground = GraphicsUtil.adjustColor(this.getControl(), 0.8D, 0.85D);
        BasicBorders.MarginBorder marginBorder = new BasicBorders.MarginBorder();
        // List and table focus cells share one border: the focus painter outside one pixel of
        // empty space on the left and right.
        BorderUIResource.CompoundBorderUIResource focusCellBorder = new BorderUIResource.CompoundBorderUIResource(new FocusPainter(focusColor), new EmptyBorder(0, 1, 0, 1));
        // Text and password fields share a ShadowBorder3 outside a margin border, so each field's
        // margin of 1,2,1,2 sits inside the shadow.
        BorderUIResource.CompoundBorderUIResource fieldBorder = new BorderUIResource.CompoundBorderUIResource(new ShadowBorder3(), marginBorder);
        ColorUIResource selectColor = new ColorUIResource(GraphicsUtil.adjustColor(this.getControl(), 1.0D, 0.95D));
        InsetsUIResource buttonMargin = new InsetsUIResource(3, 4, 3, 4);
        InsetsUIResource buttonMiniMargin = new InsetsUIResource(1, 2, 1, 2);
        InsetsUIResource fieldMargin = new InsetsUIResource(1, 2, 1, 2);
        // Reads the tree selection background from the table the base call just filled, so this
        // step must follow super.initComponentDefaults.
        Color unfocusedSelection = GraphicsUtil.mix(this.getControl(), defaults.getColor("Tree.selectionBackground"));
        // Values read from defaults in this array are taken before the put, so they are Metal's
        // values rather than these overrides; entries with a null value, such as MenuBar.border,
        // are removed from the defaults.
        defaults.putDefaults(new Object[]{"Button.actionMap", CheckBoxButtonListener.createActionMap(), "Button.border", ButtonBorder.getBorder(), "Button.focus", focusColor, "Button.margin", buttonMargin, "Button.margin.mini", buttonMiniMargin, "Button.select", selectColor, "CheckBox.focus", focusColor, "CheckBox.border", marginBorder, "CheckBox.check", this.getPrimaryControlShadow(), "CheckBox.icon", CheckBoxIcon.getInstance(), "CheckBoxMenuItem.borderPainted", Boolean.FALSE, "CheckBoxMenuItem.checkIcon", MenuCheckIcon.getInstance(), "ComboBox.selectionBackground", defaults.getColor("List.selectionBackground"), "ComboBox.selectionForeground", defaults.getColor("List.selectionForeground"), "List.focusCellHighlightBorder", focusCellBorder, "Menu.border", new BorderUIResource.EmptyBorderUIResource(2, 2, 2, 2), "Menu.submenuPopupOffsetX", new Integer(0), "Menu.submenuPopupOffsetY", new Integer(-2), "MenuItem.borderPainted", Boolean.FALSE, "MenuBar.border", null, "PasswordField.border", fieldBorder, "PasswordField.margin", fieldMargin, "PopupMenu.border", ThinBevelBorder.getInstance(), "ProgressBar.foreground", this.getPrimaryControl(), "ProgressBar.border", new ShadowBorder4(), "RadioButton.border", marginBorder, "RadioButton.focus", focusColor, "RadioButton.check", this.getPrimaryControlShadow(), "RadioButton.icon", RadioButtonIcon.getInstance(), "RadioButtonMenuItem.borderPainted", Boolean.FALSE, "RadioButtonMenuItem.checkIcon", MenuRadioIcon.getInstance(), "Separator.background", separatorBackground, "Separator.foreground", separatorForeground, "SplitPane.dividerSize", new Integer(6), "SplitPane.border", null, "SplitPaneDivider.border", null, "ScrollBar.track", this.getControl(), "ScrollBar.trackHighlight", GraphicsUtil.adjustColor(this.getControl(), 1.0D, 1.1D), "ScrollBar.thumb", this.getPrimaryControl(), "ScrollBar.thumbShadow", this.getPrimaryControlDarkShadow(), "ScrollBar.thumbHighlight", this.getPrimaryControl(), "ScrollBar.width", new Integer(17), "ScrollBar.border", ScrollBarBorder.getInstance(), "ScrollPane.border", new ShadowBorder3(), "TabbedPane.background", GraphicsUtil.blend(this.getControl(), this.getControlShadow(), 0.3D), "TabbedPane.contentBorderInsets", new InsetsUIResource(6, 6, 6, 6), "TabbedPane.focus", focusColor, "TabbedPane.tabInsets", new InsetsUIResource(0, 3, 1, 5), "Table.gridColor", this.getControl(), "Table.focusCellHighlightBorder", focusCellBorder, "Table.selectionBackgroundUnFocused", unfocusedSelection, "Table.selectionForegroundUnFocused", defaults.getColor("Table.selectionForeground"), "Table.backgroundStriped", GraphicsUtil.adjustColor(GraphicsUtil.blend(defaults.getColor("Table.background"), defaults.getColor("Table.selectionBackground"), 0.1D), 0.5D, 1.0D), "TableHeader.cellBorder", ButtonBorder2.getInstance(), "TextField.border", fieldBorder, "TextField.margin", fieldMargin, "TextArea.margin", fieldMargin, "ToggleButton.border", ButtonBorder.getBorder(), "ToggleButton.focus", focusColor, "ToggleButton.margin", buttonMargin, "ToggleButton.margin.mini", buttonMiniMargin, "ToggleButton.select", selectColor, "ToolBar.isRollover", Boolean.TRUE, "ToolBar.rolloverBorder", ButtonBorder.getBorder(), "Tree.expandedIcon", new MinusIcon(), "Tree.collapsedIcon", new PlusIcon(), "Tree.leftChildIndent", new Integer(6), "Tree.rightChildIndent", new Integer(10), "Tree.repaintWholeRow", Boolean.TRUE, "Tree.transparentCellRenderer", Boolean.TRUE, "Tree.selectionNofocusBackground", unfocusedSelection, "Tree.selectionNofocusForeground", defaults.getColor("Tree.selectionForeground"), "Viewport.background", defaults.getColor("window")});
        // On Java 1.5 the tool bar separator size entry is removed; otherwise a fixed tree row
        // height of 16 is set.
        if (JavaVersion.isJava15()) {
            defaults.putDefaults(new Object[]{"ToolBar.separatorSize", null});
        } else {
            defaults.putDefaults(new Object[]{"Tree.rowHeight", new Integer(16)});
        }

        // Input maps are edited last, after the defaults they belong to are in place.
        installInputMapKeys(defaults);
    }

    /**
     * Only calls the base, but widened to public, so this and playSound can be called from outside
     * the look-and-feel hierarchy.
     */
    public final ActionMap getAudioActionMap() {
        return super.getAudioActionMap();
    }

    public final void playSound(Action action) {
        super.playSound(action);
    }

    public final void initialize() {
        // The popup factory is installed after base initialization and removed before base
        // uninitialization, so the two steps nest.
        super.initialize();
        ShadowPopupFactory.install();
    }

    public final void uninitialize() {
        ShadowPopupFactory.uninstall();
        super.uninitialize();
    }
}
