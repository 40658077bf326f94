/*
 * Read-only HTML display of fixed width: an HTML text pane drawn transparently over the panel
 * background, wrapped in a FixedWidthPanel2 so text wraps at that width and the height follows the
 * content. setHtml replaces the document text and resizes the container, and link listeners are
 * attached to the text pane.
 */
package nortania;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public final class HtmlPanel
{
    private final JTextPane editorPane;

    private final JPanel containerPanel;

    public HtmlPanel()
    {
        this(400);
    }

    private HtmlPanel(int width)
    {
        this.editorPane = new ViewportFitTextPane(this);
        this.editorPane.setEditable(false);
        // The cast holds because ViewportFitTextPane creates an HTMLEditorKit as its default kit;
        // the document shares that kit's style sheet and renders with the application font.
        AppFontHtmlDocument doc = new AppFontHtmlDocument(this,
            ((HTMLEditorKit) this.editorPane.getEditorKit()).getStyleSheet());
        this.editorPane.setDocument(doc);
        this.editorPane.setForeground(UIManager.getColor("Panel.foreground"));
        this.editorPane.setBackground(UIManager.getColor("Panel.background"));
        this.editorPane.setBorder(ComponentUtils.emptyBorder);
        this.editorPane.setFocusable(false);
        // A non-opaque pane with a fully transparent background lets the parent's background show
        // through.
        this.editorPane.setOpaque(false);
        this.editorPane.setBackground(new Color(0, 0, 0, 0));

        this.containerPanel = new FixedWidthPanel2(this, new BorderLayout(), 400);
        this.containerPanel.add(editorPane);
    }

    public final JComponent getComponent()
    {
        return this.containerPanel;
    }

    public final void setHtml(final String htmlCode)
    {
        try
        {
            HTMLDocument doc = (HTMLDocument) editorPane.getDocument();
            doc.remove(0, doc.getLength());
            editorPane.getEditorKit().read(new StringReader(htmlCode), doc, 0);
        }
        catch (BadLocationException ignore) {}
        catch (IOException ignore) {}
        // Sizing, laying out and sizing again lets the second preferred size be computed after the
        // text pane has its fixed width, so the height matches the wrapped text.
        this.containerPanel.setSize(
            this.containerPanel.getPreferredSize());
        this.containerPanel.doLayout();
        this.containerPanel.setSize(
            this.containerPanel.getPreferredSize());
    }

    public final void addLinkListener(final HyperlinkListener l)
    {
        this.editorPane.addHyperlinkListener(l);
    }
}
