/*
 * Binds CustomerManageFragment's views through ButterKnife. inject finds three required views by
 * id, casts them and stores them in the fragment's package-visible fields. It then attaches
 * debounced click listeners to the bulk-assistant and group-manage views, which forward to the
 * fragment's openAssistant and openGroupManage. reset only nulls the three view fields and does
 * not remove the click listeners.
 */
package com.ixvonor.cmssellers.fragment.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.MultiSwipeRefreshLayout;
import com.ixvonor.cmssellers.view.PinnedHeaderExpandableListView;
import com.ixvonor.cmssellers.view.StickyLayout;

public class CustomerManageFragment$$ViewInjector<T extends CustomerManageFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at inject time when the id is missing from the layout, and its
        // message names the field. So a layout that drops one of these ids stops binding outright
        // instead of leaving a null field.
        target.expandableListView = (PinnedHeaderExpandableListView) finder.castView((View) finder.findRequiredView(source, R.id.expandablelist, "field 'mExpandablelist'"), R.id.expandablelist, "field 'mExpandablelist'");
        target.stickyLayout = (StickyLayout) finder.castView((View) finder.findRequiredView(source, R.id.sticky_layout, "field 'mStickyLayout'"), R.id.sticky_layout, "field 'mStickyLayout'");
        target.swipeRefreshLayout = (MultiSwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.tv_bulk_assistant, "method 'assistant'");
        // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still
        // being handled, so a quick double tap starts openAssistant only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked) {
                        target.openAssistant();
                    }

                });
        view = (View) finder.findRequiredView(source, R.id.tv_group_manage, "method 'groupManage'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked) {
                        target.openGroupManage();
                    }
                });

    }

    /**
     * Once reset runs, the view fields stay null until inject is called again on the target.
     */
    @Override
    public void reset(T target) {
        target.expandableListView = null;
        target.stickyLayout = null;
        target.swipeRefreshLayout = null;
    }

}
