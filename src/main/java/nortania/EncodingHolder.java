/*
 * Mutable holder of one EncodingSetting that starts empty and calls its listener after every set,
 * even when the new value equals the old one.
 */
package nortania;

public final class EncodingHolder {
    private final EncodingListener listener;
    private EncodingSetting encodingValue;

    public EncodingHolder(EncodingListener listener) {
        this.listener = listener;
        this.encodingValue = EncodingSetting.empty();
    }

    public final EncodingSetting getEncoding() {
        return this.encodingValue;
    }

    public final void setEncoding(EncodingSetting setting) {
        this.encodingValue = setting;
        this.listener.onEncodingChanged();
    }
}
