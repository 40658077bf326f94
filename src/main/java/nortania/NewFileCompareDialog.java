/*
 * Dialog for picking a left and a right file to compare, with a Swap button, a History button and
 * an optional CompareInOptions control. Both pickers are checked through validate, which requires
 * existing regular files and rejects the same file on both sides. Callers read the chosen files
 * and hasEncoding after the dialog is shown.
 */
package nortania;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;

final class NewFileCompareDialog extends ControllerDialog implements Validator {
    private static final Log LOG = LogManager.getLog("nortania.file");
    final FilePicker leftPicker;
    final FilePicker rightPicker;
    private final CompareInOptions newWindowOption;
    private final HistoryMenu historyMenu;
    private final BaseAction swapAction;
    private final AppConfig config;

    public NewFileCompareDialog(HistoryList history, AppConfig config) {
        // A null Boolean means no CompareInOptions is created, so hasEncoding always returns
        // false.
        this((Boolean) null, null, null, history, config);
    }

    public NewFileCompareDialog(boolean encodingEnabled, File defaultLeft, File defaultRight, HistoryList history, AppConfig config) {
        this(Boolean.valueOf(encodingEnabled), defaultLeft, defaultRight, history, config);
    }

    private NewFileCompareDialog(Boolean encodingEnabled, File defaultLeft, File defaultRight, HistoryList history, AppConfig config) {
        super("New File Compare", "Select the files to be compared.");
        // config is assigned first because createPicker reads it.
        this.config = config;
        this.leftPicker = this.createPicker("Left File", defaultLeft);
        this.rightPicker = this.createPicker("Right File", defaultRight);
        this.newWindowOption = encodingEnabled != null ? new CompareInOptions(encodingEnabled.booleanValue()) : null;
        this.swapAction = new SwapFilesAction(this);
        this.swapAction.setName("Swap");
        this.getOkAction().setName("Compare");
        // Built after both pickers exist, because populate may apply the first entry right away,
        // and that entry is written into leftPicker and rightPicker.
        this.historyMenu = new HistoryPairSelector(this, true, false);
        // The first history entry is applied only when neither a left nor a right default file was
        // given.
        this.historyMenu.populate(history, defaultLeft == null && defaultRight == null);
        this.setTitle("New File Comparison");
        // Each picker is run through the validation operation with this dialog as its Validator.
        ValidationOperation validation = this.createRunner();
        validation.run(this.leftPicker, this);
        validation.run(this.rightPicker, this);
    }

