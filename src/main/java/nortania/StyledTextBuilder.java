/*
 * Collects text fragments for a JIDE StyledLabel and sets the joined text on the label when flush
 * is called; reset clears both the text and the label's style ranges.
 */
package nortania;

import com.jidesoft.swing.StyledLabel;

import java.awt.Color;

/**
 * Builds the text of a {@link StyledLabel}.
 */
public final class StyledTextBuilder
{
  private static final Color defaultColor = null;

  private final StringBuilder text = new StringBuilder();
  private final StyledLabel label;

  /**
   * The run, colour and bold fields are only cleared by reset.
   */
  private int runStart;
  private Color currentColor;
  private int runLength;
  private boolean bold;

  public StyledTextBuilder(StyledLabel label)
  {
    this.label = (StyledLabel) Log2.checkNotNull(label);
  }

  public final void append(String fragment)
  {
    // Empty fragments add nothing.
    if (Strings.isEmpty(fragment))
      return;

    text.append(fragment);    
  }

  public final void reset()
  {
    text.setLength(0);
    label.clearStyleRanges();
    runStart = 0;
    currentColor = null;
    runLength = 0;
    bold = false;
  }

  /**
   * The text is not cleared afterwards, so later appends build on it until reset is called.
   */
  public final void flush()
  {
    label.setText(text.toString());
  }
}
