/*
 * Works out where the application is installed from the location its classes were loaded from,
 * then derives a product's base, configuration, data and cache folders from that root, the
 * platform and the user's home. forProduct calls findAppRoot, which relies on findCodeSource, and
 * picks a platform-specific settings folder; resolveHome and parentIfSame then derive the data and
 * cache folders. Resolving a product writes JVM system properties as a side effect. Instances are
 * immutable once built.
 */
package nortania;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.ParseException;

import org.jetbrains.annotations.NotNull;

public final class AppDirectories {
  private final File baseDir;
  private final File configDir;
  private final File dataDir;
  private final File cacheDir;

  @NotNull
  public static File findAppRoot() {
    // Only a file: URL yields a location; any other protocol gives null, which ends in an
    // InternalError.
    final File codeSource = findCodeSource();
    if (codeSource == null)
      throw new InternalError("Can't determine class source.");
    File appRoot;
    // For a jar, its folder is the root unless that folder is named lib (Java under MRJ), in which
    // case the root is one level up. For example, /opt/app/lib/app.jar gives /opt/app.
    if (codeSource.isFile()) {
      final File file = codeSource.getParentFile();
      if (file == null)
        throw new InternalError("Can't determine parent file.");
      final boolean isPlugin = Platform.hasMrj()
        ? "Java".equalsIgnoreCase(file.getName())
        : "lib".equalsIgnoreCase(file.getName());
      if (isPlugin) {
        appRoot = file.getParentFile();
      } else {
        appRoot = file;
      }
    } else if (codeSource.getAbsolutePath().endsWith("production\\sc-application")) {
      // dev environment
      appRoot = codeSource.getParentFile().getParentFile().getParentFile();
    } else {
      // the build's classes folder (target/classes): its parent, as for the jar in target
      appRoot = codeSource.getParentFile();
    }
    if (appRoot == null)
      throw new InternalError("Can't determine appRoot.");
    return appRoot;
  }

  /**
   * Uses the given folders as-is, with no lookup and no system property changes.
   */
  public static AppDirectories create(File baseDir, File configDir, File dataDir, File cacheDir) {
    return new AppDirectories(baseDir, configDir, dataDir, cacheDir);
  }

  public static AppDirectories forProduct(String productKey, String vendor, final String configSubdir) {
    final File appRoot = findAppRoot();
    final File baseDir = new File(appRoot, "default");

    final File configFallback;
    // APPDATA is read only when JavaVersion.isJava15() holds, and is used only if it is absolute
    // and an existing folder. Otherwise Windows uses ~/.<key>, the same folder as non-Mac systems.
    if (Platform.isWindows()) {
      String appData = JavaVersion.isJava15() ? System.getenv("APPDATA") : null;
      File appDataFile;
      if ((appData != null)
        && ((appDataFile = new File(appData)).isAbsolute())
        && appDataFile.isDirectory())
      {
        configFallback = new File(appDataFile, "examplesoft/" + vendor);
      } else {
        configFallback = new File(System.getProperty("user.home"), '.' + productKey);
      }
    } else if (Platform.hasMrj()) {
      configFallback = new File(System.getProperty("user.home"), "Library/Preferences/" + vendor);
    } else {
      configFallback = new File(System.getProperty("user.home"), '.' + productKey);
    }

    // Example on Linux with key foo and subdir config: configDir is ~/.foo/config. With no
    // override, the data folder equals it and the cache folder becomes ~/.foo.
    final File configDir = new File(configFallback, configSubdir);
    final File baseDataDir = resolveHome(productKey, configDir);
    final File cacheDir = parentIfSame(baseDataDir, configDir);

    return new AppDirectories(appRoot, baseDir, baseDataDir, cacheDir);
  }

  /**
   * Returns the folder named by the <key>.home system property. It returns null when that property
   * is unset or when substitution throws ParseException, and resolveHome then falls back to the
   * config folder.
   */
  private static File findHomeOverride(String productKey) {
    String override;
    if ((override = System.getProperty(productKey + ".home", null)) == null)
      return null;
    File appRoot = AppDirectories.findAppRoot();
    try {
      // Published before substitution so the override text can refer to the install path; the
      // property stays set afterwards.
      System.getProperties().put(productKey + ".installation", appRoot.getAbsolutePath());
      override = PropertyResolver.substitute(override, PropertyResolver.toMap(System.getProperties()));
      return new File(override);
    } catch (ParseException w) {
    }

    return null;
  }

  private AppDirectories(@NotNull File baseDir, @NotNull File configDir, @NotNull File dataDir, @NotNull File cacheDir) {
    this.baseDir = baseDir;
    this.configDir = configDir;
    this.dataDir = dataDir;
    this.cacheDir = cacheDir;
  }

  @NotNull
  public final File getBaseDir() {
    return baseDir;
  }

  @NotNull
  public final File getConfigDir() {
    return configDir;
  }

  @NotNull
  public final File getDataDir() {
    return dataDir;
  }

  @NotNull
  public final File getCacheDir() {
    return cacheDir;
  }

  /**
   * Prefers the override. Otherwise it stores the config path as <key>.home, so later reads of
   * that property in this JVM return it, and returns that path.
   */
  @NotNull
  private static File resolveHome(String productKey, File configDir) {
    final File override = findHomeOverride(productKey);
    if (override != null) {
      return override;
    }

    System.setProperty(productKey + ".home", configDir.getAbsolutePath());

    return configDir;
  }

  /**
   * The two are equal only when no override moved the data folder; in that case the cache goes one
   * level above the config folder.
   */
  @NotNull
  private static File parentIfSame(File baseDataDir, File configDir) {
    if (baseDataDir.equals(configDir)) {
      return baseDataDir.getParentFile();
    }

    return baseDataDir;
  }

  /**
   * Decodes percent escapes in the URL path as UTF-8, so %20 becomes a space.
   */
  private static File findCodeSource() {
    URL url = AppDirectories.class.getProtectionDomain().getCodeSource().getLocation();
    try {
      if (Comparisons.equalsNullSafe(url.getProtocol(), "file")) {
        return new File(URLDecoder.decode(url.getFile(), "UTF-8"));
      }
    } catch (UnsupportedEncodingException w) {
      throw new SyncException(w);
    }
    return null;
  }
}
