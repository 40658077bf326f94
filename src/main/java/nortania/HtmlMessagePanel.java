/*
 * Builds a component that shows an HTML message at a fixed width. createPanel makes an instance,
 * clears the styled HTML document and parses the message into it, sizes the wrapping panel to fit
 * the text, and attaches a hyperlink listener before returning the panel.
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
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Shows an HTML message in a non-editable, transparent text pane.
 */
public class HtmlMessagePanel
{
  private final JTextPane pane = new WrappingTextPane(this);

  private final JPanel panel;

  private HtmlMessagePanel(int width)
  {
    HTMLEditorKit editor;

    pane.setEditable(false);

    editor = (HTMLEditorKit)pane.getEditorKit();
    StyledHtmlDocument document = new StyledHtmlDocument(this, editor.getStyleSheet());
    pane.setDocument(document);

    pane.setForeground(UIManager.getColor("Panel.foreground"));
    pane.setBackground(UIManager.getColor("Panel.background"));
    pane.setBorder(ComponentUtils.emptyBorder);
    pane.setFocusable(false);
    pane.setOpaque(false);
    // A fully transparent colour replaces the panel background set just above, so whatever lies
    // behind the pane shows through.
    pane.setBackground(new Color(0, 0, 0, 0));

    // The pane goes inside a panel of the given width, so long text wraps instead of widening the
    // component.
    panel = new FixedWidthPanel(this, new BorderLayout(), width);
    panel.add(pane);
  }

  public HtmlMessagePanel()
  {
    this(400);
  }

  public static JComponent createPanel(String message, int width)
  {
    // The instance is built with the width argument.
    HtmlMessagePanel instance = new HtmlMessagePanel(width);

    try {
      HTMLDocument document = (HTMLDocument)instance.pane.getDocument();
      // Any existing content is cleared so that the message is parsed into an empty document.
      document.remove(0, document.getLength());

      // Parse failures are ignored, so bad markup can leave the pane showing partial text or
      // nothing.
      instance.pane.getEditorKit().read(new StringReader(message), document, 0);
    }
    catch (BadLocationException ignore) {
    }
    catch (IOException ignore) {
    }

    // The size is set, the panel is laid out, and the size is set again, so the second call uses
    // the preferred size measured after the text was laid out at the fixed width.
    instance.panel.setSize(instance.panel.getPreferredSize());
    instance.panel.doLayout();
    instance.panel.setSize(instance.panel.getPreferredSize());

    BrowserLauncher listener =
        new BrowserLauncher();
    instance.pane.addHyperlinkListener(listener);

    return instance.panel;
  }

}
