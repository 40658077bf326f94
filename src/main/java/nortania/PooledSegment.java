package nortania;

import javax.swing.text.Segment;

/**
 * A segment that can be returned to the {@link SegmentPool}.
 */
final class PooledSegment extends Segment {
}
