/*
 * Declares one yes-or-no callback that takes three BooleanPair arguments.
 */
package nortania;

public interface ThreeWayPredicate {
	public boolean confirmSave(BooleanPair primaryValue, BooleanPair secondaryValue, BooleanPair exclude);
}
