/*
 * Builds the first-level customer-group row of a tree, made of a name label, an expand arrow and a
 * check box. Checking the box sets the group bean's isCheck and the node's selection, then asks
 * the tree view to select each direct child with the same state. toggle swaps the arrow icon on
 * expand or collapse, and toggleSelectionMode shows or hides the box. refreshSelection brings the
 * box back in line with the node after the selection changed elsewhere. arrowImage and checkBox
 * are assigned only in createGroupView, so the other methods depend on it having run first.
 */
package com.ixvonor.cmssellers.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.customer.CustomerGroup;
import com.unnamed.b.atv.model.TreeNode;

/**
 * 一级目录
 */
public class FirstGroupListHolder extends TreeNode.BaseNodeViewHolder<CustomerGroup> {
    private final LayoutInflater inflater;
    private final Context mContext;
    private ImageView arrowImage;
    private CheckBox checkBox;

    public FirstGroupListHolder(Context context) {
        super(context);
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View createNodeView(TreeNode node, CustomerGroup value) {
        return createGroupView(node, value);
    }

    public View createGroupView(final TreeNode node, final CustomerGroup group) {
        final View view = inflater.inflate(R.layout.item_first_group, null, false);
        arrowImage = (ImageView) view.findViewById(R.id.iv_arrow);
        TextView nameText = (TextView) view.findViewById(R.id.tv_group_name);
        checkBox = (CheckBox) view.findViewById(R.id.cb_check);
        // The listener is attached before the initial setChecked. When the node starts out
        // selected, that call fires the listener and pushes the state to the bean and the
        // children.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton appCompatCheckBox, boolean isChecked) {
                group.isCheck = isChecked;
                node.setSelected(isChecked);
                for (TreeNode nodes : node.getChildren()) {
                    getTreeView().selectNode(nodes, isChecked);
                }

            }
        });
        checkBox.setChecked(node.isSelected());
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the name flips the box, so it goes through the same listener as tapping
                // the box directly.
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
        checkBox.setChecked(node.isSelected());
        nameText.setText(group.name);

        return view;
    }

    @Override
    public void toggle(boolean active) {
        arrowImage.setImageResource(active ? R.drawable.ic_group_down : R.drawable.ic_group_right);
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {
        checkBox.setVisibility(editModeEnabled ? View.VISIBLE : View.GONE);
        // Entering or leaving selection mode re-reads the node's state, so the box always shows
        // the current selection.
        checkBox.setChecked(mNode.isSelected());
    }

    public void refreshSelection() {
        // sync the check box with the node without firing the old listener
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(mNode.isSelected());
        // The bean is updated here while no listener is attached, so nothing cascades to the
        // children.
        CustomerGroup group = (CustomerGroup) mNode.getValue();
        group.isCheck = mNode.isSelected();
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton appCompatCheckBox, boolean isChecked) {
                mNode.setSelected(isChecked);
                for (TreeNode nodes : mNode.getChildren()) {
                    getTreeView().selectNode(nodes, isChecked);
                }

            }
        });
    }

}
