/*
 * Body of a file chooser: a folder browser on the left, and on the right a sortable table of the
 * chosen folder's files, a path field with completion and a filter combo. Folder changes reach
 * RefreshTask through ChangeDispatcher and updateScheduler, filter changes through onValue, and
 * table selection writes the chosen name into the path field. getResolvedFile turns the typed text
 * into a File on demand and caches it in resolvedFile, which edits, selections and refreshes reset
 * to null. A wildcard typed into the field becomes a custom filter instead of a file.
 */
package nortania;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

public class SyncPanel implements ValueListener2 {
	FileBrowserPanel folderBrowser;
	ColumnTableModel fileListModel;
	SortableTable fileTable;
	SingleLineTextField pathField;
	FilterList filterList;
	DefaultHandler pathLabel;
	/**
	 * Wraps RefreshTask; every path that needs the file list rebuilt calls tryRun on it.
	 */
	ReferenceCountedAction updateScheduler;
	PathAutoCompletion pathCompletion;
	/**
	 * Custom filter last created from a typed wildcard; it is removed from the list when the next
	 * one replaces it.
	 */
	private FileFilter2 currentFilter;
	private NameResolver nameResolver;
	private FileValidator fileValidator;

	/**
	 * Cached result of getResolvedFile. Null means not yet worked out, cleared, or failed, and a
	 * failed result is worked out again on the next call.
	 */
	File resolvedFile;

	public SyncPanel(BaseAction action, AppConfig config) {
		List list = new ArrayList();
		list.add(new NameColumn2());
		list.add(new SizeColumn());
		list.add(new ModifiedColumn());
		fileListModel = ColumnTableModel.create(list, true);
		Log2.checkNotNull(action);
		Log2.checkNotNull(action);
		fileTable = SortableTable.create(fileListModel);
		// Column 0 is the name column, the first one added above.
		fileTable.resetSort(0, false);
		DoubleClickListener.install(fileTable, action);
		ListSelectionModel selectionModel = fileTable.getSelectionModel();
		// Mode 0 is ListSelectionModel.SINGLE_SELECTION, which matches SelectionHandler reading
		// only one selected row.
		selectionModel.setSelectionMode(0);
		selectionModel.addListSelectionListener(new SelectionHandler(this));
		pathField = new SingleLineTextField(UiStrings.getFileName());
		pathField.attachFocusListener();
		pathField.addListener(this);
		// The false flag offers files as well as directories.
		pathCompletion = new PathAutoCompletion(pathField.getTextField(), false);
		filterList = new FilterList(UiStrings.getFileFilter());
		filterList.addListener(this);
		updateScheduler = new ReferenceCountedAction(new RefreshTask(this));
		pathLabel = new DefaultHandler();
		folderBrowser = new FileBrowserPanel(config);
		// Browser selection changes go through ChangeDispatcher, which defers the refresh to the
		// event thread.
		folderBrowser.getSelectionTracker().addListener(new ChangeDispatcher(this));
		this.resolvedFile = null;
	}

	/**
	 * Typing only clears the cache, while a filter change rebuilds the file list.
	 */
	public final void onValue(PanelProvider value) {
		if (value == pathField) {
			this.resolvedFile = null;
			return;
		}
		if (value == filterList) {
			updateScheduler.tryRun();
		}
	}

	public final void setFileValidator(FileValidator validator) {
		this.fileValidator = validator;
	}

	public final void setNameResolver(NameResolver resolver) {
		this.nameResolver = resolver;
	}

	void setPathText(String text) {
		pathField.setText(text);
	}

