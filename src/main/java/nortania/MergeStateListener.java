/*
 * Re-checks the owning MergeAction's enabled state whenever the observed flag changes, whatever
 * its new value.
 */
package nortania;

final class MergeStateListener implements FlagListener
{
   private MergeAction owner;

   MergeStateListener(MergeAction owner)
   {
      this.owner = owner;
   }

   public final void onChanged(ObservableFlag flag)
   {
      owner.updateEnabled();
   }
}
