/*
 * Extends the base list binder: after the base fields are bound, it binds the delete bar to
 * delLayout and sends delete-button taps to onDel through a debouncing listener. reset clears the
 * base fields first, then delLayout.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.RecycleRefreshBaseFragment$$ViewInjector;

public class OrganizeSignFragment$$ViewInjector<T extends OrganizeSignFragment> extends RecycleRefreshBaseFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        target.delLayout = (View) finder.findRequiredView(source, R.id.ll_del, "field 'mLlDel'");
        View btnDel;
        // The button is only given a listener and is not stored in a field, so reset has nothing
        // to clear for it.
        btnDel = (View) finder.findRequiredView(source, R.id.btn_del, "method 'onDel'");
        btnDel.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onDel();
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.delLayout = null;
    }
}
