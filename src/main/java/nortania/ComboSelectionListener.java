/*
 * Forwards combo-box item events to the owning ChoiceModel, firing its change only when the state
 * change equals 1.
 */
package nortania;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ComboSelectionListener
    implements ItemListener
{
  ComboSelectionListener(ChoiceModel choiceModel)
  {
    owner = choiceModel;
  }
    public final void itemStateChanged(ItemEvent event)
    {
      if(event.getStateChange() == 1)
        owner.fireChanged();
    }

    private ChoiceModel owner;
}
