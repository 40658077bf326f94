/*
 * Base for actions that open the user's mail client with a mailto URI built from a subclass's
 * recipient, subject and optional body. When JavaVersion.isJava16() holds, the constructor looks
 * up java.awt.Desktop and its mail method by reflection. perform uses that pair when both were
 * found and otherwise runs the open command. isEnabledAllowed keeps the action disabled when
 * neither route is available.
 */
package nortania;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;

public abstract class MailToAction extends BaseAction {
    private static final Log LOG = LogManager.getLog("q.openEmailClientAction");
    private final Object desktop;
    private final Method mailMethod;

    protected abstract String getRecipient();

    protected abstract String getSubject();

    public MailToAction() {
        Object desktop = null;
        Method mailMethod = null;
        // Any lookup failure is logged and leaves both fields null. mailMethod also stays null
        // when getDesktop returns null. With both fields null, the action is disabled unless
        // Platform.hasMrj() is true.
        if (JavaVersion.isJava16()) {
            try {
                // java.awt.Desktop is looked up reflectively
                Class desktopClass = Class.forName("java.awt.Desktop");
                Method getDesktopMethod = desktopClass.getMethod("getDesktop");
                desktop = getDesktopMethod.invoke((Object) null);
                if (desktop != null) {
                    mailMethod = desktopClass.getMethod("mail", new Class[]{URI.class});
                }
            } catch (ClassNotFoundException e) {
                LOG.error(e);
            } catch (NoSuchMethodException e) {
                LOG.error(e);
            } catch (IllegalAccessException e) {
                LOG.error(e);
            } catch (InvocationTargetException e) {
                LOG.error(e);
            }
        }

        this.desktop = desktop;
        this.mailMethod = mailMethod;
    }

    @Override
    public void perform() {
        StringBuilder buf = new StringBuilder();
        buf.append("mailto:");
        buf.append(this.getRecipient());
        String subject = this.getSubject();
        // The body is added only after a subject, because the subject opens the query with ?.
        // Recipient a@b with subject Hi and an empty body gives mailto:a@b?SUBJECT= followed by
        // the encoded subject.
        if (subject != null) {
            buf.append("?SUBJECT=");
            buf.append(Strings.urlEncode(subject));
            String body = this.getBody();
            if (!Strings.isEmpty(body)) {
                buf.append("&BODY=");
                buf.append(Strings.urlEncode(body));
            }
        }

        if (this.desktop != null && this.mailMethod != null) {
            try {
                this.mailMethod.invoke(this.desktop, new URI(buf.toString()));
            } catch (IllegalAccessException e) {
                LOG.error(e);
            } catch (InvocationTargetException e) {
                LOG.error(e);
            } catch (URISyntaxException e) {
                LOG.error(e);
            }
        } else {
            // This branch runs only when the Desktop route is missing, which isEnabledAllowed
            // permits only when Platform.hasMrj() holds.
            Log2.check(Platform.hasMrj());

            try {
                Runtime.getRuntime().exec(new String[]{"open", buf.toString()});
            } catch (IOException e) {
                LOG.error(e);
            }
        }

    }

    @Override
    protected final boolean isEnabledAllowed() {
        return this.desktop != null && this.mailMethod != null || Platform.hasMrj();
    }

    /**
     * The default supplies no body; a null or empty body is left out of the URI.
     */
    protected String getBody() {
        return null;
    }
}
