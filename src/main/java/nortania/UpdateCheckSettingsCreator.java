package nortania;

final class UpdateCheckSettingsCreator implements Creator {

  public final Persistable create() {
	// Each call returns a new UpdateCheckSettings instance.
	return new UpdateCheckSettings();
  }
}
