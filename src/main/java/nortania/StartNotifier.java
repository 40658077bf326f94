package nortania;

// notifies the listener of a task that the task has started

final class StartNotifier implements Runnable {

    private NotifyingTask owner;

    StartNotifier(NotifyingTask owner) {
        this.owner = owner;
    }

    /**
     * Posted to the event thread by NotifyingTask, so onStart runs there.
     */
    public void run() {
        owner.listener.onStart();
    }
}
