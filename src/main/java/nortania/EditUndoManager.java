/*
 * Keeps undo and redo stacks of edit records for one editor text area. The stacks are filled from
 * document insert and remove events and replayed by the undo and redo actions built here. Markers
 * remember the top record at a given moment, so callers can ask whether the text has changed
 * since. Replacing the editor's document moves the listener, empties both stacks and resets every
 * marker to the empty state.
 */
package nortania;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public final class EditUndoManager implements PropertyChangeListener, DocumentListener {

  /**
   * Package-visible so the undo and redo actions can read the stack sizes for their enabled state.
   */
  final List undoEdits = new ArrayList();
  final List redoEdits = new ArrayList();

  /**
   * Maps each marker object to the top of the undo stack when it was set, with null meaning an
   * empty stack.
   */
  private final Map markers = new HashMap();

  private final EditorTextArea editor;

  private final BaseAction undoAction;
  private final BaseAction redoAction;

  /**
   * True while undo or redo replays records, so the document events they cause are not recorded as
   * new edits.
   */
  private boolean applying;

  public EditUndoManager( final EditorTextArea editor ) {
    this.editor = (EditorTextArea) Log2.checkNotNull( editor );
    this.editor.addPropertyChangeListener( this );
    this.editor.getDocument().addDocumentListener( this );

    this.undoAction = new UndoAction2( this );
    this.undoAction.setName( "Undo" );
    this.undoAction.setDescription( "Undo last change." );
    // Shortcut-Z for undo and Shortcut-Shift-Z for redo, using the platform shortcut mask.
    this.undoAction.setKeyStroke( KeyStroke.getKeyStroke( KeyEvent.VK_Z, AcceleratorMask.shortcutMask ) );

    this.redoAction = new RedoAction2( this );
    this.redoAction.setName( "Redo" );
    this.redoAction.setDescription( "Redo last undone change." );
    this.redoAction.setKeyStroke( KeyStroke.getKeyStroke( KeyEvent.VK_Z, AcceleratorMask.shortcutMask | InputEvent.SHIFT_MASK ) );

    // Sets the initial enabled state of both actions while both stacks are still empty.
    updateActions();
  }

  public void propertyChange( final PropertyChangeEvent event ) {
    if( !event.getPropertyName().equals( "document" ) ) {
      return;
    }

    ((SearchDocument) event.getOldValue()).removeDocumentListener( this );
    ((SearchDocument) event.getNewValue()).addDocumentListener( this );

    this.undoEdits.clear();
    this.redoEdits.clear();

    // Clear undo and redo stack and redirect markers to default edit (null).
    Iterator marks = this.markers.keySet().iterator();
    while( marks.hasNext() ) {
      final Object mark = marks.next();
      this.markers.put( mark, null );
    }
  }

  public void insertUpdate( final DocumentEvent event ) {
    if( this.applying ) {
      return;
    }
    addEdit( (DocumentChangeEvent) event, true );
  }

  public void removeUpdate( final DocumentEvent event ) {
    if( this.applying ) {
      return;
    }
    addEdit( (DocumentChangeEvent) event, false );
  }

  public void changedUpdate( final DocumentEvent event ) {
    // Only insert and remove events are expected from the document; an attribute change is treated
    // as an error.
    throw new SyncException( "Changed event must not occur" );
  }

  public BaseAction getUndoAction() {
    return this.undoAction;
  }

  public BaseAction getRedoAction() {
    return this.redoAction;
  }

  public EditorTextArea getEditor() {
    return this.editor;
  }

  public void mark( final Object mark ) {
    Log2.checkNotNull( mark );
    final EditRecord top;
    if( this.undoEdits.isEmpty() ) {
      top = null;
    } else {
      top = (EditRecord) this.undoEdits.get( this.undoEdits.size() - 1 );
    }
    this.markers.put( mark, top );
  }

  /**
   * A marker never seen before is registered as the empty state, so it reports changes exactly
   * when the undo stack is non-empty.
   */
  public boolean hasChangesSince( final Object mark ) {
    Log2.checkNotNull( mark );
    if( !this.markers.containsKey( mark ) ) {
      this.markers.put( mark, null );
    }

    // If recorded edit record is not the last one in undo list (or if it's null, but the undo list is not empty), consider marker as dirty.
    final EditRecord recorded = (EditRecord) this.markers.get( mark );
    // Compares by identity: a marker set while record R is on top stays clean only while R is on
    // top, so undoing R or pushing a new record makes it dirty.
    if( this.undoEdits.isEmpty() ) {
      return recorded != null;
    } else {
      return this.undoEdits.get( this.undoEdits.size() - 1 ) != recorded;
    }
  }

  public void undo() {
    if( this.undoEdits.isEmpty() ) {
      return;
    }

    final TextRoot root = this.editor.getEditorDocument().getRoot();

    // Ignore edits applied via undo.
    this.applying = true;
    try {
      // Continue with the next edit as long as the undone one is flagged to be undone together with it.
      while( true ) {
        final EditRecord edit = (EditRecord) this.undoEdits.remove( this.undoEdits.size() - 1 );
        final boolean merged = edit.undo( root );
        this.redoEdits.add( edit );
        // A record that reports it belongs with the one below it, as the insert of a
        // delete-then-insert pair does, pulls that record along; the loop also stops on an empty
        // stack.
        if( !merged || this.undoEdits.size() <= 0 ) {
          break;
        }
      }
    } finally {
      this.applying = false;
    }

    updateActions();
  }

  public void redo() {
    if( this.redoEdits.isEmpty() ) {
      return;
    }

    final TextRoot root = this.editor.getEditorDocument().getRoot();

    // Ignore edits applied via redo.
    this.applying = true;
    try {
      // Continue with the next edit as long as the redone one is flagged to be redone together with it.
      while( true ) {
        final EditRecord edit = (EditRecord) this.redoEdits.remove( this.redoEdits.size() - 1 );
        final boolean merged = edit.redo( root );
        this.undoEdits.add( edit );
        if( !merged || this.redoEdits.size() <= 0 ) {
          break;
        }
      }
    } finally {
      this.applying = false;
    }

    updateActions();
  }

  private void updateActions() {
    this.undoAction.updateEnabled();
    this.redoAction.updateEnabled();
  }

  private void addEdit( final DocumentChangeEvent editEvent, final boolean insertion ) {
    // Any new edit discards the redo history.
    this.redoEdits.clear();

    final EditRecord edit = new EditRecord( this.editor, editEvent, insertion );

    // Allow to collapse consecutive edits if no marker relies on it.
    final EditRecord last;
    if( !this.undoEdits.isEmpty() ) {
      final EditRecord top = (EditRecord) VersionCheckPanel.getLast( this.undoEdits );
      EditRecord found = top;
      // Merging into the top record would change what a marker pointing at it means, so a marked
      // top is never merged into and the new record is pushed separately.
      loop:
      for( Iterator iter = this.markers.entrySet().iterator(); iter.hasNext(); ) {
        final Map.Entry entry = (Map.Entry) iter.next();
        final EditRecord mark = (EditRecord) entry.getValue();
        if( mark == null || mark != top ) {
          continue loop;
        }
        found = null;
        break loop;
      }
      last = found;
    } else {
      last = null;
    }

    // With no candidate, or a failed merge, the new record is pushed; a successful merge leaves
    // the stack size unchanged.
    if( last == null || !edit.merge( last ) ) {
      this.undoEdits.add( edit );
    }

    updateActions();
  }
}
