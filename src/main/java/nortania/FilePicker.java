/*
 * Path field whose browse button opens the given FileChooser with the filter config, starting from
 * the current text as a File. A chosen file replaces the text with its absolute path and fires a
 * change. The text field gets 30 columns, file-only drops and path completion, and getFile and
 * setFile convert between the text and a File.
 */
package nortania;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.jetbrains.annotations.Nullable;

/**
 * Single-line field with '...' browse button for choosing a file or a folder.
 */
public final class FilePicker extends PathFieldBase
{
  private final List listeners = new ArrayList();

  private final FileChooser chooser;
  private final AppConfig fileFilter;

  public FilePicker(final String label, final FileChooser chooser, final AppConfig fileFilter)
  {
    super(label);
    this.chooser = (FileChooser)Log2.checkNotNull(chooser);
    this.fileFilter = (AppConfig)Log2.checkNotNull(fileFilter);
    getButtonHolder().setIconAndText(Icons2.getBrowseIcon(),UiStrings.getChooseText());
  }

  protected final void onBrowse()
  {
    setBusy(false);
    final String path = getTextOrNull();
    // With no text, the chooser gets no starting file.
    final File current = path!=null ? new File(path) : null;
    final File selected = chooser.chooseFile(fileFilter,current);
    // A cancelled choice, returned as null, leaves the text and listeners untouched.
    if (selected!=null)
    {
      setText(selected.getAbsolutePath());
      fireChanged();
      for (final Object listener : listeners)
      {
      }
    }
  }

  protected final JTextField createTextField()
  {
    final JTextField result = super.createTextField();
    // Set on the text field itself, unlike PathSelector, which sets it through setColumnCount.
    result.setColumns(30);
    FileDropHandler.installFilesOnly(result);
    new PathAutoCompletion(result,false);
    return result;
  }

  @Nullable
  public final File getFile()
  {
    final String path = getTextOrNull();
    return path==null ? null : new File(path);
  }

  public final void setFile(final File file)
  {
    // Null clears the text; otherwise the path is stored as given, without making it absolute.
    setText(file!=null ? file.getPath() : null);
  }
}
