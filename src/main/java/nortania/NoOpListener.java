/*
 * Implements MergeSource without adding any members of its own.
 */
package nortania;

final class NoOpListener implements MergeSource {
}
