/*
 * Resets the color pickers to the defaults a new ConflictColorOptions reports; nothing is saved
 * until ColorSettings2.saveTo runs.
 */
package nortania;

final class ResetAction2 extends BaseAction {
    private ColorSettings2 owner;

    ResetAction2(ColorSettings2 t) {
        this.owner = t;
    }

    @Override
    public final void perform() {
        this.owner.loadFrom(new ConflictColorOptions());
    }
}
