/*
 * Supplier that builds a BrowserLinkItem only when get is called, so construction runs on whatever
 * thread invokes it.
 */
package nortania;

final class BrowserLinkItemFactory implements Supplier {
    private String title;
    private String description;
    private String linkText;
    private MessageType kind;
    private String buttonText;
    private String url;
    private AppConfig owner;
    private String header;

    BrowserLinkItemFactory(MessageType kind, String title, String header, String description, String url, String buttonText, AppConfig owner, String linkText) {
        this.kind = kind;
        this.title = title;
        this.header = header;
        this.description = description;
        this.url = url;
        this.buttonText = buttonText;
        this.owner = owner;
        this.linkText = linkText;
    }

    /**
     * The first seven constructor arguments go to BrowserLinkItem in order and the eighth to
     * setUrl; from showWithButton, that eighth is the action URL, which enables the action.
     */
    public final Object get() {
        final BrowserLinkItem b = new BrowserLinkItem(kind, title, header, description, url, buttonText, owner);
        b.setUrl(linkText);
        return b;
    }
}
