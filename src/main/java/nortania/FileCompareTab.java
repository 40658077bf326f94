/*
 * Drives the welcome window's Compare option: a radio in a button group shared with the other
 * tabs, a Files/Directories mode selector, left and right path panes, and a history menu that
 * refills them. The panes report value changes to onValue, which switches the mode to match the
 * kind of path entered, and a CompareModeListener pushes each mode change into both panes'
 * normalize flag. compare checks the two paths against the current mode, rejects two paths that
 * name the same file, and hands them to the Application. applyStyle and buildPanel must cover the
 * same components, because both list them by hand.
 */
package nortania;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class FileCompareTab implements ValueListener2 {
  /**
   * Shared option instances: isDirectoryMode compares by identity, so the selector and
   * PathChangeHandler must set these exact objects and not equal copies.
   */
  static final SimpleNamedItem filesOption = new SimpleNamedItem("Files");
  static final SimpleNamedItem directoriesOption = new SimpleNamedItem("Directories");
  private static final Log logger = LogManager.getLog("nortania.ui");
  private final RadioOption2 compareToggle;
  final ComboBoxField modeSelector;
  final PathPane leftPane;
  final PathPane rightPane;
  private final HistoryMenu optionsPanel;
  private final AppConfig context;

  /**
   * Both arguments are required; a null argument is rejected with IllegalArgumentException before
   * any component is created.
   */
  public FileCompareTab(final ButtonGroup buttonGroup,
                        final AppConfig context) {
    if (buttonGroup == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (context == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    this.context = context;
    this.compareToggle = new RadioOption2("Compare", buttonGroup);
    this.modeSelector = ComboBoxField.create("Compare");
    this.modeSelector.addOptionEntry(FileCompareTab.filesOption);
    this.modeSelector.addOptionEntry(FileCompareTab.directoriesOption);
    this.leftPane = new PathPane("Left", context);
    this.leftPane.addListener(this);
    this.rightPane = new PathPane("Right", context);
    this.rightPane.addListener(this);
    // Picking a history entry writes both panes' text and the mode through
    // PathChangeHandler.setFilePair.
    this.optionsPanel = new PathChangeHandler(this, true, true);
    // Registered after the panes exist, because the listener reads leftPane and rightPane on every
    // mode change.
    this.modeSelector.addListener(new CompareModeListener(this));
  }
  /**
   * The left pane takes precedence: the right pane is looked at only when the left getFile returns
   * null. For example, with the left empty and the right naming an existing directory, the mode
   * becomes Directories. A left path that is neither a file nor a directory leaves the mode as it
   * was and does not fall through to the right pane.
   */
  public final void onValue(final PanelProvider provider) {
    File file;
    if ((file = this.leftPane.getFile()) != null) {
      this.setModeFromFile(file);
    }
    else {
      File file2;
      if ((file2 = this.rightPane.getFile()) != null) {
        this.setModeFromFile(file2);
      }
    }
  }
  public final boolean isSelected() {
    return this.compareToggle.isChosen();
  }
  /**
   * Preselects the left pane from the given file and the right pane from the clipboard. The
   * clipboard path is used only if it is absolute and exists, because a relative File would
   * resolve against the working directory. The returned right-pane component is what WelcomeFrame
   * stores as the view to focus when the window opens.
   */
  public final JComponent showFile(final File leftFile) {
    this.leftPane.setFile(leftFile);
    File readClipboardFile;
    if ((readClipboardFile = this.readClipboardFile()) != null && readClipboardFile.isAbsolute() && readClipboardFile.exists()) {
      this.rightPane.setFile(readClipboardFile);
    }
    this.compareToggle.select();
    return this.rightPane.getSetting().getSecondaryPanel();
  }
  public final void addChangeListener(final ValueListener2 listener) {
    if (listener == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    this.compareToggle.addListener(listener);
  }
  /**
   * The casts hold because each PathPane is built around a PathField, which is a
   * SingleLineTextField.
   */
  public final void applyStyle(final EventSink sink) {
    if (sink == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    this.compareToggle.addTo(sink);
    this.modeSelector.layoutInto(sink);
    this.optionsPanel.register(sink);
    ((SingleLineTextField)this.leftPane.getSetting()).layoutInto(sink);
    ((SingleLineTextField)this.rightPane.getSetting()).layoutInto(sink);
  }
  /**
   * Row 0 holds the toggle in columns 0–1, the mode selector in columns 2–3 and the history button
   * in column 5. Rows 2 and 4 hold the left and right panes' label, text field and button in
   * columns 1, 3 and 5, so the labels sit indented under the toggle.
   */
  public final JComponent buildPanel(final ComponentHeader constraints) {
    if (constraints == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    final GridBuilder builder = new GridBuilder();
    builder.addColumn();
    builder.getHeightNoStretch(0, constraints);
    builder.addColumnGap();
    builder.addFillColumn();
    builder.addColumnGap();
    builder.addTrailingColumn();
    builder.addRow();
    builder.addRowGap();
    builder.getWidthStretchIfRequired();
    builder.addRowGap();
    builder.addRow();
    builder.add(this.compareToggle.getSecondaryPanel(), 0, 0, 1, 2, true, true, true, false);
    builder.add(this.modeSelector.getSecondaryPanel(), 0, 2, 1, 2, true, true, true, false);
    builder.add(this.optionsPanel.getButton(), 0, 5);
    builder.add(this.leftPane.getPrimaryPanel(), 2, 1, 1, 1, false, true, false, true);
    builder.add(((SingleLineTextField)this.leftPane.getSetting()).getTextField(), 2, 3, 1, 1, false, true, false, true);
    builder.add(this.leftPane.getButtonHolder().getButton(), 2, 5, 1, 1, false, true, false, true);
    builder.add(this.rightPane.getPrimaryPanel(), 4, 1, 1, 1, false, true, false, true);
    builder.add(((SingleLineTextField)this.rightPane.getSetting()).getTextField(), 4, 3, 1, 1, false, true, false, true);
    builder.add(this.rightPane.getButtonHolder().getButton(), 4, 5, 1, 1, false, true, false, true);
    return builder.build();
  }
  public final void setOptions(final HistoryList history) {
    if (history == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    this.optionsPanel.populate(history, true);
  }
  /**
   * Every input except the toggle follows the toggle's state, so selecting another option greys
   * this tab out but leaves its radio clickable.
   */
  public final void updateEnabled() {
    final boolean selected = this.compareToggle.isChosen();
    this.modeSelector.setEnabledState(selected);
    this.leftPane.setEnabledState(selected);
    this.rightPane.setEnabledState(selected);
    this.optionsPanel.setHistoryEnabled(selected);
  }
  /**
   * Each failure throws an ActionException that names the pane to blame, and OpenAction reports
   * it. For example, a left path naming a directory while Files is selected gives "Please select
   * an existing left file." In directory mode the frame closes before the comparison opens and no
   * history entry is added. In file mode the pair is added to history first, and the frame closes
   * only if compareFiles returns true.
   */
  public final void compare(final WelcomeFrame welcomeFrame, final Application application) throws ActionException {
    if (welcomeFrame == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (application == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (this.isDirectoryMode()) {
      File file;
      if ((file = this.leftPane.getFile()) != null && file.isDirectory()) {
        File file2;
        if ((file2 = this.rightPane.getFile()) != null && file2.isDirectory()) {
          // Identity is decided by DigestUtil.isSameFile, so two different path strings that name
          // the same file are rejected too.
          if (DigestUtil.isSameFile(file, file2, FileCompareTab.logger)) {
            throw new ActionException(this.rightPane, "The specified directories are equal.", "Please select different directories.");
          }
          welcomeFrame.closeWithoutExit();
          application.openFileComparison(file, file2);
          // Clearing the last used profile makes ProfileTab.refreshProfiles return false next
          // time, so a new welcome window opens on this tab and not on the profile list.
          application.getContext().getProfiles().setLastRecentlyUsedProfile((Profile)null);
        }
        else {
          throw new ActionException(this.rightPane, "Please select an existing right directory.");
        }
      }
      else {
        throw new ActionException(this.leftPane, "Please select an existing left directory.");
      }
    }
    else {
      File file;
      if ((file = this.leftPane.getFile()) != null && file.isFile()) {
        File file2;
        if ((file2 = this.rightPane.getFile()) != null && file2.isFile()) {
          if (DigestUtil.isSameFile(file, file2, FileCompareTab.logger)) {
            throw new ActionException(this.rightPane, "The specified files are equal.", "Please select different files.");
          }
          application.getContext().getHistory().addCompareEntry(file, file2, application.getContext().getSettings().getMaxHistoryEntries());
          if (application.compareFiles(file, file2, this.context)) {
            welcomeFrame.closeWithoutExit();
            application.getContext().getProfiles().setLastRecentlyUsedProfile((Profile)null);
          }
        }
        else {
          throw new ActionException(this.rightPane, "Please select an existing right file.");
        }
      }
      else {
        throw new ActionException(this.leftPane, "Please select an existing left file.");
      }
    }
  }
  /**
   * Selects this option and returns the left pane's component as the one to focus first.
   */
  public final JComponent getComponent() {
    this.compareToggle.select();
    return this.leftPane.getSetting().getSecondaryPanel();
  }
  /**
   * Moves focus to the left pane only when ComponentEnabler.isGroupFocused reports true for the
   * toggle. Otherwise the focus is left where it is.
   */
  public final void updateLeftEnabled() {
    if (!ComponentEnabler.isGroupFocused(this.compareToggle)) {
      return;
    }
    this.leftPane.focusComponent(false);
  }
  final boolean isDirectoryMode() {
    return this.modeSelector.getValue() == FileCompareTab.directoriesOption;
  }
  /**
   * A path that names neither an existing file nor an existing directory leaves the selector
   * unchanged.
   */
  private void setModeFromFile(final File file) {
    if (file != null) {
      if (file.isFile()) {
        this.modeSelector.setValue(FileCompareTab.filesOption);
      }
      else if (file.isDirectory()) {
        this.modeSelector.setValue(FileCompareTab.directoriesOption);
      }
    }
  }
  /**
   * Reads plain text first and falls back to a file list only when the text flavor is unsupported.
   * An IOException from either read, or an empty clipboard, gives null.
   */
  private File readClipboardFile() {
    final Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);
    if (contents == null) {
      return null;
    }
    try {
      try {
        final String s = contents.getTransferData(DataFlavor.stringFlavor).toString();
        // Any text becomes a File, even text that is not a path. showFile's absolute-and-exists
        // check filters these out.
        return new File(s);
      }
      catch (UnsupportedFlavorException ex) {
        try {
          final Object transferData;
          if ((transferData = contents.getTransferData(DataFlavor.javaFileListFlavor)) instanceof List) {
            final List list = (List)transferData;
            final Object one;
            // Only a list holding exactly one File is used. Lists of two or more are ignored,
            // since there is just one right pane to fill.
            if (list.size() == 1 && (one = list.get(0)) instanceof File) {
              return (File)one;
            }
          }
        }
        catch (UnsupportedFlavorException ex2) {}
      }
    }
    catch (IOException ex3) {}
    return null;
  }
}
