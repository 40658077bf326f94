/*
 * Action that rereads the directory tree from disk through FileTree.reload.
 */
package nortania;

final class RefreshAction2 extends BaseAction {

	private final FileTree tree;

	public RefreshAction2(FileTree owner) {
		Log2.checkNotNull(owner);
		this.tree = owner;
		this.setName(UiStrings.getDirChooserRefresh());
	}

	@Override
	public final void perform() {
		tree.reload();
	}
}
