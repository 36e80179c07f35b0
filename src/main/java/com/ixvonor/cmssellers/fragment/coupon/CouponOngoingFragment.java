/*
 * Lists the coupons of status 1 for one shop by extending BaseCouponListFragment. The shop id
 * given to newInstance is stored under "id" and copied into the inherited listParam in onCreate.
 * Page views are reported to analytics under the inherited TAG, starting in onResume and ending in
 * onPause.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

public class CouponOngoingFragment extends BaseCouponListFragment {
    public static CouponOngoingFragment newInstance(String hotId) {
        CouponOngoingFragment fragment = new CouponOngoingFragment();
        Bundle arguments = new Bundle();
        arguments.putString("id",hotId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listParam.shopId = getArguments().getString("id");
    }

    @Override
    protected int getCouponStatus() {
        // This subclass always reports status 1 to the base list fragment.
        return 1;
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
