/*
 * Run by DelayedUpdater.execute after a delayed trigger, when a callback is set.
 */
package nortania;

public interface UpdateCallback
{
	void onUpdate();
}
