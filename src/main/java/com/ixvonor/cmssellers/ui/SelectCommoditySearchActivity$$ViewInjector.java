/*
 * Binds the views of the commodity search screen onto the activity's package-private fields and
 * wires the commit button to the activity's commit method. reset clears those fields again. inject
 * must run after the activity's content view is set, because each lookup is a required one and
 * expects the id to exist in that layout.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.ixvonor.cmssellers.R;

public class SelectCommoditySearchActivity$$ViewInjector<T extends SelectCommoditySearchActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = (SuperRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle_view,
                "field 'mRecycleView'"), R.id.recycle_view, "field 'mRecycleView'");
        View localView = (View) finder.findRequiredView(source, R.id.bt_commit,
                "field 'mBtCommit' and method 'commit'");
        target.commitButton = (Button) finder.castView(localView, R.id.bt_commit, "field 'mBtCommit'");
        // The debouncing listener ignores clicks that come in quick succession, so a fast double
        // tap does not run commit twice.
        localView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View paramAnonymousView) {
                target.commit();

            }

        });
        target.commodityContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_commodity,
                "field 'mFlCommodity'"), R.id.fl_commodity, "field 'mFlCommodity'");
        target.historyContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_history,
                "field 'mFlHistory'"), R.id.fl_history, "field 'mFlHistory'");
    }

    /**
     * Nulls the four bound fields. The click listener already set on the button is not removed
     * here.
     */
    @Override
    public void reset(T target) {
        target.recyclerView = null;
        target.commitButton = null;
        target.commodityContainer = null;
        target.historyContainer = null;
    }
}
