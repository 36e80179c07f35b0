/*
 * Finds the group name and member count text views of a group header by resource ID and stores
 * them in the group holder. Both are cleared on reset.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class CustomerGroupListHeadAdapter$GroupViewHolder$$ViewInjector<T extends CustomerGroupListHeadAdapter.GroupViewHolder>
    implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T holder, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_group_name, "field 'mTvGroupName'");
        holder.groupNameView = finder.castView(view, R.id.tv_group_name, "field 'mTvGroupName'");
        view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
        holder.numberView = finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
    }

    @Override
    public void reset(T holder) {
        holder.groupNameView = null;
        holder.numberView = null;
    }
}
