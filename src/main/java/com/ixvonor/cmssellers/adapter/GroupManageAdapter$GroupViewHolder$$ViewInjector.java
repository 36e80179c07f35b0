/*
 * Binds the two views of a group row in GroupManageAdapter to its holder and hooks up their
 * clicks. inject looks up each required view by id, casts it into the holder field, and attaches a
 * DebouncingOnClickListener that calls the holder's handler. reset clears both fields.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class GroupManageAdapter$GroupViewHolder$$ViewInjector<T extends GroupManageAdapter.GroupViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when this id is missing from the row layout; the quoted text
        // names the field and method for that failure message.
        view = (View) finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'deleteGroup'");
        target.ivDelete = (ImageView) finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDeleteClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_group_name, "field 'mTvGroupName' and method 'editGroup'");
        target.tvGroupName = (TextView) finder.castView(view, R.id.tv_group_name, "field 'mTvGroupName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onEditClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.ivDelete = null;
        target.tvGroupName = null;
    }
}
