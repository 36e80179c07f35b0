/*
 * Binds the detail screen's title, content, submit button and bottom bar to views found in the
 * source. It sends taps on the submit button to the fragment's onSubmit through a debouncing
 * listener. inject must run before the fragment touches these fields, and reset sets all four back
 * to null.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class OrganizeSignDetailFragment$$ViewInjector<T extends OrganizeSignDetailFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitle = finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // The lookup message says tvContent, but only the resource id decides which view is bound
        // to contentView.
        target.contentView = finder.castView((View)finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        View btSubmit;
        // The found view is kept in a local so the click listener is attached to the same view
        // that was cast into the field.
        target.submitButton = finder.castView(btSubmit = (View)finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onSubmit'"), R.id.bt_submit, "field 'btSubmit'");
        btSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onSubmit();
            }
        });
        target.bottomLayout = (View) finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
    }

    @Override
    public void reset(T target) {
        target.tvTitle = null;
        target.contentView = null;
        target.submitButton = null;
        target.bottomLayout = null;
    }
}
