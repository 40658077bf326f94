/*
 * A boolean value that tells its registered FlagListeners, in registration order, whenever
 * setValue really changes it.
 */
package nortania;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ObservableFlag {
	private final List listeners;
	private boolean value;
	
	public ObservableFlag () {
		this.listeners = new ArrayList();
	}
	
	public ObservableFlag (boolean value) {
		this.listeners = new ArrayList();
		this.value = value;
	}
	
	public final boolean getValue () {
		return this.value;
	}
	
	public final void setValue (boolean value) {
		if (this.value != value) {
			// The value is stored before the loop, so listeners read the new state. Setting the
			// same value notifies no one, and a listener added twice is called twice.
			this.value = value;
			Iterator i = this.listeners.iterator();
			
			while (i.hasNext()) {
				FlagListener listener = (FlagListener)i.next();
				listener.onChanged(this);
			}
			
		}
	}
	
	public final void addListener (FlagListener listener) {
		this.listeners.add(listener);
	}
}
