package nortania;

import java.io.File;
import java.io.IOException;

/**
 * Action that exports the comparison results as an HTML-file.
 */
public final class ExportHtmlAction extends BaseAction {
  private CompareOptions options;
  private CompareView view;
  private AppConfig owner;
  private ColorPalette colors;

  /**
   * Exports the view of the comparison; the action is enabled while the host is.
   */
  public ExportHtmlAction(final ActionHost host, final CompareOptions options, final ColorPalette colors,
     final AppConfig owner)
  {
    this.options = (CompareOptions) Log2.checkNotNull(options);
    // The view is taken once here. perform reads the document and the tab size from it, while the
    // source paths are read from options on each call.
    this.view = options.getView();
    this.colors = (ColorPalette) Log2.checkNotNull(colors);
    this.owner = (AppConfig) Log2.checkNotNull(owner);
    // Attached last, once all fields are set.
    host.attach(this);
  }


  /**
   * Prompts the user for a file and writes the diff-document to this file as a HTML-file.
   * When this operation fails an error dialog will be shown.
   *
   * @param leftName   the name of the document on the left side
   * @param rightName  the name of the document on the right side
   * @param document   the diff-document to write
   * @param colors     the colors to use for the rendering
   * @param tabSize    the tab-size used to render the left and right side
   * @param owner      the owner of the shown dialogs
   */
  public static void exportHtml(final String leftName, final String rightName,
     final DiffSession document, final ColorPalette colors, final int tabSize,
     final AppConfig owner)
  {
    // Used both as the chooser filter and as the name completer for the save dialog.
    final ExtensionCompleter exts = new ExtensionCompleter("HTML-files", "*.html");
    // Create a dialog to choose the file to write to
    final FileChooser chooser = FileChooserFactory.createSaveChooser(exts, DirectoryValidator
      .create("Export as HTML-File", owner), exts, null);

    // Determine the file
    final File file = chooser.chooseFile(owner, null);

    // Check user has chosen any file
    if (file == null) {
      // A null file means the user cancelled the chooser, so nothing is written and no dialog is
      // shown.
      return;
    }

    // Write failures are held inside the writer and only thrown from close(), so this catch
    // reports every error from creation through the footer.
    try {
      // Create the HTML writer
      final HtmlExportWriter writer = new HtmlExportWriter(file, leftName, rightName, colors,
        tabSize);
      // The writer ignores this argument and always wraps at 120 characters; any non-negative
      // width turns wrapping on.
      writer.setWrapWidth(120);

      // Walk through all lines of the diff-session
      DiffWalker.walk(document, writer);

      // Close the writer
      writer.close();
    } catch (final IOException ex) {
      // An error occurred, report it
      ErrorDialogs.showError("Export as HTML-File", "While writing the file\n" + file
        .getAbsolutePath() + "\nan error occurred.", "Details: " + ex.getMessage(), owner);
    }
  }

  @Override
  public void perform() {
    // The view's current tab size is passed so exported columns line up as they do in the editors.
    exportHtml(options.getLeftSource().getPath(), options.getRightSource().getPath(), view.getDocument(), colors, view.getOptions().getTextSettings()
      .getTabSize(), owner);
  }
}
