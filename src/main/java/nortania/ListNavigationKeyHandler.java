/*
 * Forwards selected key presses from the search field to the result table, so the list can be
 * navigated while typing.
 */
package nortania;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ListNavigationKeyHandler extends KeyAdapter
{
  ListNavigationKeyHandler(ResizingTable resizingtable)
  {
    super();
    list = resizingtable;
  }
    @Override
    public final void keyPressed(KeyEvent e)
    {
      int modifiers = e.getModifiers();
      int keyCode = e.getKeyCode();
      // && binds tighter than ||, so the shortcut-mask requirement applies only to key codes 36
      // and 35; the other four codes pass with any modifiers.
      if(keyCode == 38 || keyCode == 40 || keyCode == 33 || keyCode == 34 || keyCode == 36 && modifiers == AcceleratorMask.shortcutMask || keyCode == 35 && modifiers == AcceleratorMask.shortcutMask)
        list.processKeyEvent(e);
    }

    private ResizingTable list;
}
