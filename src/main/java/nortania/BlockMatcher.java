/*
 * Contract for strategies that accept a block window and split it into sub-blocks.
 */
package nortania;

import java.util.List;

interface BlockMatcher {
  boolean canHandle(BlockWindow window);

  List matchBlocks(BlockWindow blockWindow) throws DiffException;
}
