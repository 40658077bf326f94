/*
 * Gives each text field, text area or editable combo box built by the factory methods its own
 * UndoManager. installOn records every undoable edit from the component's document and follows the
 * document if it is replaced. It also binds the undo and redo actions, with Z and Shift+Z on the
 * platform shortcut key, and stores the instance on the component so supportFor can find it. The
 * undo and redo actions change undoManager and then call updateActions. The text subclasses and
 * the combo listener clear the history when text is set from code or a combo action fires.
 */
package nortania;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;
import javax.swing.undo.UndoManager;

/**
  Keeps a separate undo history for each text component
  and binds undo and redo actions to it.
**/
public final class UndoSupport implements PropertyChangeListener, UndoableEditListener {

  static {
    LogManager.getLog("q.text.undo");
  }

  /**
   * A plain Object used as the client property key equals only itself, so no other property can
   * collide with it.
   */
  static private final Object undoKey = new Object();
  
  final UndoManager undoManager = new UndoManager();
  
  private final TextAction undoAction = new UndoAction3(this, "Undo");
  private final TextAction redoAction;
  
  
  static public JTextField createTextField() {
    UndoSupport support = new UndoSupport();
    UndoableTextField field = new UndoableTextField(support);
    support.installOn( field );
    return field;
  }
  
  static public JComboBox createComboBox(ComboBoxModel model) {
    JComboBox box = new JComboBox(model);
    box.setEditable(true);
    UndoSupport support = new UndoSupport();
    box.addActionListener( new ComboUndoListener(support) );
    // The cast expects the combo's editor component to be a text component, and the combo must be
    // editable for this to hold.
    JTextComponent text = (JTextComponent) box.getEditor().getEditorComponent();
    support.installOn( text );
    return box;
  }
  
  
  static public JTextArea createTextArea() {
    SwingThreads.assertEdt();
    UndoSupport support = new UndoSupport();
    UndoableTextArea area = new UndoableTextArea(support);
  
    try {
      // clear the focus traversal keys so Tab can be typed into the area
      Method method = area.getClass().getMethod("setFocusTraversalKeys",
        new Class[] {Integer.TYPE, Set.class} );
      method.invoke(area, new Integer( KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS ),
                  null);
      method.invoke(area, new Integer( KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS ),
                  null);
    } catch (NoSuchMethodException ignored) {
      // leave old accelerators
    } catch (IllegalAccessException ignore) {
      // leave old accelerators
    } catch (InvocationTargetException ignore) {
      // leave old accelerators
    }
    support.installOn( area );
    return area;
  }
  
  static public UndoSupport supportFor(final JTextComponent component) {
    if (component==null) return null;
    // Gives null for components not made by these factories, since only installOn stores the
    // property.
    return (UndoSupport) component.getClientProperty(undoKey);
  }

  
  private UndoSupport() {
    ObjectWriter.setAccelerator( undoAction, KeyStroke.getKeyStroke( KeyEvent.VK_Z, AcceleratorMask.shortcutMask ) );
    // updateActions must run after this line, because it also enables or disables redoAction.
    redoAction = new RedoAction3(this, "Redo");
    ObjectWriter.setAccelerator( redoAction, KeyStroke.getKeyStroke( KeyEvent.VK_Z, AcceleratorMask.shortcutMask | KeyEvent.SHIFT_MASK ) );
    updateActions();
  }

  public final void undoableEditHappened(final UndoableEditEvent e) {
    undoManager.addEdit(e.getEdit());
    updateActions();
  }


  /**
   * When a component gets a new document, the listener moves from the old document to the new one.
   * The history is kept, so it may still hold edits made on the old document.
   */
  public final void propertyChange(final PropertyChangeEvent evt) {
    if ("document".equals(evt.getPropertyName())) {
      final Object oldDoc = evt.getOldValue();
      if (oldDoc instanceof Document) {
        final Document doc = (Document) oldDoc;
        doc.removeUndoableEditListener( this );
      }
      Object newValue = evt.getNewValue();
      if (newValue instanceof Document) {
        final Document doc = (Document) newValue;
        doc.addUndoableEditListener( this );
      }
    }
  }
  
  public final boolean canUndo() {
    return undoManager.canUndo();
  }
  
  
  final void updateActions() {
    undoAction.setEnabled( undoManager.canUndo() );
    redoAction.setEnabled( undoManager.canRedo() );
  }

  
  /**
   * The client property is set last, so supportFor finds the instance only after the listeners and
   * key bindings are in place.
   */
  private void installOn(final JTextComponent component) {
    component.getDocument().addUndoableEditListener( this );
    component.addPropertyChangeListener( "document", this);
    ComponentUtils.bindActionDefault( component, undoAction );
    ComponentUtils.bindActionDefault( component, redoAction );
    component.putClientProperty( undoKey, this);
  }
  
}
