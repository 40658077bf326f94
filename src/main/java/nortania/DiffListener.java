package nortania;

import java.util.List;
import java.util.Map;

/**
 * Listens for completion of diff comparison task.
 */
public interface DiffListener {
    /**
     * Report result section.
     *
     * @param result cumulative results.
     * @param task   task progress indicator.
     */
    void onResults(List result, LineDiffTask task);

    /**
     * DiffController routes the two-argument form here with a null map.
     */
    void onResults(List section, Map editBlocks, LineDiffTask task);
}
