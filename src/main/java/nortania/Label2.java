package nortania;

/**
 * Immutable label; toString returns the text it was created with.
 */
public final class Label2 {
  private final String text;

  public Label2(String text) {
    this.text = text;
  }

  @Override
  public final String toString() {
    return this.text;
  }
}
