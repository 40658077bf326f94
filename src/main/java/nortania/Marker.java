/*
 * An ordered line tag: NodeTree searches by getOrder and confirms hits with contains.
 */
package nortania;

public interface Marker
{
    int getOrder();
    boolean contains(Marker weight);
}
