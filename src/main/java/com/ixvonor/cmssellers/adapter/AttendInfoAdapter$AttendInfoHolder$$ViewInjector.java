/*
 * Binds an AttendInfoHolder's attendance time text view and SKU container from its inflated row,
 * and nulls both fields again in reset. The holder's constructor triggers inject through
 * ButterKnife.inject.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class AttendInfoAdapter$AttendInfoHolder$$ViewInjector<T extends AttendInfoAdapter.AttendInfoHolder> implements ButterKnife.Injector<T> {

    @Override @SuppressWarnings("unchecked")
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the row, so item_attend_info must
        // contain both ids. The quoted string only names the field in that error message.
        view = finder.findRequiredView(source, R.id.tv_attend_time, "field 'mTvAttendTime'");
        target.attendTimeView = finder.castView(view, R.id.tv_attend_time, "field 'mTvAttendTime'");
        view = finder.findRequiredView(source, R.id.ll_attend_sku, "field 'mLlAttendSku'");
        target.attendSkuLayout = finder.castView(view, R.id.ll_attend_sku, "field 'mLlAttendSku'");
    }

    @Override public void reset(T target) {
        target.attendTimeView = null;
        target.attendSkuLayout = null;
    }
}
