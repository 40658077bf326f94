/*
 * Windows look and feel that replaces UI delegates and component defaults with this package's own,
 * choosing borders, icons and disabled colors by whether the classic theme or an XP visual style
 * is active. Swing calls initClassDefaults and initComponentDefaults while it builds the defaults
 * table. initialize can remove the Windows root pane Alt processor through reflection, controlled
 * by a system property that initComponentDefaults also reads.
 */
package nortania;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;
import com.sun.java.swing.plaf.windows.WindowsRootPaneUI;

import java.awt.Color;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.lang.reflect.Field;

import javax.swing.BorderFactory;
import javax.swing.UIDefaults;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.basic.BasicBorders;

/**
 * Windows look and feel integration.
 */
public final class ThemedWindowsLookAndFeel extends WindowsLookAndFeel {
	/**
	 * If true the AltProcessor of {@link WindowsRootPaneUI} is removed
	 * and button mnemonics are always shown.
	 */
	private static final boolean deactivateAltProcessor =
		Boolean.getBoolean("windowsLookAndFeel.deactivateAltProcessor");

	/**
	 * Returns false if the Windows XP visual style is active and not disabled
	 * via the "swing.noxp" property, else true (classic theme).
	 */
	private static boolean usesClassicTheme() {
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		// Classic unless swing.noxp is unset and the desktop property reports an active visual
		// style; a missing or non-Boolean value counts as classic.
		if (System.getProperty("swing.noxp") == null &&
			Boolean.TRUE.equals(toolkit.getDesktopProperty("win.xpstyle.themeActive"))) {
			return false;
		}
		return true;
	}

	public ThemedWindowsLookAndFeel() {
		TextSelectionFocusHandler.setSelectAllOnFocus( true);
	}

	protected final void initClassDefaults(final UIDefaults table) {
		// The superclass entries go in first so that the entries below override the matching
		// Windows UI class names.
		super.initClassDefaults(table);

		final Object aqua[] = {
			"ButtonUI", EnabledAwareButtonUI.class.getName(),
			"CheckBoxUI", EnabledAwareCheckBoxUI.class.getName(),
			"ComboBoxUI", PopupComboBoxUI.class.getName(),
			"EditorPaneUI", AntialiasedEditorPaneUI.class.getName(),
			"RadioButtonUI", SmartRadioButtonUI.class.getName(),
			"SplitPaneUI", SmartSplitPaneUI.class.getName(),
			"TabbedPaneUI", SmartTabbedPaneUI.class.getName(),
			"TableUI", StripedTableUI.class.getName(),
			"TableHeaderUI", SmartTableHeaderUI.class.getName(),
			"TreeUI", SmartTreeUI.class.getName(),
			"TextAreaUI", SmartTextAreaUI.class.getName(),
			"ViewportUI", CustomPaintViewportUI.class.getName()
		};
		// putDefaults takes alternating keys and values, so each UI class ID maps to the delegate
		// class name that follows it.
		table.putDefaults(aqua);

		if (usesClassicTheme())
		{
			// The ClassLoader entry is the loader UIDefaults uses to load the delegate class names
			// in this table.
			final Object themed[] = {
				"ClassLoader", this.getClass().getClassLoader(),

				"PasswordFieldUI", BackgroundPasswordFieldUI.class.getName(),
				"TextFieldUI", TextFieldBackgroundUI.class.getName()
			};
			table.putDefaults(themed);
		}
		else
		{
			final Object themed[] = {
				"TextFieldUI", PaddedTextFieldUI.class.getName()
			};
			table.putDefaults(themed);
		}
	}

