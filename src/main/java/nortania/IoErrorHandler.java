package nortania;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

/**
 * I/O-Fehlerbehandlung
 */
public final class IoErrorHandler {

  private static final Log log = LogManager.getLog("nortania.io-error");

  /**
   * Zeigt eine entsprechende Fehlermeldung an.
   * 
   * @param e      Eingetretene Exception
   * @param frame  zugehöriger Frame der das Problem angezeigt bekommt
   */
  public static void showIoError(final IOException e, final AppConfig frame) {
    // Logged with a null message so only the exception carries the details.
    log.error(null, e);
    // The message text includes e.getMessage(); a null message appends the text "null".
    ErrorDialogs.showError("Processing Command", new LineLookup(40, 50, 60).wrap("An I/O-error occured.\n\nDetails:\n" + e.getMessage()), null, frame);
  }


  /**
   * Sichert einen Datei-Fehler, in dem die betroffene Datei umbenannt und in die Liste der fehlerhaften Dateien aufgenommen
   * wird.
   * <p>
   * Die umbenannte Quelle der betroffenen Datei erhält als Namenszusatz ein ".corrupt".
   * 
   * @param e            Eingetretene Exception
   * @param file         Betroffene Datei
   * @param corruptFiles Liste der fehlerhaften Dateien
   */
  public static void quarantineCorruptFile(final Exception e, final File file, final Log log, final Set corruptFiles)
  {
    // The corrupt copy lives beside the original, e.g. /a/b.xml becomes /a/b.xml.corrupt.
    final String fileName = file.getAbsolutePath();
    final File corruptFile = new File(fileName + ".corrupt");
    // The renameTo result is ignored, so the file is recorded as corrupt and logged even if the
    // rename did not happen.
    new File(fileName).renameTo(corruptFile);
    log.error("Error reading file " + fileName, e);
    // The original File object is added, not the renamed one.
    corruptFiles.add(file);
  }

  /**
   * Setzt dem Anwender Informationen zu einer fehlenden Datei.
   * 
   * @param e     Eingetretene Exception
   * @param file  Betroffene Datei
   * @param log   Fehlermeldungen werden hierhin gesendet
   */
  public static void logMissingFile(final FileNotFoundException e, final File file, final Log log) {
    // Only logs a warning; nothing here creates the file.
    log.warn("File '" + file + "' not found. It will be created automatically. Details: " + e.getMessage());
  }
}
