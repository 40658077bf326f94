/*
 * Runs a Supplier once and stores its result, or the Exception it threw, in fields that
 * SwingThreads.callOnEdt reads after the run finishes.
 */
package nortania;

final class ResultCapturingRunnable implements Runnable
{
    public ResultCapturingRunnable(Supplier supplier) {
        this.supplier = supplier;
    }

    public final void run()
    {
        Object o;
        try {
            o = supplier.get();
        }
        catch (Exception e) {
            error = e;
            return;
        }
        this.result = o;
    }

    Object result;
    Exception error;

    private final Supplier supplier;
}
