/*
 * Start button action: runs compare on the tab whose radio is selected, checking file, then merge,
 * then profile. A validation ActionException is shown through ErrorReporter2 instead of
 * propagating.
 */
package nortania;

final class OpenAction extends BaseAction {
  private WelcomeFrame owner;
  OpenAction(final WelcomeFrame owner) {
    this.owner = owner;
  }
  @Override
  public final void perform() {
    try {
      if (this.owner.fileTab.isSelected()) {
        this.owner.fileTab.compare(this.owner, this.owner.session);
        return;
      }
      if (this.owner.mergeTab.isSelected()) {
        this.owner.mergeTab.compare(this.owner, this.owner.session);
        return;
      }
      if (this.owner.profileTab.isSelected()) {
        this.owner.profileTab.compare(this.owner, this.owner.session);
      }
    }
    catch (ActionException ex) {
      new ErrorReporter2(this.owner.context).report(ex);
    }
  }
}
