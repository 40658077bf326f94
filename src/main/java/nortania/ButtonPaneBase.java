/*
 * Places buttons into a GridBuilder and tracks the spacing that goes before each one. A subclass's
 * layout calls addButtons for each list of buttons. Between groups it calls beginRow or
 * beginIndentedRow, which ask for a resizable gap before the next button. endRow adds an empty
 * resizable entry when a group was started but no button followed it. The flags carry state
 * between these calls, so their order determines the spacing.
 */
package nortania;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.UIManager;

abstract class ButtonPaneBase {
  private final DialogSpaces spacing;
  private boolean rowStarted;
  private boolean gapPending;
  private int leadingGap;
  private final int minButtonWidth;
  private final ComponentHeader equalWidthGroup;
  private boolean hasButtons;

  public abstract void layout(final GridBuilder gridbuilder);

  protected ButtonPaneBase(final ButtonBar buttons) {
    ComponentHeader equalWidthGroup = null;
    // On the Apple look and feel the minimum width is fixed at 68 and widths are never equalized;
    // otherwise both settings come from UIManager keys.
    if (Platform.isAppleLookAndFeel()) {
      minButtonWidth = 68;
    } else {
      minButtonWidth = UIManager.getInt("ButtonPane.MinButtonWidth");
      if (UIManager.getBoolean("ButtonPane.MakeButtonsEquallyWide")) {
        equalWidthGroup = new ComponentHeader();
      }
    }
    this.equalWidthGroup = equalWidthGroup;
    this.spacing = DialogSpaces.getInstance();
  }

  protected final void beginRow() {
    rowStarted = true;
    gapPending = true;
    // The group gap is non-zero only if some button was already added, so a group at the very
    // start gets a zero-width resizable entry.
    leadingGap = hasButtons ? spacing.getHorizontalGap() : 0;
  }

  protected final void beginIndentedRow() {
    rowStarted = true;
    gapPending = true;
    // Indented groups use a fixed 24 instead of the standard horizontal gap.
    leadingGap = hasButtons ? 24 : 0;
  }

  protected final void addButtons(final List<AbstractButton> buttons, final GridBuilder builder) {
    if (buttons == null) {
      return;
    }
    for (AbstractButton b : buttons) {
      // The first button after beginRow gets the pending resizable gap, and later buttons get the
      // standard gap. Only the very first button ever added gets nothing before it, because
      // rowStarted is set after each button.
      if (rowStarted) {
        if (gapPending) {
          builder.getResizableHeight(leadingGap);
          gapPending = false;
        } else {
          builder.getHeight(spacing.getHorizontalGap());
        }
      }
      // equalWidthGroup is null unless the look and feel asks for equally wide buttons.
      builder.add(b, 0, builder.getHeightStretchIfRequired(minButtonWidth, equalWidthGroup));

      hasButtons = true;
      rowStarted = true;
    }
  }

  public final void endRow(final GridBuilder builder) {
    if (rowStarted && gapPending) {
      builder.getResizableHeight(0);
    }
  }
}
