package nortania;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Notifies the update callback after a delay when a document of the group
 * changes or the callback is set.
 */
public final class DelayedUpdater extends DelayedTask implements
	PropertyChangeListener, DocumentListener
{
	//
	// Fields
	//

	private UpdateCallback callback;

	//
	// Constructors
	//

	public DelayedUpdater(EditorActionSource group, int delay)
	{
		// The delay argument is not used; the base is always given 250.
		super(250, true);

		for (CodeViewport unit : group.getActionContext())
		{
			EditorTextArea editor = unit.getEditor();
			// Each editor needs a document at construction time.
			editor.getEditorDocument().addDocumentListener(this);
			editor.addPropertyChangeListener(this);
		}
	}

	//
	// DelayedTask interface
	//

	@Override
	public final void execute()
	{
		if (callback != null)
			callback.onUpdate();
	}

	//
	// DocumentListener interface
	//

	public final void insertUpdate(DocumentEvent e)
	{
		trigger();
	}

	public final void removeUpdate(DocumentEvent e)
	{
		trigger();
	}

	public final void changedUpdate(DocumentEvent e)
	{
		trigger();
	}

	//
	// PropertyChangeListener interface
	//

	public final void propertyChange(PropertyChangeEvent evt)
	{
		if (!evt.getPropertyName().equals("document"))
			return;

		((SearchDocument) evt.getOldValue()).removeDocumentListener(this);
		((SearchDocument) evt.getNewValue()).addDocumentListener(this);
	}

	//
	// Public methods
	//

	/**
	 * Sets the update callback.
	 */
	public final void setCallback(UpdateCallback callback)
	{
		this.callback = callback;
		// Setting a callback also schedules a run, so it sees the current state without waiting
		// for an edit.
		trigger();
	}
}
