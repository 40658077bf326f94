/*
 * Tests the update check against a local feed file, and the handling of a license file that does
 * not verify, a proxied connection without password and a connection timeout, all without windows.
 * The update check's dialogs go to a stub owner that records them, and its settings are read
 * afterwards.
 */
package nortania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UpdateCheckAndLicenseTest {

    @TempDir
    Path dir;

    /**
     * Builds one version element of the feed; type and location are left out when absent, and name
     * and date go in as given, so a date such as "soon" reaches the parser unchanged.
     */
    private static String version(String name, String type, String date, boolean withLocation) {
        return "<version><name>" + name + "</name>" + (type != null ? "<type>" + type + "</type>" : "")
                + "<date>" + date + "</date>"
                + (withLocation ? "<location>http://example.com/" + name + "</location>" : "") + "</version>";
    }

    /**
     * Runs the automatic update check against a feed file, as Application does through
     * UpdateCheck; returns the check settings and adds the dialogs shown to the list.
     */
    private UpdateCheckSettings check(String versions, List<AbstractDialog> dialogs) throws Exception {
        // A product with another id comes first, so the check must pick the product whose id is
        // the installed version rather than the first one.
        String feed = "<feed><product id=\"other\">" + version("9.9", null, "2012-01-01", true) + "</product>"
                + "<product id=\"" + VersionInfo.getInstance().getVersion() + "\">" + versions + "</product></feed>";
        File file = Files.writeString(dir.resolve("feed.xml"), feed).toFile();
        UpdateCheckSettings settings = new UpdateCheckSettings();
        // The owner records each dialog and answers 0; close does nothing.
        AppConfig owner = new AppConfig() {
            public int decide(AbstractDialog content) {
                dialogs.add(content);
                return 0;
            }

            public void close() {
            }
        };
        List<ProgressBinder> checks = new ArrayList<>();
        // The file URL of the feed stands where the check reads its feed, and check hands its work
        // to the list.
        new UpdateCheck(file.toURI().toURL(), VersionInfo.getInstance(), true, null, "professional", settings, "check")
                .check(false, owner, checks::add);
        // Binding the one collected task with a listener and flag that do nothing drives the check
        // here.
        checks.get(0).bind(NoOpProgressListener.getInstance(), NoOpFlag.instance);
        // The empty run on the event thread lets anything the check queued there run before the
        // settings are read.
        SwingUtilities.invokeAndWait(() -> {
        });
        return settings;
    }

    @Test
    void updateCheckPicksTheNewestPlainReleaseNewerThanTheInstalledOne() throws Exception {
        List<AbstractDialog> dialogs = new ArrayList<>();
        UpdateCheckSettings settings = check(version("3.2.2", null, "2011-01-10", true)
                + version("3.2.3", "release", "2011-03-01", true)
                + version("3.1", null, "2009-01-01", true)
                + version("4.0", "major-release", "2011-05-01", true)
                + version("News", "info", "2011-06-01", true)
                + version("3.2.4", null, "soon", true)
                + version("3.2.5", null, "2011-07-01", false), dialogs);
        // The known latest version comes out as the date of the 3.2.3 entry, not that of the other
        // product's entry or of later entries in this feed.
        assertEquals(DateUtils.createDate(2011, 3, 1), settings.getKnownLatestVersion());
        // the new version, then the major release and the news
        assertEquals(3, dialogs.size());
        // The known latest info is the date of the entry typed info.
        assertEquals(DateUtils.createDate(2011, 6, 1), settings.getKnownLatestInfo());
    }

    @Test
    void updateCheckFindsNothingWithoutANewerRelease() throws Exception {
        List<AbstractDialog> dialogs = new ArrayList<>();
        UpdateCheckSettings settings = check(version("3.1", null, "2009-01-01", true), dialogs);
        assertNull(settings.getKnownLatestVersion());
        assertEquals(0, dialogs.size());
    }

    @Test
    void licenseFileThatDoesNotVerifyIsRefused() throws Exception {
        LicenseInfo options = new LicenseInfo();
        options.setLicenseDirectory(dir.toFile());
        File file = options.getLicenseFile();
        // The file is written in ISO-8859-1 with fields only and nothing that verifies.
        Files.writeString(file.toPath(), "Name=Somebody\nFreeUpdatesUntil=2099-01-01\nLicenseCount=10\n", StandardCharsets.ISO_8859_1);

        assertThrows(LicenseException.class, () -> options.readLicenseStatus(file));
        // Loading after the refused read gives a status that notifies, without a license.
        ListenerHost status = options.loadLicense();
        assertTrue(status.isNotifying());
        assertNull(status.getLicense());
        assertFalse(options.getLicense().isLicensed());
        // A file named like the license file plus "-expired" exists afterwards.
        assertTrue(new File(file.getPath() + "-expired").isFile());
    }

    @Test
    void aProxyUserWithoutAPasswordStillOpensTheConnection() throws Exception {
        try {
            assertTrue(UrlOpener.openProxied(new URL("http://localhost/"), "localhost", 3128, "user", null) != null);
        } finally {
            // http.proxyUser is cleared so that it cannot carry into later tests in the same JVM.
            System.clearProperty("http.proxyUser");
        }
    }

    @Test
    void aServerThatDoesNotAnswerTimesOutAfterTheGivenTime() throws Exception {
        // Port 0 takes a free port and the backlog of 1 accepts the connection, but the socket
        // never accepts or answers it.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            URL url = new URL("http://" + silent.getInetAddress().getHostAddress() + ":" + silent.getLocalPort() + "/");
            long start = System.currentTimeMillis();
            assertThrows(TimeoutException.class, () -> UrlOpener.openWithTimeout(url,
                    connection -> connection.getInputStream().read(), 500, null, 0, null, null));
            // The elapsed bound shows the call ended on the 500 passed as the time rather than
            // running until a far longer limit.
            assertTrue(System.currentTimeMillis() - start < 5000L);
        }
    }
}
