/*
 * Gives access to a CompareSession, a DirectoryCompareFrame and a MergeWindow.
 */
package nortania;

public interface SettingsSource {
  CompareSession getCompareOptions();
  DirectoryCompareFrame getProfileOptions();
  MergeWindow getSessionOptions();
}
