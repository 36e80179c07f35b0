/*
 * Wires one customer row of the group list. The round avatar, name, private tag and clickable row
 * layout are found by resource ID and stored in the child holder, and reset clears them.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class CustomerGroupListHeadAdapter$ChildViewHolder$$ViewInjector<T extends CustomerGroupListHeadAdapter.ChildViewHolder>
    implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T holder, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.civ_logo, "field 'mCivLogo'");
        holder.avatarView = finder.castView(view, R.id.civ_logo, "field 'mCivLogo'");
        view = finder.findRequiredView(source, R.id.tv_child_name, "field 'mTvChildName'");
        holder.nameView = finder.castView(view, R.id.tv_child_name, "field 'mTvChildName'");
        view = finder.findRequiredView(source, R.id.tv_private, "field 'mTvPrivate'");
        holder.privateTagView = finder.castView(view, R.id.tv_private, "field 'mTvPrivate'");
        // This layout receives the click and long-click listeners set while binding, so the child
        // layout must contain it.
        view = finder.findRequiredView(source, R.id.ll_child_group, "field 'mLlChildGroup'");
        holder.childGroupLayout = finder.castView(view, R.id.ll_child_group, "field 'mLlChildGroup'");
    }

    @Override
    public void reset(T holder) {
        holder.avatarView = null;
        holder.nameView = null;
        holder.privateTagView = null;
        holder.childGroupLayout = null;
    }
}
