/*
 * Callback that the session's tasks invoke after folders or results are applied.
 */
package nortania;

public interface SessionListener {
    
    public void onSessionChanged();
}
