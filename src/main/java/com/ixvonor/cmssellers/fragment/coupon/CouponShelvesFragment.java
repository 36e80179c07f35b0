/*
 * Lists a shop's coupons with status 2, reusing BaseCouponListFragment's loading and display. The
 * shop id comes from the "id" argument, and page views are reported to analytics.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

public class CouponShelvesFragment extends BaseCouponListFragment {
    public static CouponShelvesFragment newInstanceById(String id) {
        CouponShelvesFragment fragment = new CouponShelvesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the argument set by newInstanceById, and writes it into the inherited request
        // parameters before any load.
        listParam.shopId = getArguments().getString("id");
    }

    @Override
    protected int getCouponStatus() {
        return 2;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

}
