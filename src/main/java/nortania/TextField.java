/*
 * Editable combo-box editor. The combo box is built once, lazily, using the shared renderer and
 * this instance's SelectableListModel. Its editor field gets focus text selection, the popup menu
 * and the label target. Item events go through ComboItemListener, which uses itemChangePending so
 * a burst of selection changes fires one change later on the event thread. setHistory swaps the
 * list items while the change dispatcher is locked and then restores the text.
 */
package nortania;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Single-line text box with drop-down editable list of options. Always uses combo-box
 * widget.
 */
public class TextField extends TextFieldBase
{
  private final static ListCellRenderer renderer = new ObjectRenderer();

  private final SelectableListModel listModel = new SelectableListModel();
  private JComboBox comboBox;
  /**
   * Set by ComboItemListener while a change notification is queued, and cleared by
   * ComboItemResetTask just before fireChanged.
   */
  boolean itemChangePending;

  public TextField(String label)
  {
    super(label);
    // This already builds the combo box, because setColumnCount calls getComboBox and
    // getSecondaryPanel.
    setColumnCount(20);
  }

  @NotNull
  public final JTextComponent getTextComponent()
  {
    return ComponentUtils.getEditorField(getComboBox());
  }

  protected final JComponent createInputComponent()
  {
    return getComboBox();
  }

  protected final void configureMenu(final MenuBuilder menu)
  {
    final JTextField field = ComponentUtils.getEditorField(comboBox);
    menu.addItem(EditAction.createUndo(field));
    menu.updateSeparator();
    menu.addItem(EditAction.createCut(field));
    menu.addItem(EditAction.createCopy(field));
    menu.addItem(EditAction.createPaste(field));
    menu.updateSeparator();
    menu.addItem(EditAction.createSelectAll(field));
  }

  public final boolean isComplete()
  {
    return true;
  }

  protected final void onEnabledChanged()
  {
    final boolean enabled = isEnabledState();
    getPrimaryPanel().setEnabled(enabled);
    getComboBox().setEnabled(enabled);
  }

  public void setColumnCount(final int columns)
  {
    ComponentUtils.getEditorField(getComboBox()).setColumns(columns);
    // A count of zero or less leaves the minimum size alone. Otherwise the minimum becomes the
    // current preferred size, so the box cannot shrink below the column width.
    if (columns>0)
    {
      final JComponent control = getSecondaryPanel();
      control.setMinimumSize(control.getPreferredSize());
    }
  }

  private JComboBox getComboBox()
  {
    if (comboBox==null)
    {
      final TextField owner = this;
      final JComboBox result = UndoSupport.createComboBox(listModel);
      if (!JavaVersion.isJava16())
        result.setFocusable(false);
      result.setRenderer(renderer);
      final JTextField editor = ComponentUtils.getEditorField(result);
      // With filterNewlines, the document turns inserted newlines into spaces, which keeps the
      // text on one line.
      editor.getDocument().putProperty("filterNewlines", Boolean.TRUE);
      editor.addFocusListener(TextSelectionFocusHandler.getInstance());
      TextComponentPopupListener.install(editor,owner,false);
      result.addItemListener(new ComboItemListener(owner));
      owner.setLabelTarget(result);
      comboBox = result;
    }
    return comboBox;
  }

  public final void setSelectedValue(final Object value)
  {
    getComboBox().setSelectedItem(value);
  }

  public final void selectAll()
  {
    getTextComponent().selectAll();
  }

  /**
   * Null removes the limit, so the layout may stretch the box freely.
   */
  public final void setSizeLimit(final Dimension limit)
  {
    getComboBox().setMaximumSize(limit);
  }

  public final void setHistory(final List items, final boolean parseText)
  {
    // The dispatcher is locked around the model swap, and unlocking in finally means an exception
    // cannot leave it locked.
    getChangeDispatcher().lock();
    try
    {
      String text = getTextOrNull();
      listModel.clearElements();
      listModel.addAll(items);
      // Without parseText, the text from before the swap is put back. With it, the text is read
      // again after the new items are added, so whatever the swap left in the editor is kept.
      if (parseText)
        text = getTextOrNull();
      setText(text);
    }
    finally
    {
      getChangeDispatcher().unlock();
    }
  }

  public final void addItem(final Object item)
  {
    listModel.addElement(item);
  }
}
