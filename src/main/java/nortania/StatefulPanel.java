/*
 * Task base class that binds a Persistable through an ObjectCloner. attach builds the cloner and
 * applies its result, doWork restores from that result, and onSuccess calls restore on the cloner
 * before the inherited success handling. doWork and onSuccess use state without a null check, so
 * attach must come first; convertState returns null until then.
 */
package nortania;

public abstract class StatefulPanel extends GuardedTask {
	private ObjectCloner state;

	protected abstract void restoreState(Persistable persistable);

	protected abstract void applyState(Persistable persistable);

	protected StatefulPanel(ErrorReporter2 parent) {
		super(parent);
	}

	@Override
	protected final void doWork() {
		restoreState(state.getResult());
	}

	@Override
	protected final void onSuccess() {
		state.restore();
		super.onSuccess();
	}

	public final void attach(Persistable persistable, ConfigurationNode mapping) {
		Log2.checkNotNull(persistable);
		Log2.checkNotNull(mapping);
		state = new ObjectCloner(persistable, mapping, (byte) 0);
		applyState(state.getResult());
	}

	protected final Persistable convertState(Persistable persistable) {
		if (state == null) {
			return null;
		}
		return state.mapObject(persistable);
	}
}
