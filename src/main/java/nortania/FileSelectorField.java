/*
 * FileField that gets its file from a FileChooser and writes the chosen absolute path straight
 * into the text, ignoring the previous text. create builds it on a SimpleTextField, which accepts
 * dropped files and completes paths.
 */
package nortania;

import java.io.File;

/**
 * Single-line field with '...' browse button for choosing a file or a folder.
 */
public final class FileSelectorField extends FileField
{
  public static FileSelectorField create(final String label, final FileChooser chooser,
    final AppConfig fileFilter)
  {
    return new FileSelectorField(new SimpleTextField(label),chooser,fileFilter);
  }

  private final FileChooser chooser;

  private FileSelectorField(final TextFieldBase textField, final FileChooser chooser,
    final AppConfig fileFilter)
  {
    // The filter config becomes FileField's options, so selectFile receives it.
    super(textField,true,fileFilter);
    this.chooser = (FileChooser)Log2.checkNotNull(chooser);
  }

  protected final File selectFile(final AppConfig options, final File current)
  {
    return chooser.chooseFile(options,current);
  }

  protected final void onFileChanged(final String newFile, final String text)
  {
    setText(newFile);
  }
}
