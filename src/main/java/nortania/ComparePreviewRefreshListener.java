/*
 * Adapts the controller to Refreshable2: each refresh reloads the current selection's preview
 * through refresh(null).
 */
package nortania;

final class ComparePreviewRefreshListener implements Refreshable2 {

	private ComparePreviewController controller;

    ComparePreviewRefreshListener(ComparePreviewController controller) {
        this.controller = controller;
    }

    public final void refresh() {
        this.controller.refresh((Boolean) null);
    }
}
