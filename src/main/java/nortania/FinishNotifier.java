package nortania;

// notifies the listener of a task that the task has finished

final class FinishNotifier implements Runnable {

    private NotifyingTask owner;

    FinishNotifier(NotifyingTask owner) {
        this.owner = owner;
    }

    /**
     * Posted to the event thread by NotifyingTask, so onFinish runs there.
     */
    public void run() {
        owner.listener.onFinish();
    }
}
