/*
 * Groups font, color and editing-action settings into one persistable unit, and each getter
 * creates its part on first access if it is absent. createSerializer registers the four settings
 * classes under their stored names, each with a factory that builds a new instance.
 */
package nortania;

import org.jetbrains.annotations.NotNull;

public final class TextSettings implements Persistable {
  private EditorFontSettings fontSettings;
  private ConflictColorOptions colorSettings;
  private SmartEditSettings actionSettings;

  /**
   * Each registered name pairs a class with the factory used to build an empty instance before its
   * data is loaded into it.
   */
  public static ConfigurationNode createSerializer() {
    ClassRegistry registry;
    (registry = new ClassRegistry()).register("GlobalTextSettings", TextSettings.class, new GlobalTextSettingsFactory());
    registry.register("FontSettings", EditorFontSettings.class, new FontSettingsFactory());
    registry.register("ColorSettings", ConflictColorOptions.class, new ColorSettingsFactory());
    registry.register("TextActionSettings", SmartEditSettings.class, new TextActionSettingsFactory());
    return registry;
  }

  public final EditorFontSettings getFontSettings() {
    if (this.fontSettings == null) {
      this.fontSettings = new EditorFontSettings();
    }

    return this.fontSettings;
  }

  public final ConflictColorOptions getColorSettings() {
    if (this.colorSettings == null) {
      this.colorSettings = new ConflictColorOptions();
    }

    return this.colorSettings;
  }

  public final SmartEditSettings getActionSettings() {
    if (this.actionSettings == null) {
      this.actionSettings = new SmartEditSettings();
    }

    return this.actionSettings;
  }

  /**
   * A part that was never accessed is still null here and is passed to the writer as null.
   */
  public final void save(@NotNull SettingsWriter writer) {
    writer.setPersistable("font", this.fontSettings);
    writer.setPersistable("colors", this.colorSettings);
    writer.setPersistable("actions", this.actionSettings);
  }

  /**
   * Missing entries load as null, and the getters replace them with new defaults on the next
   * access.
   */
  public final void load(@NotNull Settings settings) throws SettingsException {
    this.fontSettings = (EditorFontSettings)settings.getPersistable("font", (Persistable)null);
    this.colorSettings = (ConflictColorOptions)settings.getPersistable("colors", (Persistable)null);
    this.actionSettings = (SmartEditSettings)settings.getPersistable("actions", (Persistable)null);
  }
}
