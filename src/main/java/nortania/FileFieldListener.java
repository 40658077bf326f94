package nortania;

/**
 * Forwards value changes of the text field to the file field.
 */
final class FileFieldListener implements ValueListener2
{
  private FileField field;

  FileFieldListener(final FileField field)
  {
    this.field = field;
  }

  /**
   * The panel argument is ignored; every change is forwarded.
   */
  public final void onValue(final PanelProvider panelProvider)
  {
    field.fireChanged();
  }
}
