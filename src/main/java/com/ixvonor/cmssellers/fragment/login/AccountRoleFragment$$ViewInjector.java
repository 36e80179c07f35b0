/*
 * Binds three views of the role-selection layout to fields of the fragment and routes their clicks
 * to its role methods. inject looks up each required view by id, casts it into the matching field,
 * then attaches a click listener that calls selectGuiderRole, selectBuyerRole or confirmRole.
 * reset clears those fields again, so inject must run before any handler uses them.
 */
package com.ixvonor.cmssellers.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class AccountRoleFragment$$ViewInjector<T extends AccountRoleFragment> implements ButterKnife.Injector<T> {
    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the description string
        // is only used to name the binding in that failure; the same local is reused for each
        // binding.
        view = (View) finder.findRequiredView(source, R.id.tv_account_shop, "field 'mTvAccountShop' and method 'onAccountShop'");
        target.shopRoleView = (TextView) finder.castView(view, R.id.tv_account_shop, "field 'mTvAccountShop'");
        // DebouncingOnClickListener drops a second tap arriving before the first one has been
        // dispatched, which limits repeated role or confirm calls from quick taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clicked
            ) {
                target.selectGuiderRole();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_account_buy, "field 'mTvAccountBuy' and method 'onAccountBuy'");
        target.buyerRoleView = (TextView) finder.castView(view, R.id.tv_account_buy, "field 'mTvAccountBuy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clicked
            ) {
                target.selectBuyerRole();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bt_sure, "field 'mBtSure' and method 'onSure'");
        target.sureButton = (Button) finder.castView(view, R.id.bt_sure, "field 'mBtSure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clicked
            ) {
                target.confirmRole();
            }
        });
    }

    /**
     * Clearing the fields stops the fragment from holding these views after its view is torn down;
     * the listeners stay on the views themselves.
     */
    @Override public void reset(T target) {
        target.shopRoleView = null;
        target.buyerRoleView = null;
        target.sureButton = null;
    }
}
