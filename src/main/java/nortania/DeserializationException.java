package nortania;

/**
 * Signals a failure while converting persistable objects to an XML document.
 */
final class DeserializationException
    extends SettingsException
{
  /**
   * Carries only a message; there is no cause argument.
   */
  public DeserializationException(String message)
  {
    super(message);
  }
}
