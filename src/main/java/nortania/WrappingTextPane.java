/*
 * Text pane that renders HTML by default and always matches the viewport's width, so long lines
 * wrap instead of scrolling horizontally.
 */
package nortania;

import javax.swing.JTextPane;
import javax.swing.text.EditorKit;
import javax.swing.text.html.HTMLEditorKit;

final class WrappingTextPane extends JTextPane {
   WrappingTextPane(HtmlMessagePanel htmlMessagePanel) {
   }

   @Override
   public final boolean getScrollableTracksViewportWidth() {
      return true;
   }

   @Override
   protected final EditorKit createDefaultEditorKit() {
      return new HTMLEditorKit();
   }
}
