package nortania;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public final class SwingThreads {

    /**
     * Executes the given runnable on the swing event dispatch thread and waits
     * until the runnable has been completed.  If the current thread is the
     * event dispatch thread, the runnable is executed immediately on the
     * calling thread.
     *
     * If you don't want to wait, call directly {@link
     * SwingUtilities#invokeLater(Runnable)}.
     */
    public static void runOnEdt(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            // When already on the event dispatch thread, the runnable runs inline, because
            // invokeAndWait would throw an error there.
            runnable.run();
        } else {
            invokeAndWaitOnEdt(runnable);
        }
    }

    public static void invokeOnEdt(Runnable runnable_) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable_.run();
        }
        else{
            SwingUtilities.invokeLater(runnable_);
        }
    }

    public static Object callOnEdt(Supplier supplier) {
        if (SwingUtilities.isEventDispatchThread()) {
            return supplier.get();
        } else {

            final ResultCapturingRunnable resultRunnable_ =
                    new ResultCapturingRunnable(supplier);
            // Exceptions from the supplier are captured in the runnable and rethrown here,
            // wrapped, on the calling thread.
            invokeAndWaitOnEdt(resultRunnable_);
            if (resultRunnable_.error != null) {
                throw new SyncException(resultRunnable_.error);
            }

            return resultRunnable_.result;
        }
    }

    public static void assertEdt() {
        if (GridBuilder.isOnEdt()) {
            return;
        }

        if (strictCheck) {
            Log2.fail("Current thread isn't the event dispatch thread!");
        } else {
            log.error("Current thread isn't the event dispatch thread!",
                      new Exception());
        }
    }

    public static void invokeAndWaitOnEdt(Runnable runnable) {
        try {
            SwingUtilities.invokeAndWait(runnable);
        }
        catch (InterruptedException e) {
            // An interruption is only logged, so the runnable may still run later.
            Log2.logException(e);
        }
        catch (InvocationTargetException e) {
            // An OutOfMemoryError is rethrown as it is rather than wrapped.
            if (e.getCause() instanceof OutOfMemoryError) {
                throw (OutOfMemoryError) e.getCause();
            }
            throw new SyncException(e.getTargetException());
        }
    }

    private static final Log log = LogManager.getLog("q.edt");
    private static boolean strictCheck = true;
}
