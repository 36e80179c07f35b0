/*
 * Lets the user enter a coupon code and verifies it through CouponVerifyController, with the
 * fragment itself receiving the result. A code passed as the "id" argument is read in onCreate,
 * filled into the input in onViewCreated and submitted automatically in onActivityCreated on first
 * creation. In that case the host activity is finished after a successful verification. While a
 * request is pending, the input and button are disabled and a loading dialog shows; showResult and
 * onError both close the dialog and re-enable them.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.VerifyCouponCode;
import com.ixvonor.cmssellers.model.VerifyCouponCodeModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.coupon.CouponVerifyController;
import com.ixvonor.cmssellers.param.CouponCodeParam;
import com.ixvonor.cmssellers.ui.VerifyCouponResultActivity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

/**
 * 核销券码
 */
public class VerifyCouponFragment extends BaseFragment implements UiDisplayListener<VerifyCouponCodeModel> {

    MaterialEditText couponCodeInput;
    Button verifyButton;
    private String couponCode;
    private CouponVerifyController verifyController;
    /**
     * True only when the code came from the arguments; onViewCreated sets it each time the view is
     * created.
     */
    private boolean finishOnSuccess = false;

    @Override
    public void onDataLoaded(VerifyCouponCodeModel verifyCouponCodeModel) {
        showResult(verifyCouponCodeModel);
    }

    public static VerifyCouponFragment newInstance() {
        return new VerifyCouponFragment();
    }

    /**
     * Stores the code under "id", the key that onCreate reads back.
     */
    public static VerifyCouponFragment newInstanceWithId(String id) {
        VerifyCouponFragment fragment = new VerifyCouponFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        // 友盟页面统计
        MobclickAgent.onPageStart("VerifyCouponFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟页面统计
        MobclickAgent.onPageEnd("VerifyCouponFragment");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verify_coupon;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            couponCode = getArguments().getString("id");
        }

        // Built in onCreate, which runs before onActivityCreated, so the automatic verify there
        // finds the controller.
        verifyController = new CouponVerifyController(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (verifyController != null) {
            verifyController.setListener(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (StringHelper.isNotEmpty(couponCode)) {
            couponCodeInput.setText(couponCode);
            finishOnSuccess = true;
        } else {
            finishOnSuccess = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skipped when restoring from saved state, so a recreated fragment does not submit the
        // same code again.
        if (savedInstanceState == null && StringHelper.isNotEmpty(couponCode)) {
            verifyCoupon();
        }
    }

    void verifyCoupon() {
        if (StringHelper.isEditTextEmpty(couponCodeInput)) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.coupon_code_empty);
        } else {
            if (verifyController != null) {
                ProgressDialogHelper.showLoading(getActivity(), false);

                // Blocks edits and repeat taps until showResult or onError re-enables them.
                setInputEnabled(false);

                CouponCodeParam params = new CouponCodeParam();
                params.couponCode = StringHelper.getEditTextString(couponCodeInput);
                verifyController.verifyCoupon(params);
            }
        }
    }

    private void setInputEnabled(boolean enabled) {
        couponCodeInput.setEnabled(enabled);
        verifyButton.setEnabled(enabled);
    }

    public void showResult(VerifyCouponCodeModel model) {
        ProgressDialogHelper.dismissCurrent();

        setInputEnabled(true);
        if (model != null) {
            if (model.success && model.info != null) {
                // Clears the code so the field is empty when the user returns from the result
                // screen.
                couponCodeInput.setText("");
                couponCode = "";
                Intent intent = new Intent(getActivity(), VerifyCouponResultActivity.class);
                // Sets the class loader used to read VerifyCouponCode back out of the extras.
                intent.setExtrasClassLoader(VerifyCouponCode.class.getClassLoader());
                intent.putExtra("data", model.info);
                startActivity(intent);

                // The host activity is finished only when the caller supplied the code.
                if (finishOnSuccess) {
                    getActivity().finish();
                }
            } else {

                String failTips = getString(R.string.verify_code_fail);
                // A non-empty server message replaces the default failure text.
                if (StringHelper.isNotEmpty(model.message)) {
                    failTips = model.message;
                }
                ToastHelper.showShortToast(getActivity(), failTips);
            }
        } else {
            ToastHelper.showShortToastRes(getActivity(), R.string.verify_code_fail);
        }
    }

    @Override
    public void onError(boolean connected, RetrofitError error) {
        // Resets the dialog and input as showResult does, then shows one generic failure toast
        // whatever the error.
        ProgressDialogHelper.dismissCurrent();

        setInputEnabled(true);
        ToastHelper.showShortToastRes(getActivity(), R.string.verify_code_fail);
    }
}
