package nortania;

import java.io.File;

import org.jetbrains.annotations.Nullable;

/**
 * Field with '...' browse button for editing a single file (or folder).
 */
public abstract class FileField extends SettingEditor
{
  private final AppConfig options;

  /** Returns null to keep the current file. */
  protected abstract File selectFile(AppConfig options, File current);
  protected abstract void onFileChanged(String file, String text);

  protected FileField(final TextFieldBase textField, final boolean clearText,
    final AppConfig options)
  {
    super(textField,true,true);
    this.options = options;
    getButtonHolder().setIconAndText(Icons2.getBrowseIcon(),UiStrings.getChooseText());
    // Every text change is reported as a change of this field.
    textField.addListener(new FileFieldListener(this));
  }

  /**
   * Opens the chooser; a cancelled choice (null) keeps the current file.
   */
  protected final void onChanged()
  {
    setBusy(false);
    final File current = getFile();
    final File selected = selectFile(options,current);
    if (selected!=null)
      setFile(selected);
  }

  /**
   * Focuses the text field itself. Label, text field and button may be laid out apart, so the
   * combined panel is not built for this.
   */
  @Override
  public final void focusComponent(final boolean makeVisible)
  {
    getSetting().focusComponent(makeVisible);
  }

  public final void setText(final String path)
  {
    final TextFieldBase component = (TextFieldBase)getSetting();
    component.setText(path);
  }

  @Nullable
  public final File getFile()
  {
    final TextFieldBase component = (TextFieldBase)getSetting();
    final String path = component.getTextOrNull();
    // Null when the text is empty.
    return path==null ? null : new File(path);
  }

  /**
   * Null clears the text; otherwise the subclass gets the absolute path and the current trimmed
   * text and decides what to store.
   */
  public final void setFile(final File file)
  {
    if (file==null)
    {
      setText((String)null);
      return;
    }
    final TextFieldBase component = (TextFieldBase)getSetting();
    final String current = component.getText2().trim();
    onFileChanged(file.getAbsolutePath(),current);
  }
}
