package nortania;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * The button row of a dialog. Buttons are collected in groups by their alignment, and getPanel
 * lays the groups out in one row: left to right the left group, a resizable gap, the right group
 * and the other group; right-to-left locales get the mirror image.
 * <p>
 * LEFT, EXTRA and SECONDARY buttons, the dangerous affirmation and check boxes go to the left
 * group; PRIMARY, AFFIRMATION, CANCEL and RIGHT buttons to the right group; OTHER buttons to the
 * other group. No alignment fills the center group. Within a group the creation order is kept.
 * Buttons must be added before getPanel is first called.
 */
public final class ButtonBar {
  /**
   * Package-visible so the button panes can read the groups; a null group has no buttons.
   */
  List<AbstractButton> otherButtons;
  List<AbstractButton> leftButtons;
  List<AbstractButton> centerButtons;
  List<AbstractButton> rightButtons;
  private JComponent panel;

  public ButtonBar() {
  }

  public final JButton createButton(final BaseAction action, final ButtonAlignment alignment) {
    JButton button = ButtonFactory.createButton(action);
    bindButton(button, alignment);
    return button;
  }

  public final void bindButton(final AbstractButton button, final ButtonAlignment alignment) {
    if (alignment == ButtonAlignment.OTHER) {
      otherButtons = add(otherButtons, button);
    } else if (alignment == ButtonAlignment.LEFT || alignment == ButtonAlignment.EXTRA
        || alignment == ButtonAlignment.SECONDARY
        || alignment == ButtonAlignment.AFFIRMATION_DANGEROUS) {
      leftButtons = add(leftButtons, button);
    } else {
      // Every other alignment, including null, goes to the right group.
      rightButtons = add(rightButtons, button);
    }
  }

  public final void addCheckBox(final JCheckBox checkBox) {
    leftButtons = add(leftButtons, checkBox);
  }

  /**
   * Built on the first call; null when the bar has no buttons. The left and right arrow keys
   * move the focus between the buttons of the bar.
   */
  public final JComponent getPanel() {
    // The panel is cached, so buttons added after the first call are never shown.
    if (panel == null && hasButtons()) {
      GridBuilder builder = new GridBuilder();
      // The single row of the bar.
      builder.getWidth(0);
      // The pane is chosen from the default locale, not from the orientation of any component.
      ButtonPaneBase pane = ComponentOrientation.getOrientation(Locale.getDefault()).isLeftToRight()
          ? (ButtonPaneBase) new ReverseButtonPane(this) : new ForwardButtonPane(this);
      pane.layout(builder);
      pane.endRow(builder);
      // Each group gets its own pair of actions. The target is whatever the focus traversal policy
      // puts after or before the button.
      bindArrowKeys(otherButtons);
      bindArrowKeys(leftButtons);
      bindArrowKeys(centerButtons);
      bindArrowKeys(rightButtons);
      panel = builder.build();
    }
    return panel;
  }

  private boolean hasButtons() {
    return otherButtons != null || leftButtons != null || centerButtons != null
        || rightButtons != null;
  }

  private void bindArrowKeys(final List<AbstractButton> buttons) {
    if (buttons == null) {
      return;
    }
    FocusNavigationAction next = new FocusNext(this);
    FocusNavigationAction previous = new FocusPrevious(this);
    // Both keys are bound only while the button itself has the focus.
    for (AbstractButton button : buttons) {
      button.getInputMap(JComponent.WHEN_FOCUSED)
          .put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "focusNextButton");
      button.getInputMap(JComponent.WHEN_FOCUSED)
          .put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "focusPreviousButton");
      button.getActionMap().put("focusNextButton", next);
      button.getActionMap().put("focusPreviousButton", previous);
    }
  }

  private static List<AbstractButton> add(List<AbstractButton> group,
      final AbstractButton button) {
    // A group is created with its first button, so an empty group stays null.
    if (group == null) {
      group = new ArrayList<AbstractButton>();
    }
    group.add(button);
    return group;
  }

  private static final class FocusNext extends FocusNavigationAction {
    FocusNext(final ButtonBar buttons) {
      super("focusNextButton", buttons);
    }

    @Override
    protected final Component chooseFocusTarget(final FocusTraversalPolicy policy,
        final Container container, final AbstractButton button) {
      return policy.getComponentAfter(container, button);
    }
  }

  private static final class FocusPrevious extends FocusNavigationAction {
    FocusPrevious(final ButtonBar buttons) {
      super("focusPreviousButton", buttons);
    }

    @Override
    protected final Component chooseFocusTarget(final FocusTraversalPolicy policy,
        final Container container, final AbstractButton button) {
      return policy.getComponentBefore(container, button);
    }
  }
}
