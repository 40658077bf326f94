/*
 * Message panel with a primary button that opens a URL in the browser and a second named button.
 * Items are built by BrowserLinkItemFactory inside SwingThreads.callOnEdt, matching the assertEdt
 * checks OpenUrlTask makes in its constructor and setUrl, and the finished panel is passed to
 * AppConfig.decide.
 */
package nortania;

import javax.swing.JButton;

public final class BrowserLinkItem extends MessagePanel
{
    public static void show(
        final String id, final String title, final String description, final String actionName, final String actionUrl, final AppConfig config)
    {
        // The shared close label becomes the text of the second button.
        showWithButton(id, title, description, actionName, actionUrl, UiStrings.getClose(), config);
    }

    public static void showWithButton(
        final String id, final String title, final String description, final String actionName, final String actionUrl,
        final String buttonName, final AppConfig config)
    {
        final MessagePanel msg = (MessagePanel) SwingThreads.callOnEdt(new BrowserLinkItemFactory(infoType, id, title, description, actionName, buttonName, config, actionUrl));
        config.decide(msg);
    }

    private final OpenUrlTask browserAction;

    private final String actionName;

    public BrowserLinkItem(
        final MessageType type, final String id,
        final String title, final String description,
        final String actionName, final String actionTitle,
        final AppConfig config)
    {
        super(type, id, title, description);
        Log2.checkNotNull((Object) actionName);
        Log2.checkNotNull(config);
        // The message id becomes the action's title, which OpenUrlTask uses as the error dialog
        // title when the browser cannot be opened.
        this.browserAction = new OpenUrlTask(actionName, id, config);
        this.actionName = actionTitle;
    }

    @Override
    protected final JButton createButton(
        final ButtonBar bar, final EventSink dialogClose)
    {
        // The URL action gets the primary button; the second button is created with a null
        // handler, and only the primary button is returned.
        JButton b = createButtonFor(this.browserAction, ButtonAlignment.PRIMARY, bar, dialogClose);
        createNamedButton(this.actionName, 0, ButtonAlignment.SECONDARY, bar, null);
        return b;
    }

    public final void setUrl(final String url)
    {
        this.browserAction.setUrl(url);
    }
}
