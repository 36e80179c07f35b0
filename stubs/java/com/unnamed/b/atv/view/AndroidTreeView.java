// Stand-in for AndroidTreeView (com.unnamed.b.atv.view.AndroidTreeView): lays a TreeNode tree out
// as nested vertical lists in a ScrollView. Expanded nodes show their children; a tap on a row
// tells the node's click listener and expands or collapses it. In selection mode the holders are
// told to show their selection controls, and selectNode/selectAll/deselectAll change selections
// and refresh the rows. The default animation flag is kept; rows change without animation here.
package com.unnamed.b.atv.view;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;

public class AndroidTreeView {
    private final Context context;
    private final TreeNode root;
    private int containerStyle;
    private boolean applyForRoot;
    private boolean defaultAnimation;
    private boolean selectionModeEnabled;

    public AndroidTreeView(Context context, TreeNode root) {
        this.context = context;
        this.root = root;
    }

    /** A vertical list for the children of one node, with the given style's look (0: none). */
    private static LinearLayout newContainer(Context context, int style) {
        LinearLayout container = style != 0
                ? new LinearLayout(new ContextThemeWrapper(context, style), null, 0, style)
                : new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        return container;
    }

    public void setDefaultAnimation(boolean defaultAnimation) {
        this.defaultAnimation = defaultAnimation;
    }

    public void setDefaultContainerStyle(int style, boolean applyForRoot) {
        this.containerStyle = style;
        this.applyForRoot = applyForRoot;
    }

    public View getView() {
        ScrollView scrollView = new ScrollView(context);
        LinearLayout rootContainer = newContainer(context, applyForRoot ? containerStyle : 0);
        scrollView.addView(rootContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        for (TreeNode child : root.getChildren()) {
            addNode(rootContainer, child);
        }
        return scrollView;
    }

    private void addNode(ViewGroup container, final TreeNode node) {
        final TreeNode.BaseNodeViewHolder holder = holderOf(node);
        View nodeView = holder.getView();
        container.addView(nodeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Rows for all descendants are built at once, collapsed or not; the library builds a
        // node's child rows only when it expands the node, and clears them first.
        for (TreeNode child : node.getChildren()) {
            addNode(holder.getNodeItemsView(), child);
        }
        holder.getNodeItemsView().setVisibility(node.isExpanded() ? View.VISIBLE : View.GONE);
        if (selectionModeEnabled) {
            holder.toggleSelectionMode(true);
        }
        ((ViewGroup) nodeView).getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (node.getClickListener() != null) {
                    node.getClickListener().onClick(node, node.getValue());
                }
                if (!node.isLeaf()) {
                    setExpanded(node, !node.isExpanded());
                }
            }
        });
    }

    private void setExpanded(TreeNode node, boolean expanded) {
        node.setExpanded(expanded);
        TreeNode.BaseNodeViewHolder holder = holderOf(node);
        holder.getNodeItemsView().setVisibility(expanded ? View.VISIBLE : View.GONE);
        holder.toggle(expanded);
    }

    private TreeNode.BaseNodeViewHolder holderOf(TreeNode node) {
        TreeNode.BaseNodeViewHolder holder = node.getViewHolder();
        if (holder == null) {
            holder = new TreeNode.BaseNodeViewHolder<Object>(context) {
                @Override
                public View createNodeView(TreeNode n, Object value) {
                    TextView text = new TextView(context);
                    text.setText(String.valueOf(value));
                    return text;
                }
            };
            node.setViewHolder(holder);
        }
        if (holder.getTreeView() == null) {
            holder.setTreeView(this);
            holder.setContainerStyle(containerStyle);
        }
        return holder;
    }

    public void setSelectionModeEnabled(boolean enabled) {
        if (selectionModeEnabled == enabled) {
            return;
        }
        // Turning selection mode off keeps all selections here; the library's
        // setSelectionModeEnabled(false) first deselects every node.
        selectionModeEnabled = enabled;
        for (TreeNode child : root.getChildren()) {
            toggleSelectionMode(child, enabled);
        }
    }

    private void toggleSelectionMode(TreeNode node, boolean enabled) {
        TreeNode.BaseNodeViewHolder holder = node.getViewHolder();
        if (holder != null && holder.isInitialized()) {
            holder.toggleSelectionMode(enabled);
        }
        for (TreeNode child : node.getChildren()) {
            toggleSelectionMode(child, enabled);
        }
    }

    public void selectNode(TreeNode node, boolean selected) {
        if (!selectionModeEnabled) {
            return;
        }
        node.setSelected(selected);
        TreeNode.BaseNodeViewHolder holder = node.getViewHolder();
        if (holder != null && holder.isInitialized()) {
            holder.toggleSelectionMode(true);
        }
    }

    /** Selects every node (skipCollapsed: leave the children of collapsed nodes as they are). */
    public void selectAll(boolean skipCollapsed) {
        setAll(root, true, skipCollapsed);
    }

    public void deselectAll() {
        setAll(root, false, false);
    }

    private void setAll(TreeNode parent, boolean selected, boolean skipCollapsed) {
        if (!selectionModeEnabled) {
            return;
        }
        for (TreeNode child : parent.getChildren()) {
            selectNode(child, selected);
            if (!skipCollapsed || child.isExpanded()) {
                setAll(child, selected, skipCollapsed);
            }
        }
    }
}
