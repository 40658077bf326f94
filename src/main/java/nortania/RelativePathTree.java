/*
 * Tree column that shows each node's directory path relative to the node passed to getChildren.
 * getChildren rebuilds a map from nodes to slash-joined paths, then builds the tree contents with
 * DirectoryValidator.collectTree and both child-list adapters; getNodePath reads paths from that
 * map. The map is cleared on every getChildren call, so it only holds paths from the latest call.
 */
package nortania;

import java.util.List;
import java.util.Map;

/**
 * This class can be used to provide relative directory paths to a tree structure.
 */
public final class RelativePathTree extends ComparingColumn implements ChildrenProvider, TreeProvider
{
    public static RelativePathTree create(NodeFilter selector) {
        return new RelativePathTree(selector);
    }

    private final NodeFilter rootNode;
    private final Map pathsByNode = CustomHashMap.newIdentityMap();

    private RelativePathTree(NodeFilter rootNode) {
        super("Relative Directory");
        this.rootNode = rootNode;
    }

    public final Column asTreeModel() {
        return this;
    }

    public final ChildrenProvider asSelectionModel() {
        return this;
    }

    public final List getChildren(Object parent, boolean leafOnly) {
        HierarchyNode node = (HierarchyNode) parent;
        pathsByNode.clear();
        if (node != null) {
            // With leafOnly false only the parent itself is mapped, to the empty path; its
            // descendants are not walked.
            boolean dirs = leafOnly;
            String path = "";
            collectPaths(node, path, dirs);
        }
        return DirectoryValidator.collectTree(
                node,
                rootNode,
                leafOnly,
                new ChildListFunctionAlt(),
                new ChildListFunction());
    }
    
    private void collectPaths(HierarchyNode node, String path, boolean includeChildren) {
        // Each node is stored before its children, with its children reached through getNodes.
        pathsByNode.put(node, path);
        if (includeChildren) {
            for (HierarchyNode child : (List<HierarchyNode>) node.getNodes()) {
                String name = child.getName();
                // Each level joins the parent path, a slash and the child's name.
                collectPaths(child, Strings.joinNonEmpty(path, "/", name), true);
            }
        }
    }

    @Override
    protected final String getNodePath(Object data) {
        SyncItem node = (SyncItem) data;
        return (String) pathsByNode.get(node.getKey());
    }
}
