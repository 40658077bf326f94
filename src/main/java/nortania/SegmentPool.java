/*
 * Reuses Segment objects through one static pool. acquire() pops the most recently released
 * segment or creates a new PooledSegment, and release() takes back only PooledSegment instances
 * and ignores others. take and recycle lock the pool, so threads can share it.
 */
package nortania;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.Segment;

final class SegmentPool {

    private static SegmentPool INSTANCE = new SegmentPool();

    private List pool = new ArrayList(11);

    public static Segment acquire() {
        return INSTANCE.take();
    }

    public static void release(final Segment segment) {
        if (segment instanceof PooledSegment) {
            INSTANCE.recycle(segment);
        }
    }

    public SegmentPool() {
    }

    private Segment take() {
        synchronized (this) {
            final int count = pool.size();
            if (count > 0) {
                return (Segment) pool.remove(count - 1);
            }
        }
        // A new segment is created outside the lock when the pool is empty.
        return new PooledSegment();
    }

    private void recycle(final Segment segment) {
        synchronized (this) {
            // Clearing the array reference stops the pool from keeping text reachable and hands
            // the next user an empty segment.
            segment.array = null;
            segment.count = 0;
            pool.add(segment);
        }
    }
}
