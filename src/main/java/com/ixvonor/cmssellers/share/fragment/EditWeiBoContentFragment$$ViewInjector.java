/*
 * Binds the fragment's views for ButterKnife. inject finds the content input and submit button by
 * id, stores them in the fragment's package-visible fields, and wires a debounced click on the
 * button to the fragment's submit method. reset clears both fields so the fragment keeps no view
 * references after its views go away.
 */
package com.ixvonor.cmssellers.share.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class EditWeiBoContentFragment$$ViewInjector<T extends EditWeiBoContentFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.met_content, "field 'mMetContent'");
        target.contentInput = finder.castView(view, R.id.met_content, "field 'mMetContent'");
        view = finder.findRequiredView(source, R.id.bt_submit, "field 'mBtSubmit' and method 'onSubmit'");
        target.submitButton = finder.castView(view, R.id.bt_submit, "field 'mBtSubmit'");
        // DebouncingOnClickListener ignores clicks that follow too closely after the previous one,
        // which cuts down on double submits from quick taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the fields are nulled. The click listener stays on the view that is being
        // discarded.
        target.contentInput = null;
        target.submitButton = null;
    }
}
