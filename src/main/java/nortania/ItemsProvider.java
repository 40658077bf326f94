/*
 * Supplies the list of items held by a given wrapper object.
 */
package nortania;

import java.util.List;

public interface ItemsProvider {
  List getItems(Object wrapper);
}
