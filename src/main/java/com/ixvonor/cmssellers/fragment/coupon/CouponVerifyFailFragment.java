/*
 * Shows why a coupon verification failed, using the message passed in its arguments, and offers
 * two exits: finishing the host to go back, or jumping to the home screen.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.utils.StringHelper;

public class CouponVerifyFailFragment extends BaseFragment {
    ImageView failImage; // 失败图标
    TextView notifyText; // 提示信息
    LinearLayout failLayout;
    Button applyButton; // 返回上一页
    Button backButton; // 返回首页

    /**
     * The message is stored under "data" and read back in onViewCreated, which calls getArguments
     * without a null check, so the fragment has to be built here.
     */
    public static CouponVerifyFailFragment newInstance(final String previousCode){
        CouponVerifyFailFragment fragment = new CouponVerifyFailFragment();
        Bundle args = new Bundle();
        args.putString("data", previousCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_verify_fail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String msg = getArguments().getString("data");
        // A null or empty message keeps the layout's own notice text.
        if(StringHelper.isNotEmpty(msg)){
            notifyText.setText(msg);
        }
    }

    void finishActivity(){
        getActivity().finish();
    }

    void goHome(){
        // finish only schedules the host's end, so getActivity is still usable for the intent
        // below; home is then started with the clear-task and clear-top flags.
        getActivity().finish();
        // 跳转到首页
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
