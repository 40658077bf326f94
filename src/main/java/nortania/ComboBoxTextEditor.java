/*
 * Combo box editor that edits items as text in a nine-column text field with a margin-only border.
 * Items go in through toString and come back as the field's String, so the original object is not
 * returned. Action listeners are attached directly to the field.
 */
package nortania;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicBorders;

/** Combo box editor backed by a plain text field. */

public class ComboBoxTextEditor implements FocusListener, ComboBoxEditor {

    private final JTextField textField = new JTextField("", 9);

    public ComboBoxTextEditor() {
        textField.setBorder(new BasicBorders.MarginBorder());
    }

    public final Component getEditorComponent() {
        return textField;
    }

    public final void setItem(final Object anObject){
        // A null item shows as an empty field.
        if (anObject != null){
            textField.setText(anObject.toString());
        }
        else {
            textField.setText("");
        }
    }

    public final Object getItem() {
        return textField.getText();
    }

    public final void selectAll() {
        textField.selectAll();
        // Also moves keyboard focus into the field after selecting its text.
        textField.requestFocus();
    }

    /** Focus events are ignored */
    public final void focusGained(final FocusEvent event) {}
    public final void focusLost(final FocusEvent event) {}

    public final void addActionListener(final ActionListener l) {
        textField.addActionListener(l);
    }

    public final void removeActionListener(final ActionListener l) {
        textField.removeActionListener(l);
    }
}
