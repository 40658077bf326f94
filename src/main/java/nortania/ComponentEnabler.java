/*
 * Drives the enabled and visible state of dependent fields from controller components. A subclass
 * answers computeActive, and update passes that answer to every Enablement in states, along with a
 * list of components that can take the focus. update changes visibility when a controller reports
 * a value through onValue, and leaves it alone on any property change of a source component.
 * Disabling something that holds the focus is postponed with invokeLater, so DeferredStateChange
 * or DeferredDisable can move the focus first. The factories build an enabler, run update once,
 * then subscribe it.
 */
package nortania;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;

/**
 * Utility for implementing component enabling logic.
 */
public abstract class ComponentEnabler implements PropertyChangeListener, ValueListener2
{
  /**
   * Controller panels this instance listens to for property changes; when there is exactly one, it
   * is also the focus fallback.
   */
  private final List sources;
  /**
   * States are updated in this order, which also decides which one takes the focus.
   */
  private final List states;
  /**
   * Focus fallback built by withSource; null until the first call.
   */
  private List extraSources;

  protected abstract boolean computeActive();

  public static Enablement forField(final ToggleBase field)
  {
    // Deferrable, not immediate: the field can take the focus in update's scan, and setState is
    // called without visibility changes.
    return new FieldState(field,true,false);
  }

  public static Enablement forComponent(final JComponent component)
  {
    return new ComponentState(component);
  }

  public static ComponentEnabler linkController(final CheckBoxToggle controller, final Enablement... states)
  {
    final ComponentEnabler result = new ComponentGroupEnabler(Collections.singletonList(
      controller.getSecondaryPanel()),states,controller);
    // Runs once with changeVisibility false, so the states get the current value but no field is
    // focused.
    result.update(false);
    controller.addListener(result);
    return result;
  }

  public static ComponentEnabler linkList(final RadioOption2 control, final Enablement... states)
  {
    final List radioOptions = Collections.singletonList(control);
    final List controls = new ArrayList();
    for (final Iterator i = radioOptions.iterator(); i.hasNext();)
    {
      final RadioOption2 o = (RadioOption2)i.next();
      controls.add(o.getSecondaryPanel());
    }
    // The secondary panels are the listened sources, while the options themselves decide the
    // active state.
    final ComponentEnabler result = new ListEnabler(controls,states,radioOptions);
    result.update(false);
    for (final Iterator i = radioOptions.iterator(); i.hasNext();)
    {
      final RadioOption2 o = (RadioOption2)i.next();
      o.addListener(result);
    }
    return result;
  }

  /**
   * Returns false if the control is a grouped radio button and a button of its group owns
   * the focus; this is only checked on some platforms.
   */
  public static boolean isGroupFocused(final RadioOption2 control)
  {
    final JComponent results = control.getSecondaryPanel();
    if (Platform.isAppleLookAndFeel() && results instanceof JRadioButton)
    {
      final JRadioButton button = (JRadioButton)results;
      final ButtonModel model = button.getModel();
      if (model instanceof DefaultButtonModel && ((DefaultButtonModel)model).getGroup()!=null)
      {
        final DefaultButtonModel buttonModel = (DefaultButtonModel)model;
        final Enumeration enumeration = buttonModel.getGroup().getElements();
        while(enumeration.hasMoreElements())
        {
          final AbstractButton otherButton = (AbstractButton)enumeration.nextElement();
          if (otherButton.isFocusOwner())
            return false;
        }
      }
    }
    return true;
  }

  public static void setState(@NotNull final ToggleBase field, final boolean enabled, @NotNull final PanelProvider panelProvider)
  {
    setComponentState(field,enabled,panelProvider.getSecondaryPanel());
  }

  private static void setComponentState(@NotNull final ToggleBase field, final boolean enabled, @NotNull final JComponent component)
  {
    setState(field,enabled,false,Collections.singletonList(component));
  }

  public static void setStateAll(@NotNull final ToggleBase field, final boolean enabled, @NotNull final PanelProvider... panelProviders)
  {
    final List result = new ArrayList(panelProviders.length);
    for (int i = 0; i<panelProviders.length; i++)
      result.add(panelProviders[i].getSecondaryPanel());
    setState(field,enabled,false,result);
  }

  public static void setState(@NotNull final ToggleBase field, final boolean enabled, final boolean changeVisibility,
    @NotNull final List components)
  {
    // Does nothing when the field already has the requested state, so repeated updates cost
    // nothing.
    if (field.isEnabledState()==enabled)
      return;

    // Only disabling is postponed, and only when the focus is inside the field's control and there
    // is a list to move it to; with an empty list the field is disabled at once.
    if (!enabled && hasFocus(field) && !components.isEmpty())
    {
      SwingUtilities.invokeLater(new DeferredStateChange(components,field,changeVisibility));
      return;
    }

    applyVisibility(field,enabled,changeVisibility);
  }

