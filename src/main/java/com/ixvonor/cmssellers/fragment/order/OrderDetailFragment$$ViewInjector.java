/*
 * Binds the order detail fragment's views and click handlers. inject looks up each required view
 * in source by resource id and stores it on the target's package-visible fields, casting where the
 * field type is narrower than View. It also attaches debounced click listeners that call the
 * fragment's handler methods. reset clears only the stored fields; the listeners stay on the
 * views. inject must run once the layout exists and before the fragment reads any bound field.
 */
package com.ixvonor.cmssellers.fragment.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

/**
 * Typed to OrderDetailFragment or a subclass so it can write that class's package-private fields
 * and call its package-private handlers.
 */
public class OrderDetailFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.order.OrderDetailFragment> implements ButterKnife.Injector<T> {

    /**
     * Every lookup is required, so a layout missing any listed id throws here with the description
     * string in the message; fields bound before the failing one stay set.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Plain View fields take the found view as-is, with no cast.
        view = finder.findRequiredView(source, R.id.ll_contentView, "field 'mContentView'");
        target.contentView = view;
        view = finder.findRequiredView(source, R.id.ll_not_pay_layout, "field 'mCvNotPayLayout'");
        target.notPayLayout = view;
        view = finder.findRequiredView(source, R.id.ll_xiao_piao, "field 'mCvXiaoPiaoLayout'");
        target.xiaoPiaoLayout = view;
        view = finder.findRequiredView(source, R.id.rv_xiaopiao_list, "field 'mRvXiaoPiaoList'");
        // castView narrows the found View to the field's declared type, RecyclerView here; a
        // mismatch in the layout raises an error carrying this description.
        target.rvXiaoPiaoList = finder.castView(view, R.id.rv_xiaopiao_list, "field 'mRvXiaoPiaoList'");
        view = finder.findRequiredView(source, R.id.ll_commodity_info, "field 'mLlCommodityInfo'");
        target.llCommodityInfo = finder.castView(view, R.id.ll_commodity_info, "field 'mLlCommodityInfo'");
        view = finder.findRequiredView(source, R.id.ll_rebate_name, "field 'mLlRebateName'");
        target.llRebateName = view;
        view = finder.findRequiredView(source, R.id.ll_deductible_value, "field 'mLlDeductibleValue'");
        target.llDeductibleValue = view;
        view = finder.findRequiredView(source, R.id.ll_order_commission, "field 'mLlOrderCommission'");
        target.llOrderCommission = view;
        view = finder.findRequiredView(source, R.id.ll_handle, "field 'mLlHandle'");
        target.llHandle = view;
        // tv_left is both stored and clickable; the listener goes on the same view object that was
        // just cast into tvLeft.
        view = finder.findRequiredView(source, R.id.tv_left, "field 'mTvLeft' and method 'onHandleLeft'");
        target.tvLeft = finder.castView(view, R.id.tv_left, "field 'mTvLeft'");
        // The debouncing listener ignores further clicks until the main thread has run again after
        // the first one, so a quick double tap triggers one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.showLeftActionDialog();
            }
      });
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onHandleRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onRightActionClick();
            }
      });
        view = finder.findRequiredView(source, R.id.fl_call_phone, "field 'mFlCallPhone'");
        target.flCallPhone = view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.tv_modify_address, "field 'mTvModifyAddress' and method 'onModifyAddress'");
        target.tvModifyAddress = finder.castView(view, R.id.tv_modify_address, "field 'mTvModifyAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.modifyReceiveAddress();
            }
      });
        view = finder.findRequiredView(source, R.id.tv_modify_fee, "field 'mTvModifyExpress' and method 'onModifyFee'");
        target.tvModifyFee = finder.castView(view, R.id.tv_modify_fee, "field 'mTvModifyExpress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.modifyOrderFee();
            }
      });
        // From here on, views are only wired for clicks and never stored, which is why reset has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.bt_notify_receiver, "method 'notifyReceiver'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.notifyReceiver();
            }
      });
        // bt_notify_receiver, tv_contact_buyer, tv_order_account and fl_contact_user all lead to
        // the same handler, notifyReceiver.
        view = finder.findRequiredView(source, R.id.tv_contact_buyer, "method 'notifyReceiver'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.notifyReceiver();
            }
      });
        view = finder.findRequiredView(source, R.id.tv_order_account, "method 'notifyReceiver'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.notifyReceiver();
            }
      });
        view = finder.findRequiredView(source, R.id.fl_contact_user, "method 'notifyReceiver'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.notifyReceiver();
            }
      });
        view = finder.findRequiredView(source, R.id.ll_express_info, "method 'onExpressDetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.openExpressDetail();
            }
      });
        view = finder.findRequiredView(source, R.id.tv_call_phone, "method 'callPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.callBuyerPhone();
            }
      });
        view = finder.findRequiredView(source, R.id.ll_ticket, "method 'onTicket'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.openSmallTicketDetail();
            }
      });
    }

    /**
     * Nulls each field inject assigned so the fragment keeps no references to a discarded view
     * tree; reading these fields afterwards gives null until inject runs again.
     */
    @Override public void reset(T target) {
        target.contentView = null;
        target.notPayLayout = null;
        target.xiaoPiaoLayout = null;
        target.rvXiaoPiaoList = null;
        target.llCommodityInfo = null;
        target.llRebateName = null;
        target.llDeductibleValue = null;
        target.llOrderCommission = null;
        target.llHandle = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.flCallPhone = null;
        target.tvTime = null;
        target.tvModifyAddress = null;
        target.tvModifyFee = null;
    }
}
