package nortania;

import java.io.OutputStream;

/**
 * Discards every byte written. The constructor is private, so callers use the shared INSTANCE.
 */
public final class NullOutputStream extends OutputStream {

    private NullOutputStream() {
    }

    @Override
    public final void write(int b) {
    }

    @Override
    public final void write(byte buffer[]) {
    }

    @Override
    public final void write(byte buffer[], int off, int len) {
    }

    public static final OutputStream INSTANCE = new NullOutputStream();

}