  /**
   * Does not call update: computeActive may read subclass fields, so the factories call update
   * once the subclass is built.
   */
  ComponentEnabler(@NotNull final List sources, final Enablement... states)
  {
    this.sources = sources;
    this.states = Arrays.asList(states);
    for (final Iterator i = sources.iterator(); i.hasNext();)
    {
      final JComponent component = (JComponent)i.next();
      component.addPropertyChangeListener(this);
    }
  }

  public final void onValue(final PanelProvider panelProvider)
  {
    update(true);
  }

  public final void propertyChange(final PropertyChangeEvent e)
  {
    update(false);
  }

  private void update(final boolean changeVisibility)
  {
    if (this==null)
      System.out.print("");
    final boolean active = computeActive();
    // extraSources is used if withSource was called, else the sources when there is exactly one,
    // else an empty list. The empty list makes the states disable at once even when focused; for
    // example, two sources and no withSource give an empty list.
    final List activeComponents = extraSources != null
      ? extraSources : sources.size()==1
      ? sources : Collections.emptyList();
    for (final Iterator i = states.iterator(); i.hasNext();)
    {
      final Enablement enablement = (Enablement)i.next();
      enablement.applyState(active,activeComponents);
    }
    // If a source is visible, stop at the first state that handles the activation.
    if (active && changeVisibility)
    {
      // If every source panel is hidden, no field is focused.
      boolean anyVisible = false;
      for (final Iterator i = sources.iterator(); i.hasNext();)
      {
        final JComponent c = (JComponent)i.next();
        if (c.isVisible())
        {
          anyVisible = true;
          break;
        }
      }
      if (!anyVisible)
        return;
      // shouldDefer may act: a FieldState from forField focuses its field and returns true, so
      // only the first such state gets the focus.
      for (final Iterator i = states.iterator(); i.hasNext();)
      {
        final Enablement enablement = (Enablement)i.next();
        if (enablement.shouldDefer())
          return;
      }
    }
  }

  @NotNull
  public final ComponentEnabler withSource(@NotNull final PanelProvider panelProvider)
  {
    return withComponent(panelProvider.getSecondaryPanel());
  }

  @NotNull
  private ComponentEnabler withComponent(@NotNull final JComponent extra)
  {
    // The first call seeds the list with the single source so it stays a fallback. For example,
    // sources [A] then withSource(B) give [A, B], while two sources give just [B].
    if (extraSources==null)
    {
      extraSources = new ArrayList(2);
      if (sources.size()==1)
        extraSources.addAll(sources);
    }
    extraSources.add(extra);
    return this;
  }

  /**
   * Picks the first enabled, window-visible button that has a DefaultButtonModel. An ungrouped
   * button is returned itself. A grouped one yields the first focusable member of its group, which
   * may be another button, and a group with none falls through to the next component. Returns null
   * when nothing qualifies.
   */
  static JComponent findFocusable(@NotNull final List components)
  {
    for (final Iterator i = components.iterator(); i.hasNext();)
    {
      final JComponent component = (JComponent)i.next();
      if (!component.isEnabled() || !(component instanceof AbstractButton)||
        !ComponentUtils.isVisibleToWindow(component))
        continue;
      final AbstractButton button = (AbstractButton)component;
      final ButtonModel model = button.getModel();
      if (!(model instanceof DefaultButtonModel))
        continue;
      final DefaultButtonModel buttonModel = (DefaultButtonModel)model;
      final ButtonGroup group = buttonModel.getGroup();
      if (group==null)
        return button;
      for (final Enumeration e = group.getElements(); e.hasMoreElements();)
      {
        final AbstractButton otherButton = (AbstractButton)e.nextElement();
        if (otherButton.isFocusable())
          return otherButton;
      }
    }
    return null;
  }

  /**
   * True when the field's control is the focus owner or one of its ancestors.
   */
  private static boolean hasFocus(final ToggleBase field)
  {
    final JComponent fieldControl = field.getSecondaryPanel();
    for (Component focusOwner = FocusManager.getCurrentManager().getFocusOwner();
      focusOwner!=null; focusOwner = focusOwner.getParent())
    {
      if (fieldControl==focusOwner)
        return true;
    }
    return false;
  }

  /**
   * Sets the field state; with changeVisibility it also shows or hides the label panel, if any,
   * and the control panel.
   */
  static void applyVisibility(final ToggleBase field, final boolean enabled,
    final boolean changeVisibility)
  {
    field.setEnabledState(enabled);
    if (changeVisibility)
    {
      final JComponent topControl = field.getPrimaryPanel();
      if (topControl!=null)
        topControl.setVisible(enabled);
      field.getSecondaryPanel().setVisible(enabled);
    }
  }
}
