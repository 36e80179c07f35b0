/*
 * Binds ClassifyCheckingFragment's two text views and its change-clerk button from the view source
 * through ButterKnife's Finder. reset() only drops the text view references.
 */
package com.ixvonor.cmssellers.fragment.classify;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class ClassifyCheckingFragment$$ViewInjector<T extends ClassifyCheckingFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field if the layout has no such id, so a
        // renamed id shows up on the first bind rather than as a later null.
        target.mTvCheck = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_check, "field 'mTvCheck'"), R.id.tv_check, "field 'mTvCheck'");
        target.mTvMessage = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'"), R.id.tv_message, "field 'mTvMessage'");
        view = finder.findRequiredView(source, R.id.btn_change_clerk, "method 'onChangeClerk'");
        // The debouncing listener ignores clicks that come in right after one was handled, so a
        // double tap does not open the certification screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeClerk();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Clearing the fields lets the fragment outlive its view without holding the old
        // hierarchy; the button keeps its listener.
        target.mTvCheck = null;
        target.mTvMessage = null;
    }
}
