/*
 * File field for one side of the compare tab, built on a PathField. Its normalize flag, set from
 * the compare mode, picks the chooser selectFile opens. A chosen file's path replaces the field's
 * text.
 */
package nortania;

import java.io.File;

final class PathPane extends FileField {
  private boolean normalize;
  public PathPane(final String s, final AppConfig config) {
    super(new PathField(s), true, config);
  }
  @Override
  protected final void onFileChanged(final String path, final String secondPath) {
    this.setText(path);
  }
  @Override
  protected final File selectFile(final AppConfig config, final File file) {
    // Directory mode uses FileChooserDialog; file mode builds a fresh chooser on each call.
    if (this.normalize) {
      return FileChooserDialog.chooseFile(file, config);
    }
    return FileChooserFactory.createChooserFor(null, null, UiStrings.getSelectFileTitle()).chooseFile(config, file);
  }
  public final void setNormalize(final boolean normalize) {
    this.normalize = normalize;
  }
}
