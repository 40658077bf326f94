/*
 * Supplies an object on demand through get, which takes no argument.
 */
package nortania;

public interface Supplier {

  public Object get();

}
