/*
 * Marker interface with no methods; loadMerge forwards it to ComparisonController.
 */
package nortania;

public interface MergeSource {}
