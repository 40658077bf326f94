package nortania;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Visitor that writes the results of a comparison in pretty HTML to a file.
 */
public final class HtmlExportWriter implements DiffVisitor {
  /** The line-separator used in the written text. */
  private static final String lineSeparator = System.getProperty("line.separator", "\n");

  /** The writer to use. */
  private final OutputStreamWriter writer;

  /** The tab-size used to display the left and right side. */
  private final int tabWidth;

  /** The name of the left side. */
  private final String leftName;

  /** The name of the right side. */
  private final String rightName;

  /** The colors used to mark regions. */
  private final ColorPalette colors;

  /** The error that occurred, or <code>null</code>. */
  private IOException error;

  /** The width at which the text is wrapped. */
  private int wrapWidth = -1;

  /**
   * Creates a new visitor.
   *
   * @param file      the file to write to
   * @param leftName  the name of the left side
   * @param rightName the name of the right side
   * @param colors    the colors to use
   * @param tabSize   the number of spaces that a tab-character uses
   */
  public HtmlExportWriter(final File file, final String leftName, final String rightName,
     final ColorPalette colors, final int tabSize)
  {
    // Assure all arguments are valid
    Log2.checkNotNull(file);
    Log2.checkNotNull(leftName);
    Log2.checkNotNull(rightName);
    Log2.checkNotNull(colors);
    this.leftName = leftName;
    this.rightName = rightName;
    this.colors = colors;
    OutputStreamWriter w = null;

    // Check for exceptions
    try {
      // A file that cannot be opened is only recorded; the constructor never throws, and the error
      // surfaces from close().
      w = new OutputStreamWriter(new FileOutputStream(file));
    } catch (final FileNotFoundException ex) {
      error = ex;
    }

    writer = w;

    // The tab width is at least one
    tabWidth = Math.max(tabSize, 1);

    // Print the HTML header
    writeLine("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
    writeLine("<html>");
    writeLine("<head>");
    writeLine("  <meta content=\"text/html; charset=ISO-8859-1\" http-equiv=\"content-type\">");
    writeLine("  <title>File Compare</title>");
    writeLine("  <style type=\"text/css\">");
    writeLine("  #page {");
    writeLine("    font-family: sans-serif;");
    writeLine("  }");
    writeLine("  table {");
    writeLine("    border-collapse: collapse;");
    writeLine("  }");
    writeLine("  td {");
    writeLine("    white-space: nowrap;");
    writeLine("    font-family: monospace;");
    writeLine("    font-size: x-small;");
    writeLine("    vertical-align: top;");
    writeLine("  }");
    writeLine("  td.fileName {");
    // The header is written in the constructor, so every row written later lands inside the open
    // table.
    writeLine("    background: " + PopupPlacer.toHex(GraphicsUtil.lighten(0.9f)) + ";");
    writeLine("    font-family: sans-serif;");
    writeLine("    font-size: small;");
    writeLine("  }");
    writeLine("  td.lineNumber {");
    writeLine("    text-align: right;");
    writeLine("    background: " + PopupPlacer.toHex(Color.ORANGE) + ";");
    writeLine("  }");
    writeLine("  td.added {");
    writeLine("    background: " + PopupPlacer.toHex(this.colors.getBorderColor()) + ";");
    writeLine("  }");
    writeLine("  td.removed {");
    writeLine("    background: " + PopupPlacer.toHex(this.colors.getTextColor()) + ";");
    writeLine("  }");
    writeLine("  td.changed {");
    writeLine("    background: " + PopupPlacer.toHex(this.colors.getBackgroundColor()) + ";");
    writeLine("  }");
    writeLine("  td.equal {");
    writeLine("    background: " + PopupPlacer.toHex(Color.WHITE) + ";");
    writeLine("  }");
    writeLine("  td.empty {");
    writeLine("    background: " + PopupPlacer.toHex(GraphicsUtil.lighten(0.95f)) + ";");
    writeLine("  }");
    writeLine("  </style>");
    // Rules in an external style.css, if present beside the file, come after the inline styles and
    // can override them.
    writeLine("  <link rel=\"stylesheet\" href=\"style.css\" type=\"text/css\">");
    writeLine("</head>");
    writeLine("<body>");
    writeLine("  <table>");
    writeLine("    <tr>");
    writeLine("      <td colspan=\"2\" class=\"filename\">" + PopupPlacer.escapeHtml(this
      .leftName, true) + "</td>");
    writeLine("      <td colspan=\"2\" class=\"filename\">" + PopupPlacer.escapeHtml(this
      .rightName, true) + "</td>");
    writeLine("    </tr>");
  }

  /**
   * Writes an inserted line.
   *
   * @param text        the text of the line to insert
   * @param rightLineNr the number of the line in the right file
   */
  public void insertLine(final String text, final int rightLineNr) {
    // A null side renders an empty line-number cell and an empty cell styled with the given class.
    writeRow(null, text, -1, rightLineNr, "empty", "added");
  }

  /**
   * Writes a removed line.
   *
   * @param text       the text of the line to remove
   * @param leftLineNr the number of the line in the left file
   */
  public void removeLine(final String text, final int leftLineNr) {
    writeRow(text, null, leftLineNr, -1, "removed", "empty");
  }

  /**
   * Writes a pair of equal lines.
   *
   * @param leftText    the text of the line in the left file
   * @param rightText   the text of the line in the right file
   * @param leftLineNr  the number of the line in the left file
   * @param rightLineNr the number of the line in the right file
   */
  public void changeLines(final String leftText, final String rightText, final int leftLineNr,
     final int rightLineNr)
  {
    // Despite the name, this writes both sides with the "equal" class.
    writeRow(leftText, rightText, leftLineNr, rightLineNr, "equal", "equal");
  }

  /**
   * Writes a pair of changed lines.
   *
   * @param leftText    the text of the line in the left file
   * @param rightText   the text of the line in the right file
   * @param leftLineNr  the number of the line in the left file
   * @param rightLineNr the number of the line in the right file
   */
  public void conflictLines(final String leftText, final String rightText, final int leftLineNr,
     final int rightLineNr)
  {
    writeRow(leftText, rightText, leftLineNr, rightLineNr, "changed", "changed");
  }

  /**
   * Enables wrapping of the text; the width is fixed to 120 characters.
   *
   * @param wrapWidth the requested width at which the text is wrapped
   */
  public void setWrapWidth(final int wrapWidth) {
    Log2.check(true);
    // Any call switches wrapping on at a fixed 120; before a call wrapWidth stays -1 and cells are
    // never broken.
    this.wrapWidth = 120;
  }

  /**
   * Closes the visitor.
   * Call this method as a last action.
   *
   * @throws java.io.IOException when an error occurred while writing the file
   */
  public void close() throws IOException {
    // Write footer
    writeLine("  </table>");
    // The footer is written before closing; if an earlier write failed, these writes are skipped.
    writeLine("</body>");

    // Close the writer
    if (writer != null) {
      writer.flush();
      writer.close();
    }

    // Forward errors
    if (error != null) {
      // Only the first error is kept, since write() stops writing once one is recorded.
      throw error;
    }
  }

  /**
   * Writes a line of text to the document.
   *
   * @param text the text to write
   */
  private void writeLine(final String text) {
    write(text);
    write(lineSeparator);
  }

  /**
   * Writes text to the document unless an error occurred before.
   *
   * @param text the text to write
   */
  private void write(final String text) {
    // Don't write if an error occurred
    if (error != null) {
      // After the first failure all output is dropped, so one broken stream yields a single
      // reported error.
      return;
    }

    try {
      writer.write(text);
    } catch (final IOException ex) {
      error = ex;
    }
  }

  /**
   * Writes a line-number cell to the document.
   * Numbers that are not positive leave the cell empty.
   *
   * @param nr the number to write
   */
  private void writeLineNumber(final int nr) {
    write("<td class=\"lineNumber\">");

    // Callers pass -1 for a missing side, so zero and negative numbers leave the cell blank.
    if (nr > 0) {
      write(String.valueOf(nr));
    }

    write("</td>");
  }

  /**
   * Writes a cell to the HTML-document.
   *
   * @param data      the data to write
   * @param className the name of the CSS-class to use
   */
  private void writeCell(final String data, final String className) {
    write("<td class=\"");
    write(className);
    write("\">");

    // Check whether the text should be wrapped
    if (wrapWidth < 0) {
      write(PopupPlacer.escapeHtml(data, true));
    } else {
      // We must wrap the text to ensure each line is no longer than the wrap-width
      int startIndex = 0;
      int endIndex = wrapWidth;

      // Each chunk is cut before escaping, so the limit counts source characters, not HTML
      // entities. Example: 250 characters at width 120 give chunks 0-120, 120-240 and 240-250.
      while (endIndex < data.length()) {
        // Write the part and write the wrap-mark
        write(PopupPlacer.escapeHtml(data.substring(startIndex, endIndex), true));
        write("<br>");

        // Prepare for next part
        startIndex = endIndex;
        endIndex += wrapWidth;
      }

      // Write the last part
      write(PopupPlacer.escapeHtml(data.substring(startIndex), true));
    }

    write("</td>");
  }

  /**
   * Writes a table row with the left and the right line.
   *
   * @param leftText       the text to display on the left side
   * @param rightText      the text to display on the right side
   * @param leftLineNumber the line-number of the left side
   * @param rightLineNr    the line-number of the right side
   * @param leftClass      the CSS-class for the left side
   * @param rightClass     the CSS-class for the right side
   */
  private void writeRow(final String leftText, final String rightText,
     final int leftLineNumber, final int rightLineNr,
     final String leftClass, final String rightClass)
  {
    writeLine("      <tr>");

    if (leftText != null) {
      final String leftLine = expandTabs(leftText);
      writeLineNumber(leftLineNumber);
      writeCell(leftLine, leftClass);
    } else {
      writeLineNumber(-1);
      writeCell("", leftClass);
    }

    if (rightText != null) {
      final String rightLine = expandTabs(rightText);
      writeLineNumber(rightLineNr);
      writeCell(rightLine, rightClass);
    } else {
      writeLineNumber(-1);
      writeCell("", rightClass);
    }

    // End the line
    writeLine("");
    writeLine("      </tr>");
  }

  /**
   * Expands the tab-characters in a text.
   *
   * @param text the text to expand
   * @return the expanded text
   */
  private String expandTabs(final String text) {
    // Don't expand tabs if there are no tab-characters used
    if (!Strings.containsChar(text, '\t')) {
      return text;
    }

    // Process all characters
    final StringBuilder b = new StringBuilder(text.length() * tabWidth);
    char ch;

    for (int n = 0; n < text.length(); n++) {
      ch = text.charAt(n);

      // Check tab-characters
      if (ch == '\t') {
        // Add the spaces to the next 'tab-stop'
        int count = tabWidth - (b.length() % tabWidth);

        while (count-- > 0) {
          b.append(' ');
        }
      } else {
        b.append(ch);
      }
    }

    return b.toString();
  }
}
