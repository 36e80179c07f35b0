/*
 * An on-screen numeric keypad for typing a coupon code, which is then checked against the backend
 * in two steps. Taps on the grid build up codeDigits and the display string inputCode. The verify
 * key sends inputCode through SweepCodeToValidController. From the returned counts,
 * sweepCodeListener either reports failure, opens CouponVerifyCodeActivity, or validates the
 * single unused code directly through CouponValidCodeController. validCodeParam and sweepCodeData
 * are shared by the two steps, so the sweep result must be handled before verifyValidCode runs.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.KeyBoardAdapter2;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.CouponValidCodeModel;
import com.ixvonor.cmssellers.model.SweepCodeToValidModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.coupon.CouponValidCodeController;
import com.ixvonor.cmssellers.network.controller.coupon.SweepCodeToValidController;
import com.ixvonor.cmssellers.param.CouponValidCodeParam;
import com.ixvonor.cmssellers.ui.CouponVerifyCodeActivity;
import com.ixvonor.cmssellers.ui.CouponVerifyFailActivity;
import com.ixvonor.cmssellers.ui.CouponVerifySuccessActivity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

import retrofit.RetrofitError;

/**
 * 键盘输入
 */
public class VerifyCouponByKeyFragment extends BaseFragment {
    TextView couponCodeText;
    GridView gridView;

