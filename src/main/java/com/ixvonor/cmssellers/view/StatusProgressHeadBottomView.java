/*
 * Fills a detail-page header with a status line, an amount with an optional sign, up to three
 * label and value rows, and a vertical progress timeline. Each public bind method first calls
 * inflateLayout, which drops the previous child, inflates a new one and injects its views into the
 * fields. So the fields are usable only after a bind, and setMoneySign depends on that. Next,
 * bindAmountStatus sets the status and amount. The bind method then writes row labels and values,
 * skipping values that StringHelper.isNotEmpty rejects so the layout's text stays. Most binds end
 * by passing the node list to showProgress.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.AmountStatus;
import com.ixvonor.cmssellers.bean.StatusProgress;
import com.ixvonor.cmssellers.bean.income.CommissionDetail;
import com.ixvonor.cmssellers.bean.income.ScanCouponCommissionDetail;
import com.ixvonor.cmssellers.bean.income.WithdrawCashDetail;
import com.ixvonor.cmssellers.fragment.income.TradeBaseFragment;
import com.ixvonor.cmssellers.model.DealAmountDetailModel;
import com.ixvonor.cmssellers.model.IncomeBillDetailModel;
import com.ixvonor.cmssellers.model.SpreadCommissionDetailModel;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ViewHelper;

import java.util.ArrayList;

/**
 * item头部的的状态以及进度条
 */
public class StatusProgressHeadBottomView extends FrameLayout {

    /**
     * Filled by ButterKnife in inflateLayout and replaced on each bind, so they are null until the
     * first bind method runs. They are package-private because the injector assigns them directly.
     */
    TextView statusText;
    TextView moneyText;
    TextView moneyStatusText;
    //进度条
    StatusProgressView statusProgress;
    //说明文本以及相应值
    TextView notify1Text;
    TextView notify2Text;
    TextView notify3Text;

    TextView notifyValue1Text;
    TextView notifyValue2Text;
    TextView notifyValue3Text;
    View notify1Layout;
    View notify2Layout;
    View notify3Layout;

    public StatusProgressHeadBottomView(Context context) {
        this(context, null);
    }

