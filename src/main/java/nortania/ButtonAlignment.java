/*
 * Defines named button placement constants in the typesafe-enum style. The private constructor
 * means only these nine instances can exist, so they can be compared by identity, and toString
 * gives back the name each was built with.
 */
package nortania;

public final class ButtonAlignment {
  public static final ButtonAlignment AFFIRMATION = new ButtonAlignment("AFFIRMATION");
  public static final ButtonAlignment AFFIRMATION_DANGEROUS = new ButtonAlignment("AFFIRMATION_DANGEROUS");
  public static final ButtonAlignment CANCEL = new ButtonAlignment("CANCEL");
  public static final ButtonAlignment OTHER = new ButtonAlignment("OTHER");
  public static final ButtonAlignment PRIMARY = new ButtonAlignment("PRIMARY");
  public static final ButtonAlignment SECONDARY = new ButtonAlignment("SECONDARY");
  public static final ButtonAlignment LEFT = new ButtonAlignment("LEFT");
  public static final ButtonAlignment RIGHT = new ButtonAlignment("RIGHT");
  public static final ButtonAlignment EXTRA = new ButtonAlignment("EXTRA");

  private final String name;

  private ButtonAlignment(String name) {
    this.name = name;
  }

  @Override
  public final String toString() {
    return name;
  }
}