	/**
	 * Works in two stages. First the text is split into a folder and an optional name. An absolute
	 * directory (after expandHome) or a directory under the browsed folder is taken whole;
	 * otherwise the part after the last separator is the name and the part before it must be an
	 * existing directory. On success the browser moves to that folder and the field keeps only the
	 * name. Then the name is classified: no name refreshes the field, a wildcard becomes a filter,
	 * and anything else becomes a file under the folder, which the validator must accept.
	 */
	public final File getResolvedFile() {
		if (resolvedFile == null) {
			SyncPanel panel = this;
			String text = pathField.getTextOrNull();
			String text1 = text;
			SyncPanel panel1 = panel;
			FileSelection selection;
			l1: {
				if (text1 == null) {
					selection = null;
				} else {
					File file;
					File file1;
					String name;
					if ((file = new File(DigestUtil.expandHome(text1))).isAbsolute() && file.isDirectory()) {
						file1 = file;
						name = null;
					} else {
						File file2;
						if ((file2 = new File(panel1.folderBrowser.getSelectedFile(), text1)).isDirectory()) {
							file1 = file2;
							name = null;
						} else {
							int index;
							for (index = text1.length() - 1; index >= 0 && text1.charAt(index) != '/' && text1.charAt(index) != '\\'; index--) {
							}
							// Text with no separator that is not a directory, such as 'notes.txt',
							// gives no selection, so it is resolved later against the browser's
							// current folder.
							if (index < 0) {
								selection = null;
								break l1;
							}
							String parentPath = text1.substring(0, index);
							File parentFile = new File(parentPath);
							// An empty parent, as for '/name', keeps new File("") as it is instead
							// of placing it under the browsed folder.
							file1 = parentFile.isAbsolute() || parentPath.isEmpty() ? parentFile : new File(panel1.folderBrowser.getSelectedFile(), parentPath);
							name = text1.substring(index + 1);
							if (!file1.isDirectory()) {
								selection = null;
								break l1;
							}
						}
					}
					Log2.check(file1.isDirectory());
					selection = new FileSelection(file1, Strings.trimToNull(name));
				}
			}
			FileSelection selection1 = selection;
			File file;
			if (selection != null) {
				text = selection1.fileName;
				file = selection1.folder;
				// updateFolder also moves completion's base directory, so later hints use the new
				// folder.
				panel.updateFolder(file);
				if (text != null) {
					panel.pathField.setText(text);
				}
			} else {
				file = panel.folderBrowser.getSelectedFile();
			}
			File file1;
			l2: {
				// With no name, for example when the text named a folder, the filter pattern goes
				// back into the field and no file is returned.
				if (text == null) {
					panel.updatePathField();
					file1 = null;
				} else if (isPattern(text)) {
					String name2 = text;
					if (text == null) {
						name2 = "*";
					}
					String label = UiStrings.getCustomFilesFilter(name2);
					NamedFilter filter = new NamedFilter(label, name2);
					SyncPanel panel2 = panel;
					// The previous custom filter is removed first so typed patterns do not pile
					// up; an equal filter already in the list is selected instead of being added a
					// second time.
					panel.filterList.removeFilter(panel2.currentFilter);
					NamedFilter filter1 = filter;
					SyncPanel panel3 = panel2;
					if (!panel2.filterList.removeFilterIfPresent(filter1)) {
						panel3.filterList.addFilter(filter1);
						panel3.filterList.removeFilterIfPresent(filter1);
					}
					panel2.currentFilter = filter;
					// Refreshes so the table shows files matching the new pattern; no file is
					// returned for a pattern.
					panel.updateScheduler.tryRun();
					file1 = null;
				} else {
					if (panel.nameResolver != null) {
						NameResolver resolver = panel.nameResolver;
						SyncPanel panel2 = panel;
						// The resolver may rewrite the name, and the new name is written back to
						// the field; a null answer means no file.
						if ((text = resolver.resolve(text, panel.filterList.getCurrentFilter())) == null) {
							file1 = null;
							break l2;
						}
						panel.pathField.setText(text);
					}
					if (file == null) {
						file1 = null;
					} else {
						File file2;
						// Relative names go under the folder and absolute ones are used as they
						// are; a validator, if set, can still reject the result by turning it into
						// null.
						if (!(file2 = new File(text)).isAbsolute()) {
							file2 = new File(file, text);
						}
						file1 = panel.fileValidator != null && !panel.fileValidator.accept(file2) ? null : file2;
					}
				}
			}
			resolvedFile = file1;
		}
		return resolvedFile;
	}

