/*
 * Maps a branch node to an arbitrary result object through a single transform method.
 */
package nortania;

public interface Transformer {

	Object transform(BranchNode node);

}
