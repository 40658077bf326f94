/*
 * Items carried by a drag, plus a flag telling whether the drag data has outlived its freshness
 * window.
 */
package nortania;

import java.util.List;

public interface DragData {
    List getItems();

    boolean isStale();

}
