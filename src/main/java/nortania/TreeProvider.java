/*
 * Exposes one object both as a tree column and as a children provider.
 */
package nortania;

public interface TreeProvider {
    Column asTreeModel();

    ChildrenProvider asSelectionModel();
}