    /**
     * The key order fixes the positions that onItemClick tests: digits 1 to 9 sit at positions 0
     * to 8, the clear key at 9, 0 at 10 and the verify key at 11. Reordering this array changes
     * what each position does.
     */
    private final String[] keys = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "清空", "0", "验码"};

    /**
     * List handed to the keyboard adapter; initKeyboard refills it from keys each time the view is
     * created.
     */
    private ArrayList<String> keyList = new ArrayList<>();

    private KeyBoardAdapter2 keyBoardAdapter;
    /**
     * Digits typed so far, one string per element. toString joins them with no separator, so
     * ["1","2","3"] gives "123", the form that inputCode and the display use.
     */
    public ArrayList<String> codeDigits = new ArrayList<String>() {
        // 拼接已输入的数字
        @Override
        public String toString() {
            StringBuilder result = new StringBuilder(size() * 16);
            for (Object current : this) {
                // Skips the list itself if it was ever added to itself, which would otherwise
                // recurse without end.
                if (current != this) {
                    result.append(current);
                }
            }
            return result.toString();
        }
    };
    /**
     * Text shown in couponCodeText and submitted for checking. Every keypad and delete action
     * keeps it in step with codeDigits, and it is the empty string once no digit remains.
     */
    private String inputCode;
    private CouponValidCodeController couponValidController;
    /**
     * Created once and reused: verifyCode overwrites code and codeNum before each request, and
     * verifyValidCode reads it again after the sweep result arrives.
     */
    private CouponValidCodeParam validCodeParam;
    private SweepCodeToValidController sweepCodeController;
    /**
     * Info from the latest successful sweep result; its codeType is later copied onto the
     * validation result shown on the success screen.
     */
    private SweepCodeToValidModel.SweepCodeToValidData sweepCodeData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verify_coupon_by_keyboard;
    }

    public static VerifyCouponByKeyFragment newInstance() {
        return new VerifyCouponByKeyFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initKeyboard();
    }

    /**
     * 初始化键盘界面
     */
    private void initKeyboard() {
        // 初始化
        keyList.clear();
        // Clearing first keeps the twelve keys from being appended a second time when the view is
        // recreated.
        Collections.addAll(keyList, keys);

        keyBoardAdapter = new KeyBoardAdapter2(getActivity(), keyList);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item at this position is the key label from keyList; empty labels are
                // ignored.
                String digit = keyBoardAdapter.getItem(position).toString();
                if (StringHelper.isNotEmpty(digit)) {
                    // Clear resets both codeDigits and inputCode, so a later digit starts a fresh
                    // code.
                    if (position == 9) {//清空
                        codeDigits.clear();
                        inputCode = "";
                        couponCodeText.setText(inputCode);

                    } else if (position == 11) {//验码
                        verifyCode();

                    } else {
                        // Digit key: for example "12" followed by a tap on 5 becomes "125" through
                        // codeDigits.toString().
                        codeDigits.add(digit);
                        inputCode = codeDigits.toString();
                        couponCodeText.setText(inputCode);
                    }
                }
            }
        });
        gridView.setAdapter(keyBoardAdapter);
    }

    /**
     * Used when the sweep finds more than one code: passes inputCode with a count of 1 under
     * "data" to the screen where codes are chosen. An empty code only shows a toast.
     */
    private void openVerifyCodeActivity() {
        if (StringHelper.isEmpty(inputCode)) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.coupon_code_empty);
        } else {
            CouponValidCodeParam codeParam = new CouponValidCodeParam();
            codeParam.code = inputCode;
            codeParam.codeNum = 1;
            Intent intent = new Intent(getActivity(), CouponVerifyCodeActivity.class);
            intent.putExtra("data", codeParam);
            startActivity(intent);
        }
    }

    /**
     * Backspace for the delete icon: drops the last digit and rebuilds inputCode, so "125" becomes
     * "12". Removing the only digit sets inputCode to the empty string, and an empty list does
     * nothing.
     */
    void deleteNum() {
        if (codeDigits != null && codeDigits.size() > 0) {
            codeDigits.remove(codeDigits.size() - 1);
            if (codeDigits.size() > 0) {
                inputCode = codeDigits.toString();
                couponCodeText.setText(inputCode);
            } else {
                inputCode = "";
                couponCodeText.setText(inputCode);
            }
        }
    }

    /**
     * 验证输入的券码
     */
    private void verifyCode() {
        // An empty code stops here with a toast, so no loading dialog appears and no request is
        // made.
        if (StringHelper.isEmpty(inputCode)) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.coupon_code_empty);
        } else {
            if (validCodeParam == null) {
                validCodeParam = new CouponValidCodeParam();
            }
            validCodeParam.code = inputCode;
            // The keypad always submits exactly one code.
            validCodeParam.codeNum = 1;
            querySweepCode(validCodeParam);

        }
    }

    /**
     * 请求后台验证券码
     */
    private void querySweepCode(CouponValidCodeParam validCodeParam) {
        if (sweepCodeController == null) {
            sweepCodeController = new SweepCodeToValidController(sweepCodeListener);
        }
        // The dialog opened here stays up until a listener branch dismisses it. On the single-code
        // path it stays open through the second request and is closed by validCodeListener.
        ProgressDialogHelper.showDefaultLoading(getActivity());
        // Hands the code to the controller, whose result comes back to sweepCodeListener.
        sweepCodeController.setValidCodeParam(validCodeParam);
    }

    /**
     * 请求后台验证券码返回回调
     */

    private UiDisplayListener<SweepCodeToValidModel> sweepCodeListener = new UiDisplayListener<SweepCodeToValidModel>() {

        @Override
        public void onDataLoaded(SweepCodeToValidModel codeValidModel) {
            handleSweepCodeResult(codeValidModel);
        }

        public void handleSweepCodeResult(SweepCodeToValidModel codeValidModel) {
            if (codeValidModel != null) {
                if (codeValidModel.success) {
                    if (codeValidModel.info != null) {
                        sweepCodeData = codeValidModel.info;
                        // unUsedNum 0 leads to the failure screen. codeNum 1 with unUsedNum 1
                        // validates at once without asking the user, leaving the dialog open. Any
                        // other counts, for example codeNum 3 with unUsedNum 2, open the code
                        // picker.
                        if (sweepCodeData.unUsedNum == 0) {
                            //没有可用的券码, 跳转到验券失败界面
                            ProgressDialogHelper.dismissCurrent();
                            String tips = getString(R.string.tips_coupon_has_used);
                            Intent intent = new Intent(getActivity(), CouponVerifyFailActivity.class);
                            intent.putExtra("data", tips);
                            startActivity(intent);

                        } else if (sweepCodeData.codeNum == 1 && sweepCodeData.unUsedNum == 1) {
                            //只有一个券码
                            verifyValidCode();
                        } else {
                            //跳转到验码界面
                            ProgressDialogHelper.dismissCurrent();
                            openVerifyCodeActivity();
                        }

                    } else {
                        //获取券码信息失败，跳转到验券失败界面
                        ProgressDialogHelper.dismissCurrent();
                        String failTips = getString(R.string.get_coupon_code_info_fail);
                        // A server message, when present, replaces the default failure text.
                        if (StringHelper.isNotEmpty(codeValidModel.message)) {
                            failTips = codeValidModel.message;
                        }
                        Intent intent = new Intent(getActivity(), CouponVerifyFailActivity.class);
                        intent.putExtra("data", failTips);
                        startActivity(intent);
                    }

                } else {
                    //获取券码信息失败，跳转到验券失败界面
                    ProgressDialogHelper.dismissCurrent();
                    String failTips = getString(R.string.get_coupon_code_info_fail);
                    // For an unsuccessful sweep, the shown text comes from info.errorNo rather
                    // than from message.
                    if (codeValidModel.info != null && StringHelper.isNotEmpty(codeValidModel.info.errorNo)) {
                        failTips = codeValidModel.info.errorNo;
                    }
                    Intent intent = new Intent(getActivity(), CouponVerifyFailActivity.class);
                    intent.putExtra("data", failTips);
                    startActivity(intent);
                }

            } else {
                // A null result only shows a toast, and the user stays on the keypad.
                ProgressDialogHelper.dismissCurrent();
                String failTips = getString(R.string.get_coupon_code_info_fail);
                ToastHelper.showToastText(getActivity(), failTips);
            }
        }

        @Override
        public void onError(boolean b, RetrofitError error) {
            // The dialog closes and the user stays on the keypad with a network message.
            ProgressDialogHelper.dismissCurrent();
            String error_tips = getString(R.string.coupon_network_not_available);
            String failTips = error_tips;
            if (!b) {
                failTips = getString(R.string.coupon_network_not_available);
            }
            ToastHelper.showToastText(getActivity(), failTips);
        }
    };

    /**
     * 请求后台，验证券码
     */
    private void verifyValidCode() {
        // validCodeParam is the object verifyCode filled, with codeNum set to 1, before the sweep
        // request.
        if (validCodeParam.codeNum <= 0) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_verify_code_count_error));
        } else {
            if (couponValidController == null) {
                couponValidController = new CouponValidCodeController(validCodeListener);
            }
            // The result arrives in validCodeListener, which closes the loading dialog left open
            // by the sweep step.
            couponValidController.validateCouponCode(validCodeParam);
        }
    }

    private UiDisplayListener<CouponValidCodeModel> validCodeListener = new UiDisplayListener<CouponValidCodeModel>() {
        @Override
        public void onDataLoaded(CouponValidCodeModel codeValidModel) {
            handleValidCodeResult(codeValidModel);
        }

        public void handleValidCodeResult(CouponValidCodeModel codeValidModel) {
            // Dismissed first, so every branch below runs with the dialog already closed.
            ProgressDialogHelper.dismissCurrent();
            if (codeValidModel != null) {
                if (codeValidModel.success) {
                    if (codeValidModel.info != null) {
                        //验券成功，跳转到验券成功界面
                        Intent intent = new Intent(getActivity(), CouponVerifySuccessActivity.class);
                        // Copies the code type found by the sweep onto the result; without a sweep
                        // result, a fixed default type is set instead.
                        if (sweepCodeData != null) {
                            codeValidModel.info.codeType = sweepCodeData.codeType;
                        } else {
                            codeValidModel.info.codeType = "02";
                        }
                        intent.putExtra("data", codeValidModel.info);
                        startActivity(intent);
                    } else {
                        //失败
                        String failTips = getString(R.string.tips_coupon_verify_fail);
                        // A server message, when present, replaces the default failure text.
                        if (StringHelper.isNotEmpty(codeValidModel.message)) {
                            failTips = codeValidModel.message;
                        }
                        Intent intent = new Intent(getActivity(), CouponVerifyFailActivity.class);
                        intent.putExtra("data", failTips);
                        startActivity(intent);
                    }
                } else {
                    //失败
                    String failTips = getString(R.string.tips_coupon_verify_fail);
                    // As above, a non-empty server message overrides the default text.
                    if (StringHelper.isNotEmpty(codeValidModel.message)) {
                        failTips = codeValidModel.message;
                    }
                    Intent intent = new Intent(getActivity(), CouponVerifyFailActivity.class);
                    intent.putExtra("data", failTips);
                    startActivity(intent);
                }
            } else {
                String failTips = getString(R.string.tips_coupon_verify_fail);
                ToastHelper.showToastText(getActivity(), failTips);
            }
        }

        @Override
        public void onError(boolean b, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            String error_tips = getString(R.string.network_not_available);
            String failTips = error_tips;
            // When b is false, the generic data-failure text replaces the network message.
            if (!b) {
                failTips = getString(R.string.tip_get_data_fail);
            }
            ToastHelper.showToastText(getActivity(), failTips);
        }
    };

    /**
     * Page statistics are keyed by TAG; onPageStart here pairs with onPageEnd in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 友盟页面统计
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟页面统计
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches both listeners. Either controller may never have been created, because each is
        // built lazily on its first request, hence the null checks.
        if (couponValidController != null) {
            couponValidController.setListener(null);
        }
        if (sweepCodeController != null) {
            sweepCodeController.setListener(null);
        }
    }
}
