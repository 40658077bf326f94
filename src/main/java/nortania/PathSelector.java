/*
 * Folder path field. The text field accepts only dropped directories and completes paths, and the
 * browse button opens FileChooserDialog starting from the folder in the current text. After a
 * choice, the absolute path is written into the text and listeners are told through fireChanged.
 */
package nortania;

import java.io.File;

import javax.swing.JTextField;

/**
 * Single-line field with '...' browse button for choosing a file or a folder.
 */
public final class PathSelector extends PathFieldBase
{
  private final boolean multiValued;
  private final AppConfig chooserSettings;

  public PathSelector(String label, AppConfig chooserSettings)
  {
    this(label,chooserSettings,false);
  }

  private PathSelector(final String label, final AppConfig chooserSettings, final boolean selectMany)
  {
    super(label);
    this.chooserSettings = (AppConfig)Log2.checkNotNull(chooserSettings);
    this.multiValued = false;
    setColumnCount(30);
    getButtonHolder().setIconAndText(Icons2.getBrowseIcon(),UiStrings.getChooseText());
  }

  protected final JTextField createTextField()
  {
    final JTextField result = super.createTextField();
    FileDropHandler.installDirectoriesOnly(result);
    new PathAutoCompletion(result,true);
    return result;
  }

  protected final void onBrowse()
  {
    setBusy(false);
    // getDirectory(false) keeps the text as typed, so a relative path is passed on as relative;
    // null text gives no starting folder.
    final File selected = FileChooserDialog.chooseFile(getDirectory(false),chooserSettings);
    if (selected!=null)
    {
      final String path = selected.getAbsolutePath();
      final String current = getText2().trim();
      if (multiValued && current.length()>0)
        setText(current+';'+path);
      else
        setText(path);
      fireChanged();
    }
  }

  /**
   * Returns null when there is no text; absolutePath true resolves the path against the current
   * working directory.
   */
  public final File getDirectory(final boolean absolutePath)
  {
    final String path = getTextOrNull();
    if (path==null)
      return null;
    final File file = new File(path);
    return absolutePath ? file.getAbsoluteFile() : file;
  }
}
