// Stand-in for AndroidTreeView (com.unnamed.b.atv.model.TreeNode) as changed by the app: a node of
// the tree with its value, children, view holder, expanded/selected state and click listener. The
// app's additions: a TreeNodeSelectedChangeListener told whenever the node's selection changes,
// and isAllChildrenSelected().
package com.unnamed.b.atv.model;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    private final Object value;
    private final List<TreeNode> children = new ArrayList<TreeNode>();
    private BaseNodeViewHolder viewHolder;
    private TreeNodeClickListener clickListener;
    private TreeNodeSelectedChangeListener selectedChangeListener;
    private boolean selected;
    private boolean selectable = true;
    private boolean expanded;

    public TreeNode(Object value) {
        this.value = value;
    }

    public static TreeNode root() {
        TreeNode root = new TreeNode(null);
        root.selectable = false;
        return root;
    }

    public TreeNode addChild(TreeNode child) {
        // No parent link or id is set here; the library's addChild sets the child's parent and a
        // fresh id, which its getParent and getLevel read.
        children.add(child);
        return this;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public Object getValue() {
        return value;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public TreeNode setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    public boolean isSelected() {
        return selectable && selected;
    }

    public void setSelected(boolean selected) {
        boolean before = isSelected();
        this.selected = selected;
        if (before != isSelected() && selectedChangeListener != null) {
            selectedChangeListener.onSelectedChanged(this, isSelected());
        }
    }

    /** True when the node has children and every one of them is selected. */
    public boolean isAllChildrenSelected() {
        if (children.isEmpty()) {
            return false;
        }
        for (TreeNode child : children) {
            if (!child.isSelected()) {
                return false;
            }
        }
        return true;
    }

    public TreeNode setViewHolder(BaseNodeViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        if (viewHolder != null) {
            viewHolder.mNode = this;
        }
        return this;
    }

    public BaseNodeViewHolder getViewHolder() {
        return viewHolder;
    }

    public TreeNode setClickListener(TreeNodeClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public TreeNodeClickListener getClickListener() {
        return clickListener;
    }

    public TreeNode setSelectedChangeListener(TreeNodeSelectedChangeListener listener) {
        this.selectedChangeListener = listener;
        return this;
    }

    public interface TreeNodeClickListener {
        void onClick(TreeNode node, Object value);
    }

    public interface TreeNodeSelectedChangeListener {
        void onSelectedChanged(TreeNode source, boolean isSelected);
    }

    /**
     * Makes a node's row. getView wraps the row made by createNodeView with the container of the
     * node's children, styled with getContainerStyle (or the tree's default).
     */
    public abstract static class BaseNodeViewHolder<E> {
        protected final Context context;
        protected AndroidTreeView tView;
        protected TreeNode mNode;
        protected int containerStyle;
        private LinearLayout wrapper;
        private ViewGroup nodeItemsView;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        public abstract View createNodeView(TreeNode node, E value);

        @SuppressWarnings("unchecked")
        public View getView() {
            if (wrapper == null) {
                wrapper = new LinearLayout(context);
                wrapper.setOrientation(LinearLayout.VERTICAL);
                View nodeView = createNodeView(mNode, (E) mNode.getValue());
                wrapper.addView(nodeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                int style = getContainerStyle() != 0 ? getContainerStyle() : containerStyle;
                nodeItemsView = style != 0
                        ? new LinearLayout(new ContextThemeWrapper(context, style), null, 0, style)
                        : new LinearLayout(context);
                ((LinearLayout) nodeItemsView).setOrientation(LinearLayout.VERTICAL);
                wrapper.addView(nodeItemsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return wrapper;
        }

        public ViewGroup getNodeItemsView() {
            getView();
            return nodeItemsView;
        }

        public boolean isInitialized() {
            return wrapper != null;
        }

        public void setTreeView(AndroidTreeView treeView) {
            this.tView = treeView;
        }

        public AndroidTreeView getTreeView() {
            return tView;
        }

        public void setContainerStyle(int style) {
            this.containerStyle = style;
        }

        public int getContainerStyle() {
            // Fixed 0 here, where the library returns containerStyle; getView then falls back to
            // containerStyle, so a tree's default style still reaches the children's container.
            return 0;
        }

        public void toggle(boolean active) {
        }

        public void toggleSelectionMode(boolean editModeEnabled) {
        }
    }
}