	protected final void initComponentDefaults(final UIDefaults table) {
		super.initComponentDefaults(table);

		// fontWithoutPadding keeps one pixel above and below and two at the sides; the tighter one
		// swaps these to two and one.
		final InsetsUIResource fontWithoutPadding = new InsetsUIResource(1, 2, 1, 2);
		final InsetsUIResource tighterFontWithoutPadding = new InsetsUIResource(2, 1, 2, 1);
		final BasicBorders.MarginBorder marginBorder = new BasicBorders.MarginBorder();

		final Color controlBackground = table.getColor("window");
		// Unfocused selection background shared by tables and trees: on XP a darker control color,
		// otherwise a mix of the control color and the tree selection background.
		final Color ControlSelectionBackground = Platform.isWindowsXp()?
			table.getColor("control").darker() :
			GraphicsUtil.mix(table.getColor("control"), table.getColor("Tree.selectionBackground"));
		// Submenu popups are shifted up three pixels on Vista and Windows 7 and one pixel
		// elsewhere.
		final int popupMenuOffset = Platform.isWindowsVista() || Platform.isWindows7() ? -3 : -1;

		// Several values here, such as the existing focus cell border and the text field font, are
		// read from the table, so this array must be built after super.initComponentDefaults.
		final Object aqua[] = {
			"Button.actionMap", CheckBoxButtonListener.createActionMap(),
			"CheckBox.border", marginBorder,
			"CheckBox.margin", tighterFontWithoutPadding,
			"Menu.submenuPopupOffsetX", new Integer(0),
			"Menu.submenuPopupOffsetY", new Integer(popupMenuOffset),
			"PasswordField.margin", fontWithoutPadding,
			"RadioButton.border", marginBorder,
			"RadioButton.margin", tighterFontWithoutPadding,
			"SplitPane.border", new EmptyBorder(0, 0, 0, 0),
			"SplitPaneDivider.border", new EmptyBorder(0, 0, 0, 0),
			"Table.focusCellHighlightBorder",
				new BorderUIResource.CompoundBorderUIResource(
					table.getBorder("Table.focusCellHighlightBorder"),
						new EmptyBorder(0, 1, 0, 3)),
			"Table.selectionBackgroundUnFocused", ControlSelectionBackground,
			"Table.selectionForegroundUnFocused", table.getColor("Table.selectionForeground"),
			"Table.backgroundStriped", GraphicsUtil.adjustColor(GraphicsUtil.blend(table.getColor("Table.background"), table.getColor("Table.selectionBackground"), 0.1), 0.5, 1.0),
			// Same font as text fields
			"TextArea.font", table.getFont("TextField.font"),
			"TextArea.margin", fontWithoutPadding,
			"TextField.margin", fontWithoutPadding,
			"Tree.repaintWholeRow", Boolean.TRUE,
			"Tree.scrollsHorizontallyAndVertically", Boolean.TRUE,
			"Tree.expandedIcon", new MinusIcon(),
			"Tree.collapsedIcon", new PlusIcon(),

			"Tree.transparentCellRenderer", Boolean.TRUE,

			// Same unfocused selection colors as the table
			"Tree.selectionNofocusBackground", ControlSelectionBackground,
			"Tree.selectionNofocusForeground", table.getColor("Tree.selectionForeground"),

			"Viewport.background", controlBackground,

			"ButtonPane.MakeButtonsEquallyWide", Boolean.FALSE,
			"ButtonPane.MinButtonWidth", new Integer(80)
		};
		table.putDefaults(aqua);

		if (usesClassicTheme())
		{
			UIDefaults d = table;
			// Buttons and toggle buttons share one state-aware border wrapped around a margin
			// border, so the button margin still applies inside it.
			final Border buttonBorder
				= new BorderUIResource.CompoundBorderUIResource(
					new ButtonStateBorder(d.getColor("controlShadow"),d.getColor("controlDkShadow"),
						d.getColor("controlHighlight"), d.getColor("controlLtHighlight")),
					new BasicBorders.MarginBorder());

			final Border setBorder
				= new BorderUIResource.CompoundBorderUIResource(
					new ButtonEdgeBorder(d.getColor("controlShadow"),d.getColor("controlLtHighlight"),
						d.getColor("textInactiveText"),d.getColor("control")),
					new BasicBorders.MarginBorder());

			d = table;
			BezelBorder bezelBorder = new BezelBorder(d.getColor("controlShadow"), d.getColor("controlDkShadow"),
                d.getColor("controlHighlight"), d.getColor("controlLtHighlight"));

			final Object themed[] = {
				"Button.border", buttonBorder,
				"ComboBox.border", setBorder,
				"PasswordField.border", setBorder,

				"PopupMenu.border", bezelBorder,
				"RadioButtonMenuItem.checkIcon", createRadioIcon(table),
				"ScrollPane.border", SunkenBorder.instance(),
				"TextField.border", setBorder,
				"TableHeader.cellBorder", BorderFactory.createCompoundBorder(RaisedBorder.instance(), new EmptyBorder(0, 2, 0, 2)),
				"ToggleButton.border", buttonBorder,
				"ToolBar.isRollover", Boolean.TRUE
			};
			table.putDefaults(themed);
			// Passing null removes the three menu item disabled foreground keys, because
			// putDefaults drops any key whose value is null.
			setDisabledForeground(null, table);
		}
		else
		{
			// Vista gets the window color as the table header background and XP only the radio
			// menu icon; other visual-style versions get neither.
			if (Platform.isWindowsVista()) {
				final Object themedVista[] = {
					"TableHeader.background", controlBackground,
				};
				table.putDefaults(themedVista);
			} else if (Platform.isWindowsXp()) {
				final Object themedXp[] = {
					"RadioButtonMenuItem.checkIcon", createRadioIcon(table)
				};
				table.putDefaults(themedXp);
			}
				// All visual-style versions copy the menu item disabled foreground to the check
				// box and radio menu item keys.
				setDisabledForeground(table.getColor("MenuItem.disabledForeground"), table);
		}

		ThemeLookAndFeel.installInputMapKeys(table);

		if (deactivateAltProcessor) {
			// Pairs with initialize: when the Alt processor is removed, this entry keeps button
			// mnemonics visible at all times.
			table.put("Button.showMnemonics", Boolean.TRUE);
		}
	}

