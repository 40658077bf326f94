/*
 * Text pane that always takes the viewport's width, so its content wraps, and that uses an HTML
 * editor kit by default.
 */
package nortania;

import javax.swing.JTextPane;
import javax.swing.text.EditorKit;
import javax.swing.text.html.HTMLEditorKit;

final class ViewportFitTextPane extends JTextPane
{
    ViewportFitTextPane(HtmlPanel outer)
    {

    }

    @Override
    public final boolean getScrollableTracksViewportWidth()
    {
        return true;
    }

    @Override
    protected final EditorKit createDefaultEditorKit()
    {
        return new HTMLEditorKit();
    }
}
