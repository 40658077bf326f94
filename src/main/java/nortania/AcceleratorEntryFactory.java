/*
 * Creates empty AcceleratorEntry instances for the settings registry to fill through load.
 */
package nortania;

final class AcceleratorEntryFactory implements Creator {
  public final Persistable create() {
    AcceleratorEntry result = new AcceleratorEntry();
    return result;
  }

  AcceleratorEntryFactory() {
  }

}
