package nortania;

final class DebouncerTask implements Runnable {

    private DelayedTask debouncer;

    DebouncerTask(DelayedTask debouncer) {

        this.debouncer = debouncer;
    }

    public final void run() {
        try {
            // A request that arrives during execute restarts the timer for its own delayed run.
            this.debouncer.execute();

        } finally {
            synchronized (this) {
                // If anything new came in, start waiting for it again.
                if (this.debouncer.requested)
                    this.debouncer.timer.restart();
            }
        }
    }
}
