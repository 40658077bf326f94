/*
 * Callback for a ComparisonTask2: onResult carries the first, unrefined change lists, and
 * onResultWithMaps carries the refined ones with match maps; the task argument lets receivers drop
 * results from old runs.
 */
package nortania;

import java.util.List;
import java.util.Map;

public interface ComparisonListener {
    void onResult(List leftChanges, List rightChanges, List leftBaseChanges, List rightBaseChanges,
            ComparisonTask2 task);

    void onResultWithMaps(List leftChanges, List rightChanges, List leftBaseChanges, List rightBaseChanges,
            Map leftChangeMap, Map rightChangeMap, ComparisonTask2 task);
}
