/*
 * Binds the withdrawal status layout to an ObtainMoneyStatusFragment. inject fills nine fields,
 * three of them plain View containers stored without a cast. It also wires two clicks: the see
 * button calls goToFundDetail and the failure card calls callCustomerService. reset clears all
 * nine fields but leaves both listeners on their views.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class ObtainMoneyStatusFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.income.ObtainMoneyStatusFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_see, "field 'mLlSee'");
        // No castView is needed here because the field is declared as View, so a widget of any
        // type with this id fits.
        target.llSee = view;
        // One lookup serves both the btSee field and its click listener. The description names
        // both uses, so a missing id reports the field and the method together.
        view = finder.findRequiredView(source, R.id.bt_see, "field 'mBtSee' and method 'onSee'");
        target.btSee = finder.castView(view, R.id.bt_see, "field 'mBtSee'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {

                        target.goToFundDetail();

                    }
                }
        );
        view = finder.findRequiredView(source, R.id.ll_success, "field 'mLlSuccess'");
        target.llSuccess = view;
        view = finder.findRequiredView(source, R.id.img_success, "field 'mImgSuccess'");
        target.imgSuccess = finder.castView(view, R.id.img_success, "field 'mImgSuccess'");
        view = finder.findRequiredView(source, R.id.tv_notify_title, "field 'mTvNotifyTitle'");
        target.tvNotifyTitle = finder.castView(view, R.id.tv_notify_title, "field 'mTvNotifyTitle'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
        view = finder.findRequiredView(source, R.id.tv_notify_content, "field 'mTvNotifyContent'");
        target.tvNotifyContent = finder.castView(view, R.id.tv_notify_content, "field 'mTvNotifyContent'");
        view = finder.findRequiredView(source, R.id.ll_fail, "field 'mLlFail'");
        target.llFail = view;
        // Like the see button, the failure card is cast to its field type and also gets the click
        // that opens customer service.
        view = finder.findRequiredView(source, R.id.cv_fail, "field 'mCvFail' and method 'callHelp'");
        target.cvFail = finder.castView(view, R.id.cv_fail, "field 'mCvFail'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {

                        target.callCustomerService();

                    }
                }
        );
    }

    @Override
    public void reset(T target) {
        target.llSee = null;
        target.btSee = null;
        target.llSuccess = null;
        target.imgSuccess = null;
        target.tvNotifyTitle = null;
        target.tvMoney = null;
        target.tvNotifyContent = null;
        target.llFail = null;
        target.cvFail = null;
    }
}
