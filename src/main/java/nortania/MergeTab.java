/*
 * Drives the welcome window's 3-Way Merge option: a radio in the shared button group, three file
 * fields for left, right and base/merge, and a history menu that refills them. One file chooser is
 * created here and passed to all three fields. compare requires three existing regular files that
 * are pairwise distinct. It then records a history entry, closes the welcome frame without exiting
 * and starts the merge. updateEnabled ties every input except the radio to the radio's selection.
 */
package nortania;

import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class MergeTab {
  private static final Log logger = LogManager.getLog("nortania.three-way-merge");
  private final RadioOption2 mergeToggle;
  final FileField leftField;
  final FileField rightField;
  final FileField mergedField;
  private final HistoryMenu2 mergeOptions;
  public MergeTab(final ButtonGroup buttonGroup, final AppConfig config) {
    super();
    this.mergeToggle = new RadioOption2("3-Way Merge", buttonGroup);
    // A single chooser instance is shared by all three fields instead of one per field.
    final FileChooser chooserFor = FileChooserFactory.createChooserFor(null, null, UiStrings.getSelectFileTitle());
    this.leftField = createField("Left File", chooserFor, config);
    this.rightField = createField("Right File", chooserFor, config);
    this.mergedField = createField("Base/" + "Merge File", chooserFor, config);
    this.mergeOptions = new MergePathListener(this);
  }
  public final boolean isSelected() {
    return this.mergeToggle.isChosen();
  }
  /**
   * Fills the fields in left, right, merged order and selects this option. The merged field's
   * component is returned, and WelcomeFrame focuses it when the window opens.
   */
  public final JComponent showFiles(final File file, final File file2, final File file3) {
    this.leftField.setFile(file);
    this.rightField.setFile(file2);
    this.mergedField.setFile(file3);
    this.mergeToggle.select();
    return this.mergedField.getSetting().getSecondaryPanel();
  }
  public final void addChangeListener(final ValueListener2 listener) {
    if (listener == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    this.mergeToggle.addListener(listener);
  }
  /**
   * The casts match those in createField, which already treats each field's setting as a
   * SingleLineTextField.
   */
  public final void applyStyle(final EventSink sink) {
    if (sink == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    this.mergeToggle.addTo(sink);
    this.mergeOptions.register(sink);
    ((SingleLineTextField)this.leftField.getSetting()).layoutInto(sink);
    ((SingleLineTextField)this.rightField.getSetting()).layoutInto(sink);
    ((SingleLineTextField)this.mergedField.getSetting()).layoutInto(sink);
  }
  /**
   * There are seven rows: the toggle and history button in row 0, then the left, right and merged
   * fields in rows 2, 4 and 6. Each field's label, text field and button go in columns 1, 3 and 5.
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
    builder.addRowGap();
    builder.addRow();
    // With no mode selector here, the toggle spans columns 0–3 by itself.
    builder.add(this.mergeToggle.getSecondaryPanel(), 0, 0, 1, 4, true, true, true, false);
    builder.add(this.mergeOptions.getButton(), 0, 5);
    builder.add(this.leftField.getPrimaryPanel(), 2, 1, false, true, false, true);
    builder.add(((SingleLineTextField)this.leftField.getSetting()).getTextField(), 2, 3, false, true, false, true);
    builder.add(this.leftField.getButtonHolder().getButton(), 2, 5, false, true, false, true);
    builder.add(this.rightField.getPrimaryPanel(), 4, 1, false, true, false, true);
    builder.add(((SingleLineTextField)this.rightField.getSetting()).getTextField(), 4, 3, false, true, false, true);
    builder.add(this.rightField.getButtonHolder().getButton(), 4, 5, false, true, false, true);
    builder.add(this.mergedField.getPrimaryPanel(), 6, 1, false, true, false, true);
    builder.add(((SingleLineTextField)this.mergedField.getSetting()).getTextField(), 6, 3, false, true, false, true);
    builder.add(this.mergedField.getButtonHolder().getButton(), 6, 5, false, true, false, true);
    return builder.build();
  }
  public final void setOptions(final HistoryList history) {
    this.mergeOptions.populateMenu(history, true);
  }
  /**
   * Unlike the compare tab there is no mode selector, so only the three fields and the history
   * menu follow the radio.
   */
  public final void updateEnabled() {
    final boolean selected = this.mergeToggle.isChosen();
    this.leftField.setEnabledState(selected);
    this.rightField.setEnabledState(selected);
    this.mergedField.setEnabledState(selected);
    this.mergeOptions.setEnabled(selected);
  }
  /**
   * The checks run in field order, so the first missing or non-regular file decides which field is
   * blamed. Sameness is checked next: left against right blames the right field, and either side
   * against merged blames the merged field. For example, with left and merged naming the same file
   * and right distinct, the first check passes and the merged field is reported. Unlike file
   * compare, the frame closes without looking at a result from mergeFiles.
   */
  public final void compare(final WelcomeFrame welcomeFrame, final Application application) throws ActionException {
    if (welcomeFrame == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (application == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    final File file;
    if ((file = this.leftField.getFile()) == null || !file.isFile()) {
      throw new ActionException(this.leftField, "Please select the left file.");
    }
    final File file2;
    if ((file2 = this.rightField.getFile()) == null || !file2.isFile()) {
      throw new ActionException(this.rightField, "Please select the right file.");
    }
    final File file3;
    if ((file3 = this.mergedField.getFile()) == null || !file3.isFile()) {
      throw new ActionException(this.mergedField, "Please select the common/merged file.");
    }
    if (DigestUtil.isSameFile(file, file2, MergeTab.logger)) {
      throw new ActionException(this.rightField, "Please select different files.");
    }
    if (DigestUtil.isSameFile(file2, file3, MergeTab.logger) || DigestUtil.isSameFile(file, file3, MergeTab.logger)) {
      throw new ActionException(this.mergedField, "Please select different files.");
    }
    // The history entry is written before the frame closes and the merge starts.
    application.getContext().getHistory().addMergeEntry(file, file2, file3, application.getContext().getSettings().getMaxHistoryEntries());
    welcomeFrame.closeWithoutExit();
    application.mergeFiles(file, file2, file3);
    application.getContext().getProfiles().setLastRecentlyUsedProfile((Profile)null);
  }
  public final void updateLeftEnabled() {
    if (!ComponentEnabler.isGroupFocused(this.mergeToggle)) {
      return;
    }
    this.leftField.focusComponent(false);
  }
  /**
   * Builds one labelled field 15 columns wide, the same width PathField uses on the compare tab,
   * and applies ComponentUtils.bringToFront to its text component.
   */
  private static FileField createField(final String s, final FileChooser fileChooser, final AppConfig config) {
    final FileField field;
    ((SingleLineTextField)(field = FileSelectorField.create(s, fileChooser, config)).getSetting()).setColumnCount(15);
    ComponentUtils.bringToFront(((SingleLineTextField)field.getSetting()).getTextComponent());
    return field;
  }
}
