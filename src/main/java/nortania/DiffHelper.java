/*
 * Declares a package-private final class with no fields or methods.
 */
package nortania;

final class DiffHelper {
}
