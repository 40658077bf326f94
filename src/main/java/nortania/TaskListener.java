package nortania;

/**
 * Receives small updates about the progress of a task.
 *
 */
public interface TaskListener {

    /**
     * Receives a notification that the task is started.
     * Clients can react by displaying a progress indicator.
     */
    void onStart();


    /**
     * Receives a notification that the task is finished.
     * Clients can react by hiding a progress indicator.
     */
    void onFinish();

}
