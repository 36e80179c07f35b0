/*
 * Binds the withdraw fragment's balance label and amount field by resource ID, and wires the next
 * button to submitWithdraw. Each view is required, so a missing ID fails during inject. reset
 * clears the two fields but leaves the click listener on the button.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;

public class IncomeObtainFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.income.IncomeObtainFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_can_obtain, "field 'mTvCanObtain'");
        target.tvCanObtain = finder.castView(view, R.id.tv_can_obtain, "field 'mTvCanObtain'");
        view = finder.findRequiredView(source, R.id.met_obtain_money, "field 'mMetObtainMoney'");
        target.metObtainMoney = finder.castView(view, R.id.met_obtain_money, "field 'mMetObtainMoney'");
        view = finder.findRequiredView(source, R.id.bt_next, "method 'onNext'");
        // The debouncing listener drops a second tap that arrives while the first is still being
        // handled, so one press starts at most one withdraw check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View v
            ) {
                target.submitWithdraw();
            }
        });
    }

    @Override public void reset(T target) {
        target.tvCanObtain = null;
        target.metObtainMoney = null;
    }
}
