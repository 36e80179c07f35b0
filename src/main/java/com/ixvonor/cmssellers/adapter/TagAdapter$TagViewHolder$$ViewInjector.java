/*
 * Binds the tag row's text view into TagViewHolder.tvTag and routes taps on that same view to
 * addOrDeleteTag through a debouncing click listener. reset drops the view reference.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class TagAdapter$TagViewHolder$$ViewInjector<T extends TagAdapter.TagViewHolder> implements ButterKnife.Injector<T>
{
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'mTvTag' and method 'addOrDeleteTag'");
        target.tvTag = finder.castView(view, R.id.tv_tag, "field 'mTvTag'");
        // The view just cast into tvTag is also the click target, so the whole tag cell acts as
        // the button.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override public void doClick(View p0)
            {
                target.addOrDeleteTag();
            }
        });
    }

    @Override public void reset(T target)
    {
        target.tvTag = null;
    }
}
