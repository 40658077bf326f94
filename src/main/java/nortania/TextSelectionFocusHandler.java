/*
 * Shared single focus listener that selects all the text of an editable text component when it
 * loses focus, provided the global select-all switch is on. Temporary focus losses pass through a
 * chain of checks, so only a move into the parent of this component's window counts. A
 * per-component client property can list opposite components that suppress the selection. The
 * static helpers apply the same switch when setting text or when nothing is selected.
 */
package nortania;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Collection;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

public final class TextSelectionFocusHandler extends FocusAdapter
{
  public static void setSelectAllOnFocus(boolean b)
  {
    selectAllOnFocus = b;
  }
  public static void selectAllIfNoSelection(JTextComponent jTextComponent)
  {
    Caret caret = jTextComponent.getCaret();
    // An existing selection, where dot differs from mark, is left alone.
    if(caret.getDot() != caret.getMark())
      return;
    else
      selectAllIfEnabled(jTextComponent);
    return;
  }
  private static void selectAllIfEnabled(JTextComponent jTextComponent)
  {
    // Both the global switch, which stays off until setSelectAllOnFocus(true), and editability
    // must hold.
    if(!selectAllOnFocus)
      return;
    if(!jTextComponent.isEditable())
    {
      return;
    } else
    {
      jTextComponent.selectAll();
      return;
    }
  }
  private TextSelectionFocusHandler()
  {
    log = LogManager.getLog("q.text.selection");
  }
  public static FocusListener getInstance()
  {
    return sharedInstance;
  }
  public static void setTextAndSelect(String text, JTextComponent field)
  {
    if(text == null)
      text = "";
    // The text is replaced only when it differs, so an unchanged value is not rewritten before it
    // is selected.
    if(!field.getText().equals(text))
      field.setText(text);
    selectAllIfEnabled(field);
  }
  @Override
  public final void focusLost(FocusEvent e)
  {
    // Permanent focus losses skip this block. Temporary ones reach the selection only when the
    // opposite component's window is the parent of this component's window, and any missing piece
    // along the way ends the handler.
    if(e.isTemporary())
    {
      if(JavaVersion.isJava15())
      {
        log.debug("ignored, Java 1.5");
        return;
      }
      Component opposite = e.getOppositeComponent();
      if(opposite == null)
      {
        log.debug("ignored, no opposite component");
        return;
      }
      if(opposite instanceof JRootPane)
      {
        log.debug("ignored, JRootPane");
        return;
      }
      Component comp = e.getComponent();
      if(!(comp instanceof JTextComponent))
      {
        log.debug((new StringBuilder()).append("ignored, no component:").append(comp).toString());
        return;
      }
      Window wnd = SwingUtilities.getWindowAncestor(comp);
      if(wnd == null)
      {
        log.debug("ignored, no window");
        return;
      }
      Container parent = wnd.getParent();
      if(parent == null)
      {
        log.debug("ignored, no parent window");
        return;
      }
      Window oppositeWnd = SwingUtilities.getWindowAncestor(opposite);
      if(oppositeWnd == null)
      {
        log.debug("ignored, no opposite window");
        return;
      }
      if(parent != oppositeWnd)
      {
        log.debug("ignored, different windows");
        return;
      }
    }
    Component component = e.getComponent();
    if(!(component instanceof JTextComponent))
      return;
    JTextComponent textc = (JTextComponent)component;
    Component opposite = e.getOppositeComponent();
    if(opposite != null)
    {
      // Opposite components listed in the collection stored under the private key do not trigger
      // selection.
      Collection list = (Collection)textc.getClientProperty(selectOnFocusKey);
      if(list != null && list.contains(opposite))
        return;
    }
    log.debug("selecting text");
    selectAllIfEnabled(textc);
    return;
  }
  private static final Object selectOnFocusKey = new Object();
  private final Log log;
  private static final FocusListener sharedInstance = new TextSelectionFocusHandler();
  private static boolean selectAllOnFocus;

}
