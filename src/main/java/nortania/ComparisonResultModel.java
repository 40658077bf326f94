package nortania;

import java.io.File;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The preview of the directory compare window: shows the file pair selected in the file table,
 * read with the encodings of the current profile.
 */
final class ComparisonResultModel extends ComparePreviewController implements ListSelectionListener
{
   private final DiffSelection selection;
   private final ResizingTable table;
   private final SourceProvider leftEncoding;
   private final SourceProvider rightEncoding;
   private final AppConfig config;

   public ComparisonResultModel(DirectoryCompareSession session, SourceProvider leftEncoding, SourceProvider rightEncoding,
                                PreferencesSettings preferences, AppConfig config)
   {
      super(preferences.getDefaultTextView().getCompareSettings(), preferences.getGlobalTextSettings(), session.getFileActions());
      this.selection = session.getFileActions();
      this.table = session.getTableModel().getTable();
      this.leftEncoding = Log2.checkNotNull(leftEncoding);
      this.rightEncoding = Log2.checkNotNull(rightEncoding);
      this.config = Log2.checkNotNull(config);
      // Registered last, after every field is set, so a selection event never reaches a half-built
      // preview.
      table.getSelectionModel().addListSelectionListener(this);
   }

   public final void valueChanged(ListSelectionEvent e)
   {
      // Skips the intermediate events while a selection is being dragged or extended; only the
      // final selection is shown.
      if (e.getValueIsAdjusting())
      {
         return;
      }
      updateDisplay();
   }

   /**
    * Shows the single file selected in the table; nothing while none or several are selected.
    */
   @Override
   public final void updateDisplay()
   {
      setSelection(selection.getSelectedFile(), true);
   }

   /**
    * Selects the file that is index rows away from the shown one in the table, so the table follows
    * the preview.
    */
   @Override
   protected final Object getItemAt(int index)
   {
      Object current = getSelection();
      if (current == null)
      {
         return null;
      }
      ListTableModel model = (ListTableModel) table.getModel();
      int row = model.getRowCount();
      // Searches from the last row backwards by identity; row ends at -1 when the shown item is no
      // longer in the table.
      while (row-- > 0)
      {
         if (model.getRowValue(row) == current)
         {
            break;
         }
      }
      // Example: with the shown pair at row 4, index -1 gives row 3; an index that leaves the
      // table gives null.
      if (row < 0 || row + index < 0 || row + index >= model.getRowCount())
      {
         return null;
      }
      Object item = model.getRowValue(row + index);
      // A row that is not a FileNode gives null and leaves the table selection unchanged.
      if (!(item instanceof FileNode))
      {
         return null;
      }
      MenuBuilder.selectItem(table, item);
      return item;
   }

   /**
    * The encodings are read here, on the event thread, so a later profile change does not reach a
    * preview that is already loading.
    */
   @Override
   protected final ComparePreviewSource createPreview(Object object)
   {
      return new FilePairPreview((FileNode) object, leftEncoding.getSource().getReaderFactory(),
         rightEncoding.getSource().getReaderFactory(), config);
   }

   /**
    * Reads the two files of a pair; a side whose file does not exist is shown as absent.
    */
   private static final class FilePairPreview implements ComparePreviewSource
   {
      private final FileNode node;
      private final ReaderFactory2 leftReaders;
      private final ReaderFactory2 rightReaders;
      private final AppConfig config;

      FilePairPreview(FileNode node, ReaderFactory2 leftReaders, ReaderFactory2 rightReaders, AppConfig config)
      {
         this.node = node;
         this.leftReaders = leftReaders;
         this.rightReaders = rightReaders;
         this.config = config;
      }

      public final PathName getViewer()
      {
         return node.getRelativePath();
      }

      public final FileComparison createViewer(CancelToken cancelToken) throws CancelledException
      {
         // Checked before any file is opened, so a preview cancelled while queued reads nothing.
         CancelledException.checkCancelled(cancelToken);
         return FileComparison.compare(leftReaders, rightReaders, sourceOf(node.getLeftFile()), sourceOf(node.getRightFile()), config);
      }

      private static FileSource sourceOf(File file)
      {
         // isFile is false for a folder as well as for a missing path; both give null.
         return file.isFile() ? new FileStreamSource(file) : null;
      }
   }
}
