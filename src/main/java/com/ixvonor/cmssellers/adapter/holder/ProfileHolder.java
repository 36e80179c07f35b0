/*
 * Renders an address tree node for a CityInfo as a label showing its cnName, and writes the node's
 * expand state back to the bean whenever the node toggles.
 */
package com.ixvonor.cmssellers.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.CityInfo;
import com.unnamed.b.atv.model.TreeNode;

/**
 * 地址树形结构item holder
 */
public class ProfileHolder extends TreeNode.BaseNodeViewHolder<CityInfo> {

    final LayoutInflater inflater;
    CityInfo cityInfo;

    public ProfileHolder(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View createNodeView(TreeNode node, CityInfo value) {
        return createCityView(node, value);
    }

    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyleCustom;
    }

    public View createCityView(TreeNode node, CityInfo value) {
        final View view = inflater.inflate(R.layout.layout_profile_node, null, false);
        TextView nodeValue = (TextView) view.findViewById(R.id.node_value);
        nodeValue.setText(value.cnName);
        // The bean is kept so that toggle can write isExpend, which means toggle depends on this
        // method having already run for the node.
        this.cityInfo = value;
        return view;
    }

    @Override
    public void toggle(boolean active) {
        cityInfo.isExpend = active;
    }

}
