/*
 * Opens a URL in a browser, with a strategy chosen by platform: a Windows URL handler command, a
 * reflective Mac file-manager call with the "open" command as fallback, or the first browser found
 * on the path. It also acts as a hyperlink listener for activated links. runCommand serves all
 * three paths and BrowserThread; it blocks until the process exits, which is why the path-probing
 * branch launches the browser on a daemon thread.
 */
package nortania;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public final class BrowserLauncher2 implements HyperlinkListener
{
    private static final Log log = LogManager.getLog("q.browserLauncher");

    public static boolean openUrl(String userUrl)
    {
        if(Platform.isWindows())
        {
            return runCommand("rundll32", "url.dll,FileProtocolHandler", userUrl);
        }
        else if (Platform.hasMrj())
        {
            if(openWithMacFileManager(userUrl))
            {
                return true;
            }
            else // fallback
            {
                return runCommand("open", userUrl);
            }
        }
        else // many various browsers on unix
        {
            // Each is probed in this order with "which", whose zero exit status means the program
            // was found; the first hit wins, so firefox is preferred when several are installed.
            String [] browsers = {"firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape", "xdg-open" };
            String browser = null;
            for (String browser1 : browsers)
                if (runCommand("which", browser1)) {
                    browser = browser1;
                    break;
                }

            if (browser == null)
            {
                log.error("Could not find web browser");
                return false;
            }
            else
            {
                // The browser process is waited on inside the thread, so openUrl returns true as
                // soon as the thread starts, without knowing whether the browser succeeded; daemon
                // status keeps the thread from holding the JVM open.
                final Thread thread = new BrowserThread(browser, userUrl);
                thread.setDaemon(true);
                thread.start();
                return true;
            }
        }
    }

    public final void hyperlinkUpdate(final HyperlinkEvent event)
    {
        // Entered and exited events from hovering are ignored; only activating a link opens it.
        if (event.getEventType() != HyperlinkEvent.EventType.ACTIVATED)
            return;
        this.openUrl(event.getURL().toString());
    }

    /**
     * Renders the command for log messages, e.g. {"which", "firefox"} becomes ["which",
     * "firefox"]; the flag adds a separator before every part except the first.
     */
    private static String joinCommand(String [] command)
    {
        StringBuilder commandStr = new StringBuilder();
        commandStr.append("[");
        boolean first = false;
        for (String cmdPart : command)
        {
            if (first)
                commandStr.append(", ");
            commandStr.append('"').append(cmdPart).append('"');
            first = true;
        }
        commandStr.append("]");
        return commandStr.toString();
    }

    /**
     * Executes a command synchronously.
     */
    static boolean runCommand(String ... command)
    {
        try
        {
            // A nonzero exit code, an interrupted wait or a failed launch all give false; once
            // started, the process is destroyed whatever the outcome of the wait.
            final Process process = Runtime.getRuntime().exec(command);
            try
            {
                int result = process.waitFor();
                return (0 == result);
            }
            catch (InterruptedException e)
            {
                log.error("Error launching command='" + joinCommand(command) + "'", e);
                return false;
            }
            finally
            {
                process.destroy();
            }
        }
        catch (IOException ioe)
        {
            log.error("Error launching command='" + joinCommand(command) + "'", ioe);
            return false;
        }
    }

    private static boolean openWithMacFileManager(String url)
    {
        try
        {
            // The class is looked up by name, so this code also loads where the class is absent;
            // every reflective failure is logged and returns false, which makes openUrl fall back
            // to the "open" command.
            Class macFileManagerClass = Class.forName("com.apple.eio.FileManager");
            Object macFileManager = macFileManagerClass.newInstance();
            Method method = macFileManagerClass.getMethod("openURL", String.class);
            method.invoke(macFileManager, url);
            return true;
        }
        catch(ClassNotFoundException e)
        {
            log.error("could not open URL " + url, e);
        }
        catch(IllegalAccessException e)
        {
            log.error("could not open URL " + url, e);
        }
        catch(InstantiationException e)
        {
            log.error("could not open URL " + url, e);
        }
        catch(NoSuchMethodException e)
        {
            log.error("could not open URL " + url, e);
        }
        catch(InvocationTargetException e)
        {
            log.error("could not open URL " + url, e);
        }
        return false;
    }
}
