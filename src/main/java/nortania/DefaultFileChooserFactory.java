/*
 * File chooser factory whose chooser is the shared SyncToolWindow instance, and which passes no
 * name resolver to it.
 */
package nortania;

final class DefaultFileChooserFactory extends FileChooserFactory {

	DefaultFileChooserFactory(FileFilter2 filter, FileValidator validator, NameResolver hintProvider, String title) {
		super(filter, validator, null, title);
	}

	@Override
	protected final SyncToolWindow createChooser() {
		return SyncToolWindow.getInstance();
	}
}