	/**
	 * Directories are browsed into directly. For any other file, walks up to the nearest existing
	 * ancestor, browses there and puts the remaining relative path in the field. Example: for
	 * /a/b/c.txt where only /a exists, the folder becomes /a and the field shows 'b' + separator +
	 * 'c.txt'. If no ancestor exists, nothing changes.
	 */
	public final void showFile(File file) {
		if (file == null) {
			return;
		}
		if (file.isDirectory()) {
			updateFolder(file);
			return;
		}
		StringBuilder builder;
		(builder = new StringBuilder(file.getAbsolutePath().length())).append(file.getName());
		for (File parentFile = file.getParentFile(); parentFile != null; parentFile = parentFile.getParentFile()) {
			if (parentFile.exists()) {
				updateFolder(parentFile);
				setPathText(builder.toString());
				return;
			}
			builder.insert(0, File.separatorChar);
			builder.insert(0, parentFile.getName());
		}
	}

	/**
	 * Right-hand grid stacks the table above the path field and the filter combo; the browser
	 * panel and that grid go into a split pane, placed below a 'directory' label and pathLabel.
	 */
	public final JComponent createContent() {
		GridBagBuilder gridBag;
		(gridBag = new GridBagBuilder()).addColumn();
		GridBagBuilder gridBag2 = gridBag;
		gridBag.getHeight(0);
		gridBag.addColumnGap();
		GridBagBuilder gridBag3 = gridBag;
		gridBag.getResizableHeight(0);
		SyncPanel panel = this;
		TableScrollPane scroll;
		(scroll = TableScrollPane.create(fileTable)).setMinimumWidth(280);
		GridBagBuilder gridBag4 = gridBag;
		gridBag.add(scroll, gridBag.getResizableWidth(0), 0, 1, 4);
		gridBag.addRowGap();
		SingleLineTextField pathField1 = this.pathField;
		GridBagBuilder gridBag5 = gridBag;
		gridBag.add(pathField1, gridBag.getWidth(0), 1);
		gridBag.addRowGap();
		FilterList filterList1 = this.filterList;
		GridBagBuilder gridBag6 = gridBag;
		gridBag.add(filterList1, gridBag.getWidth(0), 1);
		JComponent component;
		(component = this.folderBrowser.buildPanel()).setMinimumSize(new Dimension(140, 10));
		component.setPreferredSize(new Dimension(230, 300));
		// JSplitPane orientation 1 is HORIZONTAL_SPLIT, which puts the browser on the left and the
		// file controls on the right.
		JSplitPane pane;
		(pane = new JSplitPane(1)).setFocusable(false);
		pane.setLeftComponent(component);
		pane.setRightComponent(gridBag.build());
		GridBuilder grid1 = new GridBuilder();
		GridBuilder grid2 = grid1;
		GridBuilder grid3 = grid1;
		grid1.getHeight(0);
		grid2.addColumn();
		GridBuilder grid4 = grid2;
		grid2.getResizableHeight(0);
		GridBuilder grid5 = grid2;
		grid2.getWidth(0);
		grid2.addRowGap();
		GridBuilder grid6 = grid2;
		grid2.getResizableWidth(0);
		grid2.add(new JLabel(UiStrings.getDirectoryLabel()), 0, 0);
		grid2.add(pathLabel, 0, 2);
		grid2.add(pane, 2, 0, 1, 3);
		return grid2.build();
	}

	/**
	 * Adds the filter and then selects it through removeFilterIfPresent.
	 */
	public final void addFilter(FileFilter2 filter) {
		filterList.addFilter(filter);
		filterList.removeFilterIfPresent(filter);
	}

	/**
	 * Empties the backing list; the all-files default comes back only when FilterList rebuilds
	 * through ensureDefaultFilter.
	 */
	public final void resetFilter() {
		filterList.clearFilters();
		updatePathField();
	}

	public final void enablePathField() {
		pathField.setEnabledState(true);
	}

	private void updateFolder(File file) {
		folderBrowser.navigateTo(file);
		pathCompletion.setBaseDirectory(file);
	}

	final void updatePathField() {
		pathField.setText(filterList.getCurrentFilter().getPattern());
	}

	// A wildcard pattern ('?' or '*') without any path separator.
	static boolean isPattern(String pattern) {
		return pattern != null && (pattern.indexOf(63) >= 0 || pattern.indexOf(42) >= 0) && !Strings.containsChar(pattern, '\\') && !Strings.containsChar(pattern, '/');
	}

	/**
	 * Leaves every component null; createContent and the other methods rely on the full
	 * constructor.
	 */
	public SyncPanel() {
	}
}
