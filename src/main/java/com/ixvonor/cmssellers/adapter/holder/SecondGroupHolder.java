/*
 * Builds the second-level row of the customer-group tree, made of an avatar, a name and a check
 * box. The box's state is written to the bean's isChildCheck and to the node. Unlike the first
 * level, checking here changes only this node and bean, with no cascade to other nodes.
 * toggleSelectionMode shows or hides the box and resyncs it with the node, using the box created
 * in createGroupView.
 */
package com.ixvonor.cmssellers.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.customer.CustomerBGroup;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.squareup.picasso.Picasso;
import com.unnamed.b.atv.model.TreeNode;

import de.hdodenhof.circleimageview.CircleImageView;

public class SecondGroupHolder extends TreeNode.BaseNodeViewHolder<CustomerBGroup> {

    private final LayoutInflater inflater;
    private CheckBox checkBox;
    private Context mContext;

    public SecondGroupHolder(Context context) {
        super(context);
        this.mContext = context;

        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View createNodeView(TreeNode node, CustomerBGroup value) {
        return createGroupView(node, value);
    }

    public View createGroupView(final TreeNode node, final CustomerBGroup group) {
        final View view = inflater.inflate(R.layout.item_second_group, null, false);
        CircleImageView avatarImage = (CircleImageView) view.findViewById(R.id.civ_logo);
        TextView nameText = (TextView) view.findViewById(R.id.tv_child_name);
        checkBox = (CheckBox) view.findViewById(R.id.cb_check);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton appCompatCheckBox, boolean isChecked) {
                group.isChildCheck = isChecked;
                node.setSelected(isChecked);

            }
        });

        // The avatar and name are filled only when belong is set; otherwise the row keeps the
        // layout's defaults.
        if (group.belong) {
            if (StringHelper.isNotEmpty(group.headImg)) {
                // The default avatar is shown while the image loads and if loading fails.
                Picasso.with(mContext).load(group.headImg)
                        .placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(avatarImage);
            } else {
                Picasso.with(mContext).cancelRequest(avatarImage);
                avatarImage.setImageResource(R.drawable.ic_default);
            }
            // A non-empty memo name wins over the nickname, and with both empty the name text
            // stays unset. For example, nickname "Amy" with memo "" shows "Amy", while memo "Boss"
            // shows "Boss".
            if (StringHelper.isNotEmpty(group.nickname) && StringHelper.isEmpty(group.memoName)) {
                nameText.setText(group.nickname);
            } else if (StringHelper.isNotEmpty(group.memoName)) {
                nameText.setText(group.memoName);
            }
        }

        return view;
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {
        checkBox.setVisibility(editModeEnabled ? View.VISIBLE : View.GONE);
        checkBox.setChecked(mNode.isSelected());
    }

}
