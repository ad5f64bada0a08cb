package app.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * Node of a simple tree: a value, its depth below the root, and its children in insertion order.
 */
public class TreeNode<T> {
    public final T value;
    public final int depth;
    private final List<TreeNode<T>> children = new ArrayList<>();

    public TreeNode(T value, int depth) {
        this.value = value;
        this.depth = depth;
    }

    public TreeNode<T> addChild(T childValue) {
        // A child is always one level deeper than its parent, so a root built at depth 0 gives
        // each node its distance from the root.
        TreeNode<T> child = new TreeNode<>(childValue, depth + 1);
        children.add(child);
        return child;
    }

    /**
     * Returns the live list, so changes to it change the tree.
     */
    public List<TreeNode<T>> getChildren() {
        return children;
    }
}
