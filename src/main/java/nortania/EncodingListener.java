/*
 * Callback that EncodingHolder invokes after each setEncoding call.
 */
package nortania;

public interface EncodingListener {
    void onEncodingChanged();
}
