package nortania;

final class ViewFactory implements Creator {

  public final Persistable create() {
	// Each call returns a new UpdateCheckSettings instance.
	return new UpdateCheckSettings();
  }
}