    @Override
    protected final JComponent createContentPanel() {
        // Both pickers and the option control get the same sink, which is applied once before the
        // grid is built.
        EventSink async = EventSink.create();
        this.leftPicker.layoutInto(async);
        this.rightPicker.layoutInto(async);
        if (this.newWindowOption != null) {
            this.newWindowOption.setFormat(async);
        }

        async.apply();
        GridBagBuilder builder;
        // Grid indices 0, 2 and 4 are content tracks and 1 and 3 are gaps: the left picker fills
        // the first track, the swap button sits at index 2 and the right picker fills index 4. The
        // option variant adds a fill track at index 5 and places the option at 6, spanning five
        // tracks.
        if (this.newWindowOption == null) {
            builder = new GridBagBuilder();
            builder.addColumn();
            builder.addColumnGap();
            builder.addFillColumn();
            builder.addColumnGap();
            builder.addColumn();
            builder.addRow();
            builder.addRowGap();
            builder.addRow();
            builder.addRowGap();
            builder.addRow();
            builder.add(this.leftPicker.getPrimaryPanel(), 0, 0, 1, 1, false, true, false, true);
            builder.add(this.leftPicker.getTextField(), 0, 2, 1, 1, false, true, false, true);
            builder.add(this.leftPicker.getBrowse(), 0, 4);
            builder.add(ButtonFactory.createButton(this.swapAction), 2, 2, 1, 1, true, false, true, false);
            builder.add(this.rightPicker.getPrimaryPanel(), 4, 0, 1, 1, false, true, false, true);
            builder.add(this.rightPicker.getTextField(), 4, 2, 1, 1, false, true, false, true);
            builder.add(this.rightPicker.getBrowse(), 4, 4);
            JComponent component = builder.build();
            if (component != null) {
                return component;
            }
        } else {
            builder = new GridBagBuilder();
            builder.addColumn();
            builder.addColumnGap();
            builder.addFillColumn();
            builder.addColumnGap();
            builder.addColumn();
            builder.addRow();
            builder.addRowGap();
            builder.addRow();
            builder.addRowGap();
            builder.addRow();
            builder.addFillRow();
            builder.addRow();
            builder.add(this.leftPicker.getPrimaryPanel(), 0, 0, 1, 1, false, true, false, true);
            builder.add(this.leftPicker.getTextField(), 0, 2, 1, 1, false, true, false, true);
            builder.add(this.leftPicker.getBrowse(), 0, 4);
            builder.add(ButtonFactory.createButton(this.swapAction), 2, 2, 1, 1, true, false, true, false);
            builder.add(this.rightPicker.getPrimaryPanel(), 4, 0, 1, 1, false, true, false, true);
            builder.add(this.rightPicker.getTextField(), 4, 2, 1, 1, false, true, false, true);
            builder.add(this.rightPicker.getBrowse(), 4, 4);
            builder.add(this.newWindowOption.getComponent(), 6, 0, 1, 5);
            JComponent component = builder.build();
            if (component != null) {
                return component;
            }
        }

        // Reached only when builder.build returns null.
        throw new IllegalStateException("@NotNull method must not return null");
    }

    public final void validate(ToggleBase owner) throws ValidationException {
        // The left picker is checked on its own. The right picker is checked, then compared with
        // the left file when one is set. Example: if both name the same existing file, the left
        // check passes and the right check throws "Please select two different files.".
        File file;
        if (owner == this.leftPicker) {
            requireFile(this.leftPicker, "left");
        } else {
            if (owner != this.rightPicker) {
                // Only this dialog's two pickers are expected here.
                throw new SyncException("Unsupported editor " + owner);
            }

            file = requireFile(this.rightPicker, "right");
            File file2 = this.leftPicker.getFile();
            if (file2 != null) {
                if (DigestUtil.isSameFile(file2, file, LOG)) {
                    throw new ValidationException("Please select two different files.");
                }
            }
        }

    }

    @Override
    protected final JButton createButtons(ButtonBar buttons) {
        // Places the History button on the left before the default buttons are created.
        buttons.bindButton(this.historyMenu.getButton(), ButtonAlignment.LEFT);
        return super.createButtons(buttons);
    }

    public final File getLeftFile() {
        return this.leftPicker.getFile();
    }

    public final File getRightFile() {
        return this.rightPicker.getFile();
    }

    public final boolean hasEncoding() {
        // True only when the option control exists and reports isNewWindow.
        return this.newWindowOption != null && this.newWindowOption.isNewWindow();
    }

    private FilePicker createPicker(String label, File startSelection) {
        FileChooser chooser = FileChooserFactory.createChooserFor(null, null, UiStrings.getSelectFileTitle());
        FilePicker picker = new FilePicker(label, chooser, this.config);
        picker.setColumnCount(25);
        picker.setFile(startSelection);
        return picker;
    }

    private static File requireFile(FilePicker picker, String name) throws ValidationException {
        // Returns the file only if it is non-null and an existing regular file; a directory or a
        // missing path gives the "Choose an existing ... file." message.
        File file;
        if ((file = picker.getFile()) == null) {
            throw new ValidationException("Choose the " + name + " file.");
        } else {
            if (!file.isFile()) {
                throw new ValidationException("Choose an existing " + name + " file.");
            }

            return file;
        }
    }
}
