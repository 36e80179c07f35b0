/*
 * Looks up the three child views of an AddSubView by id, stores them in its package-private fields
 * and wires their taps: the minus image calls decreaseCount, the number text calls
 * showOrderNumberDialog and the plus image calls increaseCount. reset clears the fields again.
 */
package com.ixvonor.cmssellers.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

/**
 * Binds the views and click handlers of {@link AddSubView}.
 */
public class AddSubView$$ViewInjector<T extends AddSubView> implements ButterKnife.Injector<T> {
    /**
     * Each required lookup fails if the id is absent from source; the quoted strings only describe
     * the binding in that failure message.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_sub, "field 'mIvSub' and method 'subOrderNum'");
        target.subImage = finder.castView(view, R.id.iv_sub, "field 'mIvSub'");
        // ButterKnife's debouncing listener drops a second tap that arrives before the first has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.decreaseCount();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber' and method 'setOrderNumber'");
        target.numberText = finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.showOrderNumberDialog();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'addOrderNum'");
        target.addImage = finder.castView(view, R.id.iv_add, "field 'mIvAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.increaseCount();
            }
        });
    }

    /**
     * Only the view fields are cleared; the click listeners stay on the views.
     */
    @Override public void reset(T target) {
        target.subImage = null;
        target.numberText = null;
        target.addImage = null;
    }
}
