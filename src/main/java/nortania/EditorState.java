package nortania;

/**
 * Read-only feature flags that text actions consult, such as isSmartHome for the begin-line key.
 */
public interface EditorState {
  boolean isSmartHome();

  boolean isTextCompletion();

  boolean isCaseSensitive();

  boolean isWordWrap();

  boolean isSelectionEnabled();
}