    public StatusProgressHeadBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusProgressHeadBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Clearing children first keeps repeated binds from stacking copies of the layout. Inflating
     * with this as parent but attachToRoot false gives the child FrameLayout layout params, and
     * the single addView then attaches it.
     */
    private void inflateLayout() {
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_status_progress_head_bottom, this, false);
        ButterKnife.inject(StatusProgressHeadBottomView.this, view);
        addView(view);
    }

    /**
     * A null or empty list changes nothing, so the progress view keeps the visibility the layout
     * gave it; this method only ever makes it visible.
     */
    private void showProgress(ArrayList<StatusProgress> progressList) {
        if (progressList != null && progressList.size() > 0) {
            statusProgress.setNodes(progressList);
            statusProgress.setVisibility(VISIBLE);
        }
    }

    /**
     * The status text comes from TradeBaseFragment.getStatusText, and an empty amount leaves
     * moneyText as inflated. A null status throws NullPointerException here.
     */
    private void bindAmountStatus(AmountStatus status) {
        statusText.setText(TradeBaseFragment.getStatusText(status.status));
        if (StringHelper.isNotEmpty(status.amount)) {
            moneyText.setText(status.amount);
        }
    }

    /**
     * Writes to moneyStatusText, so it must follow a bind method. With show false the sign is set
     * to GONE, which also frees its space.
     */
    public void setMoneySign(boolean show, boolean plus) {
        if (show) {
            moneyStatusText.setVisibility(VISIBLE);
            moneyStatusText.setText(plus ? "+" : "-");
        } else {
            moneyStatusText.setVisibility(GONE);
        }
    }

    /**
     * Unlike the other binds, this keeps the layout's own row labels. It puts the order number in
     * row one and, in row two, the amount formatted through the tips_cash_format string. There is
     * no null check, so a null argument throws.
     */
    public void bindIncomeBill(IncomeBillDetailModel.IncomeBillDetailData amountStatus) {
        inflateLayout();
        bindAmountStatus(amountStatus);
        if (StringHelper.isNotEmpty(amountStatus.amount)) {
            notifyValue2Text.setText(String.format(getContext().getResources().getString(R.string.tips_cash_format),
                    amountStatus.amount));
        }
        if (StringHelper.isNotEmpty(amountStatus.orderNum)) {
            notifyValue1Text.setText(amountStatus.orderNum);
        }
        showProgress(amountStatus.nodeList);
    }

    /**
     * Row one shows the formatted commission amount, and row two shows the title under the
     * invitation-account label.
     */
    public void bindSpreadCommission(SpreadCommissionDetailModel.SpreadCommissionDetailData amountStatus) {
        inflateLayout();
        bindAmountStatus(amountStatus);
        notify1Text.setText(R.string.tips_commission_money);
        if (StringHelper.isNotEmpty(amountStatus.amount)) {
            notifyValue1Text.setText(String.format(getContext().getResources().getString(R.string.tips_cash_format),
                    amountStatus.amount));
        }
        notify2Text.setText(R.string.tips_invitation_account);
        if (StringHelper.isNotEmpty(amountStatus.title)) {
            notifyValue2Text.setText(amountStatus.title);
        }
        showProgress(amountStatus.nodeList);
    }

    /**
     * Never calls showProgress, so the progress view stays as the fresh layout defines it.
     */
    public void bindDealAmount(DealAmountDetailModel.DealAmountDetailData amountStatus) {
        inflateLayout();
        bindAmountStatus(amountStatus);
        notify1Text.setText(R.string.order_number2);
        if (StringHelper.isNotEmpty(amountStatus.orderNum)) {
            notifyValue1Text.setText(amountStatus.orderNum);
        }
        notify2Text.setText(R.string.order_sum_money);
        if (StringHelper.isNotEmpty(amountStatus.amount)) {
            notifyValue2Text.setText(String.format(getContext().getResources().getString(R.string.tips_cash_format),
                    amountStatus.amount));
        }
    }

    /**
     * A null detail returns before inflating, so the previous content stays on screen.
     */
    public void bindWithdrawCash(WithdrawCashDetail detail) {
        if (detail == null) {
            return;
        }
        inflateLayout();
        bindAmountStatus(detail);
        notify1Text.setText(R.string.tips_withdraw_crash_title);
        notify2Text.setText(R.string.tips_withdraw_crash_account);
        if (StringHelper.isNotEmpty(detail.amount)) {
            notifyValue1Text.setText(String.format(getContext().getResources().getString(R.string.tips_cash_format),
                    detail.amount));
        }
        if (StringHelper.isNotEmpty(detail.accountNo)) {
            notifyValue2Text.setText(detail.accountNo);
        }
        showProgress(detail.nodeList);
    }

    public void bindCommission(CommissionDetail detail) {
        if (detail == null) {
            return;
        }
        inflateLayout();
        bindAmountStatus(detail);
        statusText.setText(TradeBaseFragment.getStatusText(detail.status));
        // The sign follows the parsed value: "-2.5" gives "-" and "0" gives "+". The raw string
        // then replaces the amount that bindAmountStatus set. A non-numeric value makes
        // Double.parseDouble throw NumberFormatException.
        if (StringHelper.isNotEmpty(detail.allCommodityCommission)) {
            if (Double.parseDouble(detail.allCommodityCommission) >= 0) {
                moneyStatusText.setText("+");
            } else {
                moneyStatusText.setText("-");
            }
            moneyText.setText(detail.allCommodityCommission);
        }
        notify1Text.setText(R.string.order_number2);
        notify2Text.setText(R.string.order_sum_money);
        if (StringHelper.isNotEmpty(detail.amount)) {
            notifyValue2Text.setText(String.format(getContext().getResources().getString(R.string.tips_cash_format),
                    detail.amount));
        }
        if (StringHelper.isNotEmpty(detail.orderNum)) {
            notifyValue1Text.setText(detail.orderNum);
        }
        showProgress(detail.nodeList);
    }

    /**
     * Only this bind fills the third row, putting the coupon code under the coupon label, next to
     * the order number and the formatted commission.
     */
    public void bindScanCouponCommission(ScanCouponCommissionDetail detail) {
        if (detail == null) {
            return ;
        }
        inflateLayout();
        bindAmountStatus(detail);
        notify1Text.setText(R.string.order_number2);
        notify2Text.setText(R.string.tips_commission_money);
        ViewHelper.setViewGoneOrVisible(notify3Layout,false);
        notify3Text.setText(R.string.menu_coupon_input);
        if (StringHelper.isNotEmpty(detail.orderNum)) {
            notifyValue1Text.setText(detail.orderNum);
        }
        if (StringHelper.isNotEmpty(detail.amount)) {
            notifyValue2Text.setText(String.format(getContext().getResources().getString(R.string.tips_cash_format),
                    detail.amount));
        }
        if (StringHelper.isNotEmpty(detail.code)) {
            notifyValue3Text.setText(detail.code);
        }
        showProgress(detail.nodeList);

    }
}
