/*
 * Label that takes its fixed size from the text "..." and then starts out empty, with tooltips
 * turned on.
 */
package nortania;

import javax.swing.ToolTipManager;

public class EllipsisLabel
  extends TruncatingLabel {

  public EllipsisLabel() {
    this(null);
  }

  private EllipsisLabel(final String optionalFullText) {
    // The text must be set before fixSize so that the size is measured from the ellipsis, and it
    // is cleared afterwards.
    setText("..."); // just for layout
    ComponentUtils.fixSize(this);
    ToolTipManager.sharedInstance().registerComponent(this);
    setText(null);
  }


}
