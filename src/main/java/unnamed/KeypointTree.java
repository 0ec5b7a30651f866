/*
 * Stores a keypoint tree as maps keyed by node id, filled by add in display order, together with
 * the set of expanded ids. A screen adds every node, toggles nodes with setExpanded, and reads
 * getVisible or getNextVisible to lay out rows. The visible list is cached, and only add,
 * setExpanded and clear reset that cache, so all changes must go through them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The shape of a keypoint tree by id: each node's parent, children and level, and which nodes are
 * expanded. A node is visible when all its ancestors are expanded; visible nodes list in tree
 * order.
 */
public class KeypointTree {
    private final List<Integer> order = new ArrayList<Integer>();
    private final Map<Integer, Integer> parents = new HashMap<Integer, Integer>();
    private final Map<Integer, List<Integer>> children = new HashMap<Integer, List<Integer>>();
    private final Map<Integer, Integer> levels = new HashMap<Integer, Integer>();
    private final Set<Integer> expanded = new HashSet<Integer>();
    /**
     * The cached result of getVisible, where null means stale. Callers receive this very list, so
     * any change they make to it lasts until the next rebuild.
     */
    private List<Integer> visible;

    public void clear() {
        order.clear();
        parents.clear();
        children.clear();
        levels.clear();
        expanded.clear();
        visible = null;
    }

    /** Adds id under parent (null: a root), after the nodes added so far. */
    public void add(Integer parent, int id, int level) {
        order.add(id);
        parents.put(id, parent);
        levels.put(id, level);
        if (parent != null) {
            List<Integer> list = children.get(parent);
            if (list == null) {
                children.put(parent, list = new ArrayList<Integer>());
            }
            list.add(id);
        }
        visible = null;
    }

    public int getLevel(int id) {
        // The map value is unboxed, so an id that was never added throws NullPointerException.
        return levels.get(id);
    }

    public boolean hasChildren(int id) {
        // True only for ids that were passed as a parent to add, because the children entry is
        // created with the first child.
        return children.containsKey(id);
    }

    public boolean isExpanded(int id) {
        return expanded.contains(id);
    }

    public void setExpanded(int id, boolean expand) {
        if (expand) {
            expanded.add(id);
        } else {
            expanded.remove(id);
        }
        visible = null;
    }

    public List<Integer> getVisible() {
        if (visible == null) {
            visible = new ArrayList<Integer>();
            for (Integer id : order) {
                if (isVisible(id)) {
                    visible.add(id);
                }
            }
        }
        return visible;
    }

    private boolean isVisible(Integer id) {
        // Walks up the parent chain, so a root, whose parent is null, is always visible. With A
        // expanded and its child B collapsed, B is shown and B's children are hidden.
        for (Integer p = parents.get(id); p != null; p = parents.get(p)) {
            if (!expanded.contains(p)) {
                return false;
            }
        }
        return true;
    }

    /** The visible node after id, null for the last. */
    public Integer getNextVisible(Integer id) {
        List<Integer> list = getVisible();
        // indexOf scans the visible list, and a hidden or unknown id also yields null.
        int i = list.indexOf(id);
        return i >= 0 && i + 1 < list.size() ? list.get(i + 1) : null;
    }
}