	public final void initialize() {
		super.initialize();
		if (deactivateAltProcessor) {
			// Remove the AltProcessor of WindowsRootPaneUI from the KeyboardFocusManager.
			try {
				// The field is static, so it is read with a null receiver and the processor it
				// holds is unregistered from the current keyboard focus manager.
				final Field f = WindowsRootPaneUI.class.getDeclaredField("altProcessor");
				f.setAccessible( true);
				final KeyboardFocusManager m = KeyboardFocusManager.getCurrentKeyboardFocusManager();
				m.removeKeyEventPostProcessor((KeyEventPostProcessor) f.get(null));
			} catch (NoSuchFieldException e) {
				// Either reflection failure is rethrown unchecked as SyncException, which stops
				// initialization.
				throw new SyncException(e);
			} catch (IllegalAccessException e) {
				throw new SyncException(e);
			}
		}
	}

	private static void setDisabledForeground(Color disabledForeground, final UIDefaults table) {
		final Object xmenu[] = {
			"CheckBoxMenuItem.disabledForeground", disabledForeground,
			"MenuItem.disabledForeground", disabledForeground,
			"RadioButtonMenuItem.disabledForeground", disabledForeground
		};
		table.putDefaults(xmenu);
	}

	private RadioIcon createRadioIcon(final UIDefaults table) {
		// The colors are looked up when the icon is created, after the superclass defaults are
		// already in the table.
		final Color buttonSelectedColor = table.getColor("RadioButtonMenuItem.foreground");
		final Color buttonBorderColor = table.getColor("RadioButtonMenuItem.disabledForeground");
		return new RadioIcon(this, buttonSelectedColor, buttonBorderColor);
	}

}
