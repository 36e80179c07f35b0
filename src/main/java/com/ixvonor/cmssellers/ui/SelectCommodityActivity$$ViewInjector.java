/*
 * Binds the selection screen's list view and commit button from the given source through
 * ButterKnife's Finder, and routes taps on the commit button to the activity's commit method. The
 * inject step fills both fields, and reset clears them again.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.ixvonor.cmssellers.R;

public class SelectCommodityActivity$$ViewInjector<T extends com.ixvonor.cmssellers.ui.SelectCommodityActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string is only used in the error raised when the view is absent from the
        // source; it does not have to match the field name.
        View id = (View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
        //noinspection UnnecessaryLocalVariable
        View view = id;
        target.recyclerView = (SuperRecyclerView) finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
        view = (View) finder.findRequiredView(source, R.id.bt_commit, "field 'mBtCommit' and method 'commit'");
        //noinspection UnnecessaryLocalVariable
        View view1 = view;
        target.commitButton = (Button) finder.castView(view1, R.id.bt_commit, "field 'mBtCommit'");
        // The debouncing listener drops further clicks that arrive in quick succession, so a
        // double tap calls commit once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.commit();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Nulling both fields keeps the activity from holding views after it is unbound.
        target.recyclerView = null;
        target.commitButton = null;
    }
}
