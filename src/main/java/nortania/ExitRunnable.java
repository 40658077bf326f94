/*
 * Ends the JVM with status 0 when run; MainWindow posts it to the event queue.
 */
package nortania;

final class ExitRunnable implements Runnable
{
    ExitRunnable( final MainWindow list )
    {
    }

    public final void run()
    {
        System.exit( 0 );
    }
}
