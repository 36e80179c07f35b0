/*
 * Binds PopFilterView's three view fields to the views with ids listView1, listView2 and
 * pop_layout under the given source, and reset sets them back to null. Each lookup is required, so
 * a layout without one of these ids fails at bind time instead of leaving a null field.
 */
package com.ixvonor.cmssellers.view.filter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class PopFilterView$$ViewInjector<T extends com.ixvonor.cmssellers.view.filter.PopFilterView> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView1, "field 'mLvFirst'");
        target.lvFirst = finder.castView(view, R.id.listView1, "field 'mLvFirst'");
        view = finder.findRequiredView(source, R.id.listView2, "field 'mLvSecond'");
        target.lvSecond = finder.castView(view, R.id.listView2, "field 'mLvSecond'");
        view = finder.findRequiredView(source, R.id.pop_layout, "field 'mLlBg'");
        target.layoutBg = finder.castView(view, R.id.pop_layout, "field 'mLlBg'");
    }

    @Override public void reset(T target) {
        target.lvFirst = null;
        target.lvSecond = null;
        target.layoutBg = null;
    }
}
