/*
 * Binds the refund feedback layout to a RefundFeedbackFragment, storing the reason input in the
 * fragment and routing clicks to its handlers. inject runs once the layout exists, and reset
 * clears the stored field so the fragment holds no view after teardown. The phone handler and the
 * handling-method handler each have a text view and an icon view, so either one triggers the same
 * fragment method.
 */
package com.ixvonor.cmssellers.fragment.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class RefundFeedbackFragment$$ViewInjector<T extends RefundFeedbackFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming the quoted field when the id is absent,
        // so a layout without this view cannot be bound silently.
        view = finder.findRequiredView(source, R.id.met_refund_reason, "field 'mMetRefundReason'");
        target.reasonInput = finder.castView(view, R.id.met_refund_reason, "field 'mMetRefundReason'");
        view = finder.findRequiredView(source, R.id.tv_phone, "method 'callPhone'");
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap runs callPhone only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.callPhone();
            }
        });
        view = finder.findRequiredView(source, R.id.img_phone, "method 'callPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.callPhone();
            }
        });
        // The text and the icon for the handling method both call handleMethod, just as the phone
        // pair both call callPhone.
        view = finder.findRequiredView(source, R.id.tv_handle_method, "method 'handleMethod'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.handleMethod();
            }
        });
        view = finder.findRequiredView(source, R.id.img_handle_method, "method 'handleMethod'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.handleMethod();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only reasonInput is cleared; the click listeners live on the views and go away with
        // them.
        target.reasonInput = null;
    }
}
