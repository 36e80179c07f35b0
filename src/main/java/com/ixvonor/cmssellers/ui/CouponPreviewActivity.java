/*
 * Hosts a CouponPreviewFragment chosen from the launch intent: a parcelable CreateCouponParam
 * under "data" is previewed directly, and otherwise the coupon is looked up by the "id" string
 * extra. Resume and pause are reported to Umeng analytics.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.coupon.CouponPreviewFragment;
import com.ixvonor.cmssellers.param.CreateCouponParam;
import com.umeng.analytics.MobclickAgent;

public class CouponPreviewActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {
        String id = getIntent().getStringExtra("id");
        CreateCouponParam data = getIntent().getParcelableExtra("data");
        // "data" takes priority; the id is used only when data is absent, and it may be null too.
        return data != null ? CouponPreviewFragment.newInstance(data) : CouponPreviewFragment
                .newInstanceById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
