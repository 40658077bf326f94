/*
 * Persistable entry of an ItemList that handles itself through an ActionBinding2 visitor.
 */
package nortania;

interface ItemEntry extends Persistable {
    void visit(ActionBinding2 binding);
}
