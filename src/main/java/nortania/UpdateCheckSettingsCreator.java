/*
 * Creator whose create returns a new UpdateCheckSettings on each call.
 */
package nortania;

final class UpdateCheckSettingsCreator implements Creator {

  public final Persistable create() {
    return new UpdateCheckSettings();
  }
}
