/*
 * Shows a text component's popup menu for a popup-trigger mouse event or a popup key event. A
 * mouse trigger focuses the component and, when popupEnabled is set and no masked modifier is
 * held, moves a caret that has no selection to the character under the pointer. A key trigger
 * opens the menu just below the caret. Both paths end in showPopup, which adjusts the location
 * against the visible rectangle and reports whether a menu was shown. The event is consumed only
 * in that case.
 */
package nortania;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.StyledDocument;

/**
 * Adds keyboard menu and right-click menus to a text component.
 * Popup trigger mouse events and popup key events show the menu.
 *
 * Supports a hook where the caret can be positioned before the
 * popup is shown on right-click.
 */
public final class TextComponentPopupListener extends MouseAdapter
        implements KeyListener {
    private final JTextComponent component;
    /**
     * May be null, and so may the menu it returns; in either case no menu is shown and the event
     * is not consumed.
     */
    private final Menu popupProvider;
    /**
     * When true, a mouse trigger may first move the caret to the clicked character.
     */
    private final boolean popupEnabled;

    private TextComponentPopupListener(JTextComponent component_,
                                       Menu _popupProvider,
                                       boolean _popupEnabled) {
        this.component = component_;
        this.popupProvider = _popupProvider;
        this.popupEnabled = _popupEnabled;
    }

    public static void install(JTextComponent component_,
                               Menu _popupProvider,
                               boolean _popupEnabled) {
        TextComponentPopupListener listener = new TextComponentPopupListener(
                component_, _popupProvider, false);
        component_.addMouseListener(listener);
        component_.addKeyListener(listener);
    }

    /**
     * Every key callback goes through handleKey, which uses PopupMenus.isPopupKey to decide
     * whether this event opens the menu.
     */
    public final void keyTyped(KeyEvent e) {
        handleKey(e);
    }

    public final void keyPressed(KeyEvent e) {
        handleKey(e);
    }

    public final void keyReleased(KeyEvent e) {
        handleKey(e);
    }

    /**
     * Clicked, pressed and released are all passed on, because the popup trigger arrives on
     * different mouse events on different platforms.
     */
    @Override
    public final void mouseClicked(MouseEvent e) {
        handleMouse(e);
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        handleMouse(e);
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        handleMouse(e);
    }

    private void handleMouse(MouseEvent e) {
        if (!PopupMenus.isPopupTrigger(component, e)) {
            return;
        }

        // Focus is requested before the menu appears, so the text component has focus while its
        // menu is open.
        component.requestFocusInWindow();

        if (popupEnabled) {
            final int mask;

            // Where Platform.hasMrj holds, only Shift prevents moving the caret; elsewhere either
            // Shift or Ctrl does.
            if (Platform.hasMrj()) {
                mask = InputEvent.SHIFT_MASK;
            }
            else {
                mask = InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK;
            }

            // Example: elsewhere with Ctrl held, modifiers & (SHIFT|CTRL) is nonzero, so the caret
            // stays put; with no modifier it is 0 and the caret may move.
            final boolean emulateShift =
                    (e.getModifiers() & mask) == 0;

            if (emulateShift) {
                final Caret caret = component.getCaret();
                if (caret.getDot() == caret.getMark()) {
                    //dot==mark => no selection

                    //update the caret before showing the popup so that the
                    // popup gets the right values
                    int pos = viewToModelAt(e.getPoint());
                    // -1 means no character lies under the pointer, so the caret is left
                    // unchanged.
                    if (pos >= 0) {
                        component.setCaretPosition(pos);
                    }
                }
            }
        }

        // Consuming only on success lets other listeners still see a trigger when no menu exists.
        if (showPopup(e.getPoint())) {
            e.consume();
        }
    }

    /**
     * Like JTextComponent.viewToModel, but returns -1 if the letter isn't under
     * the pixel.
     */
    private int viewToModelAt(Point point) {
        // One-element array that viewToModel fills with the bias of the returned position.
        final Position.Bias[] trailing = new Position.Bias[1];
        final TextUI textUI = component.getUI();
        int position = textUI.viewToModel(component, point, trailing);

        // With Backward bias the character under the point lies before the returned boundary, so
        // the index steps back one; at 0 there is nothing before it.
        if (trailing[0] == Position.Bias.Backward && position != 0) {
            position--;
        }

        final Document document_ = component.getDocument();
        // The end-of-document position has no character after it, so a point past the last
        // character yields -1.
        if (position == document_.getLength()) {
            return -1;
        }

        // Documents without character elements get the index without a bounds check against the
        // point.
        if (!(document_ instanceof StyledDocument)) {
            return position;
        }

        return viewToModelAtVariableWidthFont(point, position, textUI,
                                              (StyledDocument) document_,
                                              trailing[0]);
    }

    private int viewToModelAtVariableWidthFont(
            Point point,
            int pos,
            TextUI textUI,
            StyledDocument document,
            Position.Bias bias
    ) {
        // The character element is the run of text with shared attributes that contains pos; the
        // point is tested against the screen box of that whole run.
        final Element element_ = document.getCharacterElement(pos);

        // the point must lie within the bounds of the character element
        final Rectangle start;
        final Rectangle end;
        try {
            start = textUI.modelToView(component, element_.getStartOffset(),
                                       bias);
            end = textUI.modelToView(component, element_.getEndOffset(),
                                     bias);
        }
        catch (BadLocationException badLocationException) {
            // An offset that cannot be mapped to screen counts as no character under the point.
            return -1;
        }

        // The box spans start's top-left to end's bottom-right; for example, start (10,0,1,16) and
        // end (50,0,1,16) give x 10, y 0, width 41, height 16.
        final Rectangle bounds = new Rectangle(
                (int) start.getMinX(), (int) start.getMinY(),
                (int) (end.getMaxX() - start.getMinX()),
                (int) (end.getMaxY() - start.getMinY()));
        if (!bounds.contains(point)) {
            return -1;
        }

        return pos;
    }

    private void handleKey(KeyEvent e) {
        if (!PopupMenus.isPopupKey(component, e)) {
            return;
        }

        // The key popup is anchored at the caret rather than at a mouse position.
        final int caret = component.getCaretPosition();
        final Rectangle r;
        try {
            r = component.modelToView(caret);
        }
        catch (BadLocationException ex) {
            throw new SyncException(ex);
        }

        // modelToView returns null while the component has no positive size, and then no menu is
        // shown.
        if (r == null) {
            return;
        }

        final Point popupLocation = r.getLocation();
        // Moving to the bottom of the caret rectangle opens the menu below the line; a caret at y
        // 32 with height 16 gives y 48.
        popupLocation.y += r.height;

        if (showPopup(popupLocation)) {
            e.consume();
        }
    }

    private boolean showPopup(Point popupLocation) {
        if (popupProvider == null) {
            return false;
        }

        final JPopupMenu popupMenu = popupProvider.getPopupMenu();
        if (popupMenu == null) {
            return false;
        }

        // ComponentUtils.clampPoint adjusts popupLocation against the visible rectangle before
        // show uses it.
        ComponentUtils.clampPoint(popupLocation,
                                  component.getVisibleRect());
        popupMenu.show(component,
                       popupLocation.x, popupLocation.y);

        return true;
    }
}
