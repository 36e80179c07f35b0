/*
 * Binds the task row's title, state, detail and time views into TaskViewHolder and sends taps on
 * the row's root layout to onItemClick through a debouncing listener. Each findRequiredView call
 * fails when its id is missing from the inflated layout. reset clears the four view references.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class TaskAdapter$TaskViewHolder$$ViewInjector<T extends TaskAdapter.TaskViewHolder> implements ButterKnife.Injector<T>
{
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_state, "field 'mTvState'");
        target.tvState = finder.castView(view, R.id.tv_state, "field 'mTvState'");
        view = finder.findRequiredView(source, R.id.tv_detail, "field 'mTvDetail'");
        target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'mTvDetail'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        ((View)finder.findRequiredView(source, R.id.ll_root, "method 'onItemClick'")).setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override public void doClick(View p0)
            {
                target.onItemClick();
            }
        });
    }

    @Override public void reset(T target)
    {
        target.tvTitle = null;
        target.tvState = null;
        target.tvDetail = null;
        target.tvTime = null;
    }
}
