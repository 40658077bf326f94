/*
 * Fixed set of message kinds: the private constructor keeps the declared constants as the only
 * instances, and toString returns each one's label.
 */
package nortania;

/**
 * Named message kinds.
 */
public final class MessageKind {
    public static final MessageKind VERSION = new MessageKind("version");
    public static final MessageKind INFO = new MessageKind("info");
    public static final MessageKind INFO_ALT = new MessageKind("info");

    private final String label;

    private MessageKind(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return this.label;
    }

}
