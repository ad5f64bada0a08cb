/*
 * Keeps a tree of category ids built from a category list and their aggregated badge counts, for
 * one category source. `build` expands the given categories breadth-first into child nodes under
 * an id-less root and installs an evaluator; `recalculate` must run after `build` to fill the
 * counts. The evaluator walks the tree depth-first and adds each node's own count from
 * `BadgeManager.totalCount` to its children's sums. Each subtree sum is stored under its category
 * id, and the grand total is stored under key 0.
 */
package app.badge;

import android.util.SparseArray;
import android.util.SparseIntArray;

import app.model.Category;
import app.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class BadgeCalculator
{
    /**
     * Null until `build` runs, so a `recalculate` before `build` yields a total of 0 and no
     * per-category counts.
     */
    private Evaluator evaluator;

    /**
     * Subtree sums keyed by category id, rebuilt from empty on every `recalculate`; key 0 holds
     * the overall total.
     */
    private final SparseIntArray countsById;

    private volatile int total = 0;

    /**
     * Root carries a null value, so the evaluator adds no own count for it and only sums its
     * children.
     */
    private TreeNode<Integer> root;

    BadgeCalculator() {
        countsById = new SparseIntArray();
        root = new TreeNode<>(null, 0);
    }

    /**
     * Top-level categories become direct children of the root, and `groups` maps every id in the
     * tree back to its category so later lookups find the node's category. With `hiddenAsWell`
     * false, children come from the visible-only list.
     */
    public void build(List<Category> categories, boolean hiddenAsWell) {
        SparseArray<Category> groups = new SparseArray<>();
        List<TreeNode<Integer>> nodes = new ArrayList<>();
        for (Category category : categories) {
            groups.append(category.id, category);
            nodes.add(root.addChild(category.id));
        }

        // Breadth-first expansion: newly added child nodes are appended and visited later
        int ni = 0;
        while (ni != nodes.size()) {
            TreeNode<Integer> node = nodes.get(ni++);

            // Every node id was put into `groups` before its node was queued, so this lookup finds
            // the category that produced the node.
            Category group = groups.get(node.value);
            List<Category> subGroups = group.getVisibleChildren(hiddenAsWell);

            if (subGroups.size() > 0) {
                for (Category subGroup : subGroups) {
                    groups.append(subGroup.id, subGroup);
                    node.addChild(subGroup.id);
                }
                // Appending the children here lets the same loop visit them later; the loop ends
                // once the index reaches the list size and no new children were added.
                nodes.addAll(node.getChildren());
            }
        }

        evaluator = new Evaluator() {
            @Override
            public int evaluate(BadgeCalculator calculator, TreeNode<Integer> node) {
                // Example: A (own count 2) has child B (own count 3). Evaluating A stores 3 under
                // B and returns 5, which is then stored under A by A's parent.
                int count = node.value == null ? 0 : BadgeManager.getInstance().totalCount(node.value);
                List<TreeNode<Integer>> children = node.getChildren();
                for (TreeNode<Integer> child : children) {
                    int subCount = evaluate(calculator, child);
                    calculator.putCount(child.value, subCount);
                    count += subCount;
                }
                return count;
            }
        };
    }

    /**
     * The map is cleared first, so ids removed from the tree leave no stale counts.
     */
    public void recalculate() {
        countsById.clear();
        total = evaluator == null ? 0 : evaluator.evaluate(this, root);
        putCount(0, total);
    }

    private void putCount(int categoryId, int count) {
        countsById.put(categoryId, count);
    }

    public int getCount(int categoryId) {
        return countsById.get(categoryId, 0);
    }

    public int getTotal() {
        return total;
    }



    public interface Evaluator {
        int evaluate(BadgeCalculator owner, TreeNode<Integer> node);
    }
}
