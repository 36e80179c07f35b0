/*
 * Binds UpdateAppVersionActivity's cancel, confirm and content text views into its fields.
 * Debounced clicks on cancel go to cancel() and clicks on confirm go to onUpdateClick(); reset
 * clears the three fields.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class UpdateAppVersionActivity$$ViewInjector<T extends UpdateAppVersionActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field \'mTvCancel\' and method \'cancel\'");
        target.cancelView = (TextView) finder.castView(view, R.id.tv_cancel, "field \'mTvCancel\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        // The same local view variable is reused for the confirm view, so each listener is
        // attached to the view found just before it.
        view = (View) finder.findRequiredView(source, R.id.tv_sure, "field \'mTvSure\' and method \'updateApp\'");
        target.sureView = (TextView) finder.castView(view, R.id.tv_sure, "field \'mTvSure\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateClick();
            }
        });
        // The content view is bound without a click listener; it only receives the update
        // instructions.
        target.contentView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_instruction_content, "field \'mTvContent\'"), R.id.tv_instruction_content, "field \'mTvContent\'");
    }

    @Override
    public void reset(T target) {
        target.cancelView = null;
        target.sureView = null;
        target.contentView = null;
    }
}
