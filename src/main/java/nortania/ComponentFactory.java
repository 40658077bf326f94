/*
 * Builds plain labels and read-only text areas that act as labels, sized to fit their text.
 * createWrappedLabel measures the text unwrapped and, if it is too wide, turns on word wrap and
 * calls searchWrapWidth. That method narrows the width step by step while the wrapped height stays
 * the same, then fixes the area at the result. measureMaxWordWidth sets the lower bound for
 * wrapping so that no single word gets split.
 */
package nortania;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public final class ComponentFactory
  extends JTextArea {

  static
  {
    final Color lineColor = UIManager.getColor("Label.foreground");
    final Border separatorBorder
      = new MatteBorder(0,0,1,0, lineColor);
    final Border bottomPadding
      = new EmptyBorder(0,1,1,1);

    final Border compoundBorder = new CompoundBorder(
      separatorBorder, bottomPadding);
  }


  /**
  Creates a read-only text label that wraps its text
  when it is wider than maxDefaultWidth.

  @param text  the value of the label
  @param maxDefaultWidth  maximum width to display on one line,
  before autowrapping
  **/
  static public JComponent createWrappedLabel(final String text,
   final Font lineMetrics1, final int maxDefaultWidth) {
    // Each debug message is built only when debug output is on, so the string joins cost nothing
    // otherwise.
    final Log log = LogManager.getLog("q.textLabel.autoWrapping");
    if (log.isDebugEnabled()) {
      log.debug("'"+text+"' - maxDefaultWidth="+maxDefaultWidth);
    }
    final JTextArea textLabel = new JTextArea(text);

    textLabel.setEditable(false);
    textLabel.setFocusable(false);
    textLabel.setOpaque(false);
    textLabel.setMargin(new Insets(0,0,0,0));
    textLabel.setFont( lineMetrics1 );
    textLabel.setBorder(ComponentUtils.emptyBorder);
    final Color clear=new Color(0,0,0,0);
    textLabel.setBackground(clear);

    final Dimension preferredSize = textLabel.getPreferredSize();
    if (log.isDebugEnabled())
      log.debug(" preferredSize for text="
        +preferredSize.width +"x"+ preferredSize.height);
    // Text that fits on one line keeps its natural size, and no wrapping or search is done.
    if ( preferredSize.width <= maxDefaultWidth ) {
      if (log.isDebugEnabled())
        log.debug(" already smaller than maxDefaultWidth");
      final Dimension size = preferredSize;
      ComponentUtils.applySize( textLabel, size );
      return textLabel;
    }

    // never wrap narrower than the widest word
    final int maxWordWidth = ComponentFactory.measureMaxWordWidth(text,
      lineMetrics1);
    // For example, with maxDefaultWidth 150 and a widest word of 180 pixels, wrapping starts at
    // 180.
    final int wrapWidth = Math.max( maxDefaultWidth, maxWordWidth );

    textLabel.setLineWrap(true);
    textLabel.setWrapStyleWord(true);
    final Dimension SizeMax = new Dimension
      (wrapWidth,Integer.MAX_VALUE);
    // With line wrap on, a text area works out its preferred height from its current width, so the
    // width is set first and the height left unbounded.
    textLabel.setSize( SizeMax );
    final Dimension minimalSize = new Dimension(1,1);
    textLabel.setMinimumSize( minimalSize );

    final Dimension preferredSize2 = textLabel.getPreferredSize();
    // This is the height of the text wrapped at wrapWidth; the search below keeps it while it
    // makes the area narrower.
    final int minHeight = preferredSize2.height;
    if (log.isDebugEnabled())
      log.debug(" minHeight="+minHeight);

    // The lower bound 10 must be less than wrapWidth, which the check at the start of
    // searchWrapWidth demands.
    ComponentFactory.searchWrapWidth(text,10, wrapWidth,minHeight,
      textLabel, true);
    return textLabel;
  }


  /**
  Searches for the smallest width at which the text area
  still has expectedHeight and applies that size.
  @param text used for logging
  **/
  static public void searchWrapWidth(final String text, final int minimalWidth,
   final int hardMaxWrapWidth, final int expectedHeight,
   final JTextArea textLabel, final boolean attemptRepairOfError) {
    Log2.check( minimalWidth < hardMaxWrapWidth );
    final Log log2 = LogManager.getLog("q.textLabel.autoWrapping");
    int min2 = minimalWidth;
    int maxWrapWidth2 = hardMaxWrapWidth;

    // binary search between minimalWidth and hardMaxWrapWidth
    while ( (maxWrapWidth2 - min2) > 1 ) {
      // min2 is a width that was too narrow and maxWrapWidth2 one that fitted. For example, with
      // bounds 10 and 200 the first trial is (10+1+200)/2 = 105.
      final int trialWidth = (min2 + 1 + maxWrapWidth2)/2;
      final Dimension SizeMax2 = new Dimension( trialWidth,Integer.MAX_VALUE );
      textLabel.setSize( SizeMax2 );
      final Dimension preferredSize2 = textLabel.getPreferredSize();
      if (log2.isDebugEnabled())
        log2.debug(" preferredSize for width="+trialWidth
          +": "+preferredSize2.width +"x"+ preferredSize2.height);
      // detect problems
      if (attemptRepairOfError
       && preferredSize2.height < expectedHeight) {
        log2.error("error detecting size for following text"
          +" (maxDefaultWidth = "+hardMaxWrapWidth+")");
        log2.error(AppSettings.quote(text));
        break;
      }
      final int trialHeight = preferredSize2.height;
      if ( trialHeight > expectedHeight ) {
        min2 = trialWidth;
      } else maxWrapWidth2=trialWidth;
    }

    // Once the bounds are 1 apart, min2+1 is the narrowest width tried that still gave
    // expectedHeight, or hardMaxWrapWidth if no narrower width did.
    final int effectiveWrapWidth = min2 + 1;
    if (log2.isDebugEnabled())
      log2.debug(" preferredSize for '"+text+"': "
      +effectiveWrapWidth+"x"+expectedHeight);
    final Dimension finalSize = new Dimension
      (effectiveWrapWidth, expectedHeight);
    ComponentUtils.applySize( textLabel, finalSize);
  }



  public static JComponent createLabel(final String text, final Font labelFont) {
    final JLabel label = new JLabel(text);
    label.setFont(labelFont);
    return label;
  }

  /**
   * Splits only on spaces and newlines, so tabs stay inside words. Each word's width is measured
   * with a label that has no border. Empty text gives 0.
   */
  public static int measureMaxWordWidth(final String text, final Font lineMetrics)
  {
    final JLabel label2 = new JLabel();
    label2.setFont(lineMetrics);
    label2.setBorder(null);

    int maxWidth = 0;
    final String delims = " \n";
    final boolean returnDelimiters = false;
    final StringTokenizer tokenizer = new StringTokenizer(
      text, delims, returnDelimiters);
    while (tokenizer.hasMoreTokens()) {
      final String word = tokenizer.nextToken();
      label2.setText(word);
      final int preferredWidth = label2.getPreferredSize().width;
      maxWidth = Math.max(maxWidth, preferredWidth);
    }
    return maxWidth;
  }


}
