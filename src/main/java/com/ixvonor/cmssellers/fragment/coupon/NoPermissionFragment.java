/*
 * Shows a no-permission page whose contact view opens the customer service screen. The fragment
 * reports the page to Umeng analytics between resume and pause.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.content.Intent;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.ui.ContactCustomerServiceActivity;
import com.umeng.analytics.MobclickAgent;

public class NoPermissionFragment extends BaseFragment {

    public static NoPermissionFragment newInstance() {
        NoPermissionFragment fragment = new NoPermissionFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_no_permission;
    }

    // bound to R.id.tv_contact_service by NoPermissionFragment$$ViewInjector
    void contactService() {
        startActivity(new Intent(getActivity(), ContactCustomerServiceActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause must use the same page name so the analytics
        // can pair them and time the visit.
        MobclickAgent.onPageStart("NoPermissionFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NoPermissionFragment");
    }
}
