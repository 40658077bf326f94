/*
 * Presents a selectable list model as a combo-box editor. The combo box built in
 * createInputComponent shows the model through the given renderer, and ComboSelectionListener
 * reports its selections as editor changes. Item accessors read the model directly, while
 * selecting by index or item goes through the combo box and then fires a change. Bulk item updates
 * run between lock and unlock of the change dispatcher.
 */
package nortania;

import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;

public class ChoiceModel extends Editor
{
  public ChoiceModel(String title)
  {
    this(title, new ObjectRenderer());
  }
  public ChoiceModel(String title, ListCellRenderer renderer)
  {
    super(title);
    model = new SelectableListModel();
    this.renderer = renderer;
  }
  @Override
  protected final JComponent createInputComponent()
  {
    JComboBox b = new JComboBox(model);
    b.addItemListener(new ComboSelectionListener( this));
    b.setRenderer(renderer);
    setLabelTarget(b);
    return b;
  }
  @Override
  public final boolean isExpanded()
  {
    return true;
  }
  public final int getItemCount()
  {
    return model.getSize();
  }
  public final int getSelectedIndex()
  {
    return model.indexOfSelectedItem();
  }
  public final Object getSelectedItem()
  {
    return model.getCurrentSelection();
  }
  public final Object getNonNullItem()
  {
    Object o = model.getCurrentSelection();
    if(o == null)
      throw new IllegalStateException("@NotNull method must not return null");
    else
      return o;
  }
  public final void setItems(List value)
  {
    getChangeDispatcher().lock();
    try
    {
      if(value == null)
        value = Collections.emptyList();
      model.setElements(value);
    }
    finally
    {
      // Unlocking in finally stops the dispatcher from staying locked if the model throws.
      getChangeDispatcher().unlock();
    }
  }
  public final void setSelectedIndex(int value)
  {
    // The secondary panel must be the combo box, or this cast fails; fireChanged is called
    // unconditionally after the update.
    JComboBox cmb = (JComboBox)getSecondaryPanel();
    cmb.setSelectedIndex(value);
    fireChanged();
  }
  public final void setSelectedItem2(Object item)
  {
    JComboBox cmb = (JComboBox)getSecondaryPanel();
    cmb.setSelectedItem(item);
    fireChanged();
  }
  public final void addItem(Object value)
  {
    // Null items are rejected, and unlike the bulk methods this call is not wrapped in the
    // dispatcher lock.
    Log2.checkNotNull(value);
    model.addElement(value);
  }
  public final void addItems(List values)
  {
    if(values == null)
      return;
    getChangeDispatcher().lock();
    try
    {
      model.addAll(values);
    }
    finally
    {
      getChangeDispatcher().unlock();
    }
  }
  public final void removeAllItems()
  {
    model.clearElements();
  }
  private final SelectableListModel model;
  private final ListCellRenderer renderer;
}
