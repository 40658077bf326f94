/*
 * Holds two or three viewports and tracks which one has focus. Each editor gets this group as its
 * focus and property-change listener, and focusGained sets the focused viewport to the editor that
 * owns focus, then refreshes every Refreshable4 listener. A focused viewport whose editor's
 * document is null is dropped lazily, on any property change or on getFocused. selectDefault
 * chooses a fallback focus.
 */
package nortania;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A group of two or three viewports. The group has an optional focused
 * content.
 */
public final class EditorGroup extends FocusAdapter implements
	PropertyChangeListener, Iterable<CodeViewport>
{
	//
	// Fields
	//

	private final List editors = new ArrayList();
	/**
	 * Refreshable4 objects that setFocused refreshes in the order they were added; adding one
	 * twice makes it refresh twice.
	 */
	private final List listeners = new ArrayList();

	private CodeViewport focused;

	//
	// Constructors
	//

	/**
	 * Constructs a 2-way group.
	 */
	public EditorGroup(CodeViewport editor1, CodeViewport editor2)
	{
		Log2.checkNotNull(editor1);
		Log2.checkNotNull(editor2);

		register(editor1);
		register(editor2);
	}

	/**
	 * Constructs a 3-way group.
	 */
	public EditorGroup(CodeViewport editor1, CodeViewport editor2,
		CodeViewport editor3)
	{
		Log2.checkNotNull(editor1);
		Log2.checkNotNull(editor2);
		Log2.checkNotNull(editor3);

		register(editor1);
		register(editor2);
		register(editor3);
	}

	//
	// PropertyChangeListener interface
	//

	public final void propertyChange(PropertyChangeEvent e)
	{
		clearIfDetached();
	}

	//
	// Iterable interface
	//

	public final Iterator<CodeViewport> iterator()
	{
		return new ReadOnlyIterator(editors);
	}

	//
	// FocusListener interface
	//

	@Override
	public final void focusGained(FocusEvent e)
	{
		for (Iterator i = editors.iterator(); i.hasNext();)
		{
			CodeViewport unit = (CodeViewport) i.next();
			if (unit.getEditor().isFocusOwner())
			{
				setFocused(unit);
				return;
			}
		}
		// No editor owns focus, so focus is cleared; the listeners are still refreshed.
		setFocused((CodeViewport) null);
	}

	public final CodeViewport getFocused()
	{
		clearIfDetached();
		return focused;
	}

	public final void setFocused(CodeViewport editor)
	{
		// Listeners are refreshed even when the value does not change.
		focused = editor;
		for (Iterator i = listeners.iterator(); i.hasNext();)
		{
			Refreshable4 listener = (Refreshable4) i.next();
			listener.refresh();
		}
	}

	public final EditorTextArea getFocusedEditor()
	{
		CodeViewport scroller = getFocused();
		return scroller != null ? scroller.getEditor() : null;
	}

	public final void addListener(Refreshable4 listener)
	{
		listeners.add(listener);
	}

	/**
	 * Focuses the first enabled and editable content, else the first enabled
	 * one.
	 */
	public final void selectDefault()
	{
		for (Iterator i = editors.iterator(); i.hasNext();)
		{
			CodeViewport unit = (CodeViewport) i.next();
			EditorTextArea editor = unit.getEditor();
			if (!editor.isEnabled() || !editor.isEditable())
				continue;
			setFocused(unit);
			return;
		}

		// This second pass also accepts read-only editors. For [read-only enabled, disabled] the
		// first pass finds nothing and this one picks the first viewport.
		for (Iterator i = editors.iterator(); i.hasNext();)
		{
			CodeViewport unit = (CodeViewport) i.next();
			EditorTextArea editor = unit.getEditor();
			if (!editor.isEnabled())
				continue;
			setFocused(unit);
			return;
		}

		setFocused((CodeViewport) null);
	}

	//
	// Private methods
	//

	private void register(CodeViewport editor)
	{
		// Registration order fixes iteration order, which gives earlier viewports priority in
		// focusGained and selectDefault.
		EditorTextArea c = editor.getEditor();
		c.addFocusListener(this);
		c.addPropertyChangeListener(this);
		editors.add(editor);
	}

	private void clearIfDetached()
	{
		if (focused == null)
			return;

		// Clearing here bypasses setFocused, so listeners are not refreshed.
		if (focused.getEditor().getEditorDocument() == null)
			focused = null;
	}
}
