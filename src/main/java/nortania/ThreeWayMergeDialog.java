/*
 * Dialog for choosing the left, right and base/merged files of a three-way merge. The private
 * constructor builds three file pickers that share one chooser, an optional option panel, and a
 * history menu that can fill the pickers. validate checks each picker on its own, and
 * validateState then rejects any two equal files. Callers read the chosen files and isAutoMerge
 * after the dialog closes.
 */
package nortania;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;

final class ThreeWayMergeDialog extends ControllerDialog implements Validator {
	private static final Log LOG = LogManager.getLog("nortania.three-way-merge");
	private final HistoryMenu2 historyMenu;
	final FilePicker leftPicker;
	final FilePicker rightPicker;
	final FilePicker basePicker;
	private final CompareInOptions compareInOptions;

	/**
	 * Leaves the option flag null, so no option panel exists and isAutoMerge is always false.
	 */
	public ThreeWayMergeDialog(HistoryList historyList, AppConfig appConfig) {
		this(null, null, null, null, historyList, appConfig);
	}

	public ThreeWayMergeDialog(boolean autoMergeAvailable, File leftFile, File rightFile, File baseMergeFile, HistoryList historyList, AppConfig appConfig) {
		this(Boolean.valueOf(autoMergeAvailable), leftFile, rightFile, baseMergeFile, historyList, appConfig);
	}

	/**
	 * A null autoMergeAvailable means no CompareInOptions is created; any non-null value, false
	 * included, creates the panel with that value.
	 */
	private ThreeWayMergeDialog(Boolean autoMergeAvailable, File leftFile, File rightFile, File baseFile, HistoryList historyList, AppConfig appConfig) {
		super("New 3-Way Merge", "Select the files to merge.");
		FileChooser fileChooser = FileChooserFactory.createChooserFor(null, null, UiStrings.getSelectFileTitle());
		leftPicker = createFilePicker("Left File", leftFile, fileChooser, appConfig);
		rightPicker = createFilePicker("Right File", rightFile, fileChooser, appConfig);
		basePicker = createFilePicker("Base/Merged File", baseFile, fileChooser, appConfig);
		this.compareInOptions = autoMergeAvailable != null ? new CompareInOptions(autoMergeAvailable.booleanValue()) : null;
		this.historyMenu = new FileFieldSync(this);
		// The second argument is true only when all three files are null, which is always the case
		// for the two-argument constructor.
		this.historyMenu.populateMenu(historyList, leftFile == null && rightFile == null && baseFile == null);

		getOkAction().setName("Merge");
		setTitle("New 3-Way Merge");
		// One runner registers each picker with this dialog as its validator, so validate later
		// receives that picker as its owner.
		ValidationOperation runner = createRunner();
		runner.run(this.leftPicker, this);
		runner.run(this.rightPicker, this);
		runner.run(this.basePicker, this);
	}

	@Override
	protected final JComponent createContentPanel() {
		// The pickers and the option panel are put into one sink and applied together before the
		// grid is built.
		EventSink sink = EventSink.create();
		this.leftPicker.layoutInto(sink);
		this.rightPicker.layoutInto(sink);
		this.basePicker.layoutInto(sink);
		if (this.compareInOptions != null) {
			this.compareInOptions.setFormat(sink);
		}
		sink.apply();
		GridBagBuilder builder;
		JComponent content;
		// Without options, the pickers go in grid rows 0, 2 and 4, separated by gap rows. With
		// options, a section gap follows and row 6 holds the option panel, spanning all three
		// columns.
		if (this.compareInOptions == null) {
			builder = new GridBagBuilder();
			builder.addColumn();
			builder.addColumnGap();
			builder.addFillColumn();
			builder.addRow();
			builder.addRowGap();
			builder.addRow();
			builder.addRowGap();
			builder.addRow();
			builder.add(this.leftPicker, 0, 0);
			builder.add(this.rightPicker, 2, 0);
			builder.add(this.basePicker, 4, 0);
			content = builder.build();
			if (content != null) {
				return content;
			}
		} else {
			builder = new GridBagBuilder();
			builder.addColumn();
			builder.addColumnGap();
			builder.addFillColumn();
			builder.addRow();
			builder.addRowGap();
			builder.addRow();
			builder.addRowGap();
			builder.addRow();
			builder.addSectionGap();
			builder.addRow();
			builder.add(this.leftPicker, 0, 0);
			builder.add(this.rightPicker, 2, 0);
			builder.add(this.basePicker, 4, 0);
			builder.add(this.compareInOptions.getComponent(), 6, 0, 1, 3);
			content = builder.build();
			if (content != null) {
				return content;
			}
		}

		// Reached only if build returns null in either branch.
		throw new IllegalStateException("@NotNull method must not return null");
	}

	/**
	 * Any owner that is not the left or right picker is checked as the base/merged picker.
	 */
	public final void validate(ToggleBase owner) throws ValidationException {
		if (owner == this.leftPicker) {
			checkFileChosen(this.leftPicker, "left");
		} else if (owner == this.rightPicker) {
			checkFileChosen(this.rightPicker, "right");
		} else {
			checkFileChosen(this.basePicker, "base/merged");
		}
	}

	@Override
	protected final void validateState() throws ValidationException {
		super.validateState();
		File left = this.leftPicker.getFile();
		File right = this.rightPicker.getFile();
		File baseMerged = this.basePicker.getFile();
		// Rejects left equal to right, or base/merged equal to either of them. For example, left
		// a, right b and base a passes the first check and fails the second.
		if (DigestUtil.isSameFile(left, right, LOG)) {
			throw new ValidationException("Please select different files.");
		} else if (!DigestUtil.isSameFile(right, baseMerged, LOG) && !DigestUtil.isSameFile(left, baseMerged, LOG)) {
		} else {
			throw new ValidationException("Please select different files.");
		}
	}

	@Override
	protected final JButton createButtons(ButtonBar buttonBar) {
		// The history button is placed on the left before the standard buttons are created.
		buttonBar.bindButton(this.historyMenu.getButton(), ButtonAlignment.LEFT);
		return super.createButtons(buttonBar);
	}

	public final File getLeftFile() {
		return this.leftPicker.getFile();
	}

	public final File getRightFile() {
		return this.rightPicker.getFile();
	}

	public final File getBaseMergedFile() {
		return this.basePicker.getFile();
	}

	public final boolean isAutoMerge() {
		// False whenever there is no option panel, whatever the caller passed.
		return this.compareInOptions != null && this.compareInOptions.isNewWindow();
	}

	private static FilePicker createFilePicker(String title, File file, FileChooser fileChooser, AppConfig appConfig) {
		// Each picker starts enabled, 25 columns wide and showing the given file, which may be
		// null.
		FilePicker picker = new FilePicker(title, fileChooser, appConfig);
		picker.setEnabledFlag(true);
		picker.setColumnCount(25);
		picker.setFile(file);
		return picker;
	}

	/**
	 * A missing selection and a path that is not an existing regular file get different messages;
	 * a directory, for example, fails the second check.
	 */
	private static void checkFileChosen(FilePicker picker, String fileName) throws ValidationException {
		File file = picker.getFile();
		if (file == null) {
			throw new ValidationException("Please choose the " + fileName + " file.");
		} else if (!file.isFile()) {
			throw new ValidationException("Please choose an existing " + fileName + " file.");
		}
	}
}
