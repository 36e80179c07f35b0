/*
 * Renders a tree node whose value is a plain string as a single text label inflated from a layout,
 * and gives the tree a custom container style for this node's children.
 */
package com.ixvonor.cmssellers.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.unnamed.b.atv.model.TreeNode;

public class AddressTreeItemHolder extends TreeNode.BaseNodeViewHolder<String> {

    private final LayoutInflater inflater;

    public AddressTreeItemHolder(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View createNodeView(TreeNode node, String value) {
        return createLabelView(node, value);
    }

    public View createLabelView(TreeNode node, String value) {
        // The layout is inflated with no parent, so its root must itself be a TextView for this
        // cast to succeed.
        TextView textView = (TextView) inflater.inflate(R.layout.layout_icon_node, null, false);
        textView.setText(value);
        return textView;
    }

    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyleCustom;
    }
}
