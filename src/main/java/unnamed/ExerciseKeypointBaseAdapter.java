/*
 * Flattens a keypoint tree into list rows: a setKeypoints overload loads the tree up to levelCount
 * levels into KeypointTree, which supplies the visible ids, their levels and their expanded state
 * to getCount, getItem and getView. Keypoint data stays in one of two maps by id, depending on
 * which overload loaded it. A subclass supplies the row view, binds it and gives its view id
 * through a chain of default hooks.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vallenix.android.s.data.keypoint.Keypoint;
import com.vallenix.android.uni.data.exercise.ExerciseKeypointReport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list adapter over a keypoint tree, levelCount levels deep: each row is a visible keypoint id,
 * bound with its level, whether it is expanded and whether it has children. toggle expands or
 * collapses a row. Subclasses make and bind the row views; a row is reused when its id is
 * getLayoutId (getNodeViewId).
 */
public abstract class ExerciseKeypointBaseAdapter extends BaseAdapter {
    protected final Context context;
    private final int levelCount;
    public TreeAdapterListener listener;
    /**
     * Filled only by the report overload, with later duplicates of an id replacing earlier ones.
     */
    protected final Map<Integer, ExerciseKeypointReport> keypointReports = new HashMap<Integer, ExerciseKeypointReport>();
    protected final KeypointTree keypointTree = new KeypointTree();
    /**
     * Refers to the same tree as keypointTree, not a copy.
     */
    protected final KeypointTree tree = keypointTree;
    /** Keypoints by id, when the tree is of Keypoint (setKeypoints(Keypoint[])). */
    protected final Map<Integer, Keypoint> keypointMap = new HashMap<Integer, Keypoint>();
    /**
     * Refers to the same map as keypointMap.
     */
    protected final Map<Integer, Keypoint> keypoints = keypointMap;

    public ExerciseKeypointBaseAdapter(Context context, int levelCount) {
        this.context = context;
        this.levelCount = levelCount;
    }

    /** The report's keypoint trees, roots first; rows start collapsed. */
    public void setKeypoints(List<ExerciseKeypointReport> roots) {
        // Clearing both first means a second call replaces the tree and does not merge with it.
        keypointReports.clear();
        keypointTree.clear();
        if (roots != null) {
            for (ExerciseKeypointReport root : roots) {
                add(null, root, 0);
            }
        }
    }

    private void add(Integer parent, ExerciseKeypointReport keypoint, int level) {
        keypointReports.put(keypoint.getId(), keypoint);
        keypointTree.add(parent, keypoint.getId(), level);
        // A node is always added, but its children only while they stay within levelCount: with
        // levelCount 2, roots sit at level 0, children at level 1, and grandchildren are dropped.
        if (keypoint.getChildren() != null && level + 1 < levelCount) {
            for (ExerciseKeypointReport child : keypoint.getChildren()) {
                add(keypoint.getId(), child, level + 1);
            }
        }
    }

    /** A keypoint tree, roots first; rows start collapsed. */
    public void setKeypoints(Keypoint[] roots) {
        keypointMap.clear();
        keypointTree.clear();
        add(null, roots, 0);
        notifyDataSetChanged();
    }

    private void add(Integer parent, Keypoint[] nodes, int level) {
        // Here the level is checked before each node, so the depth matches the report overload,
        // but levelCount 0 adds no roots at all, while the report overload still adds its roots.
        for (int i = 0; nodes != null && level < levelCount && i < nodes.length; i++) {
            keypointMap.put(nodes[i].getId(), nodes[i]);
            keypointTree.add(parent, nodes[i].getId(), level);
            add(nodes[i].getId(), nodes[i].getChildren(), level + 1);
        }
    }

    /** Expands or collapses the row at position, if it has children. */
    public void toggle(int position) {
        // getItem gives null for a position outside the visible rows, so such a tap, or a tap on a
        // leaf, changes nothing.
        Integer id = getItem(position);
        if (id != null && keypointTree.hasChildren(id)) {
            keypointTree.setExpanded(id, !keypointTree.isExpanded(id));
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return keypointTree.getVisible().size();
    }

    @Override
    public Integer getItem(int position) {
        List<Integer> visible = keypointTree.getVisible();
        return position >= 0 && position < visible.size() ? visible.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Integer id = getItem(position);
        // A recycled view is kept only when its id equals getLayoutId; otherwise a new row is
        // made.
        View view = convertView != null && convertView.getId() == getLayoutId() ? convertView : createView(context);
        return bindView(view, id, keypointTree.getLevel(id), keypointTree.isExpanded(id), keypointTree.hasChildren(id));
    }

    protected View createView(Context context) {
        return createNodeView(context);
    }

    protected View createNodeView(Context context) {
        return newNodeView(context);
    }

    /**
     * Returns null by default, so a subclass has to override this or one of the hooks above it to
     * get a row view.
     */
    protected View newNodeView(Context context) {
        return null;
    }

    protected View bindView(View view, Object data, int level, boolean expanded, boolean hasChild) {
        return bindNodeView(view, data, level, expanded, hasChild);
    }

    /**
     * By default returns the view unchanged, with nothing bound.
     */
    protected View bindNodeView(View view, Object data, int level, boolean expanded, boolean hasChild) {
        return view;
    }

    protected int getLayoutId() {
        return getNodeViewId();
    }

    protected int getNodeViewId() {
        return 0;
    }
}
