package nortania;

/**
 * Called after the flag's value has changed.
 */
public interface FlagListener {
	void onChanged (ObservableFlag flag);
}
