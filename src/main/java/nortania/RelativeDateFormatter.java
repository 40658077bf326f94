package nortania;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.Timer;

/**
 * Formats dates relative to the current day: a date of today or yesterday shows as "Today" or
 * "Yesterday" followed by the time, any other date with its full date and time. Because that text
 * changes at midnight, the listeners are called then, on the EDT, with this formatter as the value.
 */
public final class RelativeDateFormatter implements ActionListener {

    public static final RelativeDateFormatter INSTANCE = new RelativeDateFormatter();

    private final ListenerList listeners = new ListenerList();
    /**
     * Fires once, just after the next midnight; it runs only while there are listeners.
     */
    private final Timer dayChangeTimer = new Timer(0, this);

    private RelativeDateFormatter() {
        dayChangeTimer.setRepeats(false);
    }

    public final String format(Date date, DateTextFormatter formatter) {
        // Compares start of day in the default time zone, so any time of today matches.
        long day = startOfDay(date.getTime(), 0);
        long now = System.currentTimeMillis();
        if (day == startOfDay(now, 0)) {
            return "Today " + formatter.formatTime(date);
        }
        if (day == startOfDay(now, -1)) {
            return "Yesterday " + formatter.formatTime(date);
        }
        return formatter.formatDate(date);
    }

    /**
     * EDT only, like removeListener and the day change notification.
     */
    public final void addListener(ValueListener listener) {
        SwingThreads.assertEdt();
        listeners.addListener(listener);
        // Only the first listener starts the timer; later ones share it.
        if (!dayChangeTimer.isRunning()) {
            scheduleDayChange();
        }
    }

    public final void removeListener(ValueListener listener) {
        SwingThreads.assertEdt();
        listeners.removeListener(listener);
        if (!listeners.hasListeners()) {
            // Stopped with the last listener; the next addListener schedules again.
            dayChangeTimer.stop();
        }
    }

    /**
     * Called by the timer after midnight.
     */
    public final void actionPerformed(ActionEvent event) {
        // A tick after the last listener left is ignored and not rescheduled.
        if (!listeners.hasListeners()) {
            return;
        }
        listeners.fire(this);
        scheduleDayChange();
    }

    private void scheduleDayChange() {
        long now = System.currentTimeMillis();
        // One second past midnight, so the new day has surely begun when the timer fires.
        long delay = startOfDay(now, 1) - now + 1000;
        // Clamped because Timer takes an int; the longest delay, a full day plus one second, is
        // 86,401,000 ms, far below the limit.
        dayChangeTimer.setInitialDelay((int) Math.min(delay, Integer.MAX_VALUE));
        dayChangeTimer.restart();
    }

    /**
     * The start of the day that is dayOffset days away from the day of the given time, in the
     * default time zone.
     */
    private static long startOfDay(long time, int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Added after clearing the time, so offsets cross month and year ends: January 1 with -1
        // gives December 31.
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return calendar.getTimeInMillis();
    }
}
