package nortania;

import java.util.Iterator;
import java.util.List;

/**
 * Keeps together control and flow for one or more radio buttons, enabling related
 * components when any of them is activated.
 */
final class ListEnabler extends ComponentEnabler
{
  /**
   * Kind of controller, list of Options.
   */
  private List sources;

  /**
   * @param sources          radio buttons controlling the components.
   */
  ListEnabler(final List controls, final Enablement[] states, final List sources)
  {
    // This sources field holds the options; the superclass receives the buttons.
    super(controls,states);
    this.sources = sources;
  }

  /**
   * Active if any option is both enabled and chosen; an empty list gives false.
   */
  protected final boolean computeActive()
  {
    for (final Iterator i = sources.iterator(); i.hasNext();)
    {
      final RadioOption2 radioOption = (RadioOption2)i.next();
      if (radioOption.isEnabledState() && radioOption.isChosen())
        return true;
    }
    return false;
  }
}
