/*
 * EllipsisLabel subtype that adds no behavior of its own.
 */
package nortania;

final class DefaultHandler extends EllipsisLabel {

	public DefaultHandler() {}
}
