/*
 * Drives the coupon verification screen: it reads the scanned-code request parameters from its
 * arguments, loads the code's details, lets the user choose how many uses to redeem, and submits
 * the verification. onViewCreated calls loadCodeInfo, whose result reaches handleSweepResult
 * through sweepListener; that sets maxCount from the remaining uses and either fills the views or
 * routes to the fail screen. The apply button, or an automatic call, runs verifyCode, whose result
 * reaches handleVerifyResult through validListener and opens the success or fail activity. count
 * is copied into param.codeNum on every refresh.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.CouponValidCodeModel;
import com.ixvonor.cmssellers.model.SweepCodeToValidModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.coupon.CouponValidCodeController;
import com.ixvonor.cmssellers.network.controller.coupon.SweepCodeToValidController;
import com.ixvonor.cmssellers.param.CouponValidCodeParam;
import com.ixvonor.cmssellers.ui.CouponVerifyFailActivity;
import com.ixvonor.cmssellers.ui.CouponVerifySuccessActivity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;

import java.math.BigDecimal;

import retrofit.RetrofitError;

public class CouponVerifyCodeFragment extends BaseFragment {
    /**
     * Package-visible so the generated view injector can assign these views and null them again in
     * its reset.
     */
    ImageView subImage; // 减的图标
    TextView numberText; // 点击数字,可调起一个dialog,获取更改后的数量
    ImageView addImage; // 加的图标

    TextView currentPriceText; // 展示当前的价钱,随着数量的改变而变化
    TextView originalPriceText; // 展示原来的价钱

    Button applyButton; // 验证点击按钮
    TextView editText; // 编辑按钮,可点击,进行加、减的编辑
    TextView tipsText;

    TextView couponTypeText;
    TextView userNameText; // 用户的名字/手机号

    /**
     * Both controllers are created on first use and reused afterwards; onDestroy detaches their
     * listeners.
     */
    private SweepCodeToValidController sweepController; // 扫描二维码接口
    private CouponValidCodeController validCodeController; // 验证接口

    /**
     * Overwritten from param.codeNum when the view is created and from the scan result's codeNum;
     * the plus, minus and dialog paths keep it between 1 and maxCount.
     */
    private int count = 1; // 选中数量,默认为1
    /**
     * Stays 1 until a scan result arrives, so before then the plus button cannot raise count above
     * 1.
     */
    private int maxCount = 1; // 最大数量
    private boolean editMode = false; // 是否处于编辑数量的状态 false-不可编辑 true-可编辑

    private SweepCodeToValidModel.SweepCodeToValidData sweepData; // 扫描二维码返回信息
    private CouponValidCodeParam param; // 扫码后的请求参数

    /**
     * The parameters travel in the arguments bundle under "data", which onCreate reads back into
     * param; onViewCreated reads param.codeNum, so the fragment has to be built through this
     * factory.
     */
    public static CouponVerifyCodeFragment newInstance(final CouponValidCodeParam param){
        CouponVerifyCodeFragment fragment = new CouponVerifyCodeFragment();
        Bundle args = new Bundle();
        args.putParcelable("data",param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_verify_code;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            param = bundle.getParcelable("data");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands null to both controllers' setListener, dropping the listeners that route responses
        // into this fragment's handlers once it is destroyed.
        if(sweepController != null){
            sweepController.setListener(null);
        }
        if(validCodeController != null){
            validCodeController.setListener(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the count from the scan parameters at once; the price views keep their laid-out
        // text until handleSweepResult calls refreshCountAndPrice.
        count = param.codeNum;
        numberText.setText(String.valueOf(count));
        loadCodeInfo(); // 加载二维码信息
    }

    void toggleEditMode(){ // 编辑状态的切换
        // Plus and minus are visible only in edit mode, and showCountDialog opens only in it, so
        // leaving edit mode locks the quantity.
        editMode = !editMode;
        if(editMode){ // 编辑模式
            subImage.setVisibility(View.VISIBLE);
            addImage.setVisibility(View.VISIBLE);
            editText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_btn_finished_default),null, null, null);
            editText.setText(R.string.set_new_password);
        } else {
            subImage.setVisibility(View.GONE);
            addImage.setVisibility(View.GONE);
            editText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_btn_edit_default),null, null, null);
            editText.setText(R.string.edit_text);
        }
    }

    void increaseCount() { // 增加数量
        // maxCount bounds the increase: with count 2 and maxCount 3 a tap gives 3, and the next
        // tap does nothing.
        if(count < maxCount){
            count++;
            refreshCountAndPrice();
        }
    }

    void decreaseCount() { // 减少数量
        // The floor of 1 matches verifyCode, which refuses a count of zero or less.
        if(count > 1){
            count--;
            refreshCountAndPrice();
        }
    }

    /**
     * 更新标示图形以及数量并且调整展示的价格
     */
    private void refreshCountAndPrice(){
        // The icon cases are checked in order: no uses left, a single use with count 1, count at
        // the floor, count at the ceiling, and finally both directions open. With maxCount 3,
        // count 1 shows plus active and minus greyed, count 3 the reverse, and count 2 both
        // active.
        if(maxCount < 1){ // 没有可用数量
            addImage.setImageResource(R.drawable.ic_btn_plus_disabled);
            subImage.setImageResource(R.drawable.ic_btn_minus_disabled);
        }else if(maxCount == 1 && count == 1){ // 只有一个可用并且选中的数量是一也没有办法操作
            addImage.setImageResource(R.drawable.ic_btn_plus_disabled);
            subImage.setImageResource(R.drawable.ic_btn_minus_disabled);
        }else if(count == 1){
            addImage.setEnabled(true);
            addImage.setImageResource(R.drawable.btn_add_selector);
            subImage.setImageResource(R.drawable.ic_btn_minus_disabled);
        } else if(count == maxCount){
            addImage.setImageResource(R.drawable.ic_btn_plus_disabled);
            subImage.setImageResource(R.drawable.btn_sub_selector);
        }else {
            addImage.setEnabled(true);
            addImage.setImageResource(R.drawable.btn_add_selector);
            subImage.setImageResource(R.drawable.btn_sub_selector);
        }
        // Writes the choice back into the request parameters, so verifyCode submits the count the
        // user sees.
        param.codeNum = count;
        numberText.setText(String.valueOf(count));
        // Unit prices are known only after a scan result; before that the price text is left as it
        // is.
        if(sweepData != null) {
            // The total is count times the unit price, rounded half-up to two places and then
            // turned back into a double, so trailing zeros drop: count 2 at a price of 10 gives
            // 20.00, shown as "20.0" in the price format.
            currentPriceText.setText(String.format(getString(R.string.price_format), String.valueOf(new BigDecimal(count * sweepData.currentPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())));
            originalPriceText.setText(String.format(getString(R.string.price_format), String.valueOf(new BigDecimal(count * sweepData.originalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())));
            // 给中线
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    void showCountDialog(){
        // Outside edit mode a tap on the number does nothing.
        if(editMode) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.material_dialog_edit_text2, null);
            final EditText inputEditText = (EditText) view.findViewById(R.id.et_add_order_number);
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity()).title(getString(R.string.app_name)).positiveText(getActivity().getString(R.string.tips_sure)).positiveColor(getActivity().getResources().getColor(R.color.normal_text)).negativeText(getActivity().getString(R.string.cancel)).negativeColor(getActivity().getResources().getColor(R.color.normal_text)).cancelable(true);
            builder.callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog materialDialog) {
                    // An empty entry only shows a hint and leaves count unchanged.
                    if (StringHelper.isEmpty(StringHelper.getEditTextString(inputEditText))) {
                        ToastHelper.showBriefToast(getActivity(), getString(R.string.tips_input_empty));
                    }
                    if (StringHelper.isNotEmpty(StringHelper.getEditTextString(inputEditText))) {
                        int number;
                        try {
                            number = Integer.parseInt(StringHelper.getEditTextString(inputEditText));
                        } catch (NumberFormatException e) {
                            // Text that is no int, such as a count past its range, gets the
                            // too-large hint.
                            number = Integer.MAX_VALUE;
                        }
                        // Checks the range 1 to maxCount: with maxCount 3, entering 0 gives the
                        // minimum hint, 5 gives the too-large hint, and 2 sets count to 2 and
                        // refreshes the icons and prices.
                        if (number < 1) {
                            ToastHelper.showBriefToast(getActivity(), getString(R.string.tips_input_count_min));
                        } else if (number > maxCount) {
                            ToastHelper.showBriefToast(getActivity(), getString(R.string.tips_input_count_big_max));
                        } else {
                            count = number;
                            refreshCountAndPrice();
                        }
                    }
                }

                @Override
                public void onNegative(MaterialDialog materialDialog) {
                    super.onNegative(materialDialog);
                }
            });
            builder.customView(view, false);
            builder.show();
        }
    }

    /**
     * Receives the scan-info request started in loadCodeInfo.
     */
    private UiDisplayListener<SweepCodeToValidModel> sweepListener = new UiDisplayListener<SweepCodeToValidModel>() {

        @Override
        public void onDataLoaded(SweepCodeToValidModel data) {
            handleSweepResult(data);
        }

        @Override
        public void onError(boolean connectionStatus, RetrofitError error) {
            // Closes the loading dialog opened by loadCodeInfo; the screen stays without any fail
            // redirect, so the user sees only the toast.
            ProgressDialogHelper.dismissCurrent();
            String errorMsg = getString(R.string.coupon_network_not_available);
            if (!connectionStatus) {
                errorMsg = getString(R.string.coupon_network_not_available);
            }
            ToastHelper.showToastText(getActivity(), errorMsg);
        }
    };

    /**
     * Every outcome first closes the loading dialog. A failed result, a successful one without
     * info, or zero uses left hides apply and, one second later, opens the fail screen and
     * finishes the host; a null model only shows a toast and stays.
     */
    public void handleSweepResult(SweepCodeToValidModel model){
        ProgressDialogHelper.dismissCurrent();
        if(model != null){
            if(model.success){
                if(model.info != null){
                    sweepData = model.info;
                    // 如果加载接口表面该二维码可操作,那么用剩余数量作为最大数量
                    maxCount = sweepData.unUsedNum;
                    // Only exactly zero takes this path; any other remaining count fills the
                    // screen.
                    if(maxCount == 0){ // 没有可用数量
                        applyButton.setVisibility(View.INVISIBLE);
                        // The one-second delay keeps this screen visible before the fail screen
                        // replaces it.
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Dropped when the screen was left within the delay.
                                if (!isAdded()) return;
                                String failCode = getString(R.string.tips_coupon_has_used);
                                Intent intent = new Intent(getActivity(), CouponVerifyFailActivity.class);
                                intent.putExtra("data", failCode);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        }, 1000);
                    }else {
                        // The scan result's count replaces the one taken from the arguments before
                        // the refresh.
                        count = sweepData.codeNum;
                        if(StringHelper.isNotEmpty(sweepData.title)){
                            couponTypeText.setText(sweepData.title); // 使用title作为优惠券名称
                        }
                        if(StringHelper.isNotEmpty(sweepData.phone)){
                            userNameText.setText(Utils.maskString(sweepData.phone,2,4,"*"));
                        }
                        refreshCountAndPrice();
                        if(sweepData.unUsedNum == 1 && sweepData.codeNum == 1){
                            // 最大数量跟默认选中的数量都是1时,直接调用验证接口
                            verifyCode();
                        }
                    }
                } else { // info为空
                    applyButton.setVisibility(View.INVISIBLE);
                    // The server's message replaces the default text when it is present.
                    String errorMsg = getString(R.string.get_coupon_code_info_fail);
                    if(StringHelper.isNotEmpty(model.message)){
                        errorMsg = model.message;
                    }
                    // Copied into a final local because the delayed runnable captures it.
                    final String msg = errorMsg;
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) return;
                            Intent intent = new Intent(getActivity(), CouponVerifyFailActivity.class);
                            intent.putExtra("data", msg);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }, 1000);
                }
            }else{ // success为false
                applyButton.setVisibility(View.INVISIBLE);
                String errorMsg = getString(R.string.get_coupon_code_info_fail);
                // On a failed result the text shown comes from info.errorNo when present, not from
                // message.
                if(model.info != null && StringHelper.isNotEmpty(model.info.errorNo)){
                    errorMsg = model.info.errorNo;
                }
                final String msg = errorMsg;
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        Intent intent = new Intent(getActivity(), CouponVerifyFailActivity.class);
                        intent.putExtra("data", msg);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }, 1000);
            }
        } else {
            String failMessage = getString(R.string.get_coupon_code_info_fail);
            ToastHelper.showToastText(getActivity(), failMessage);
        }
    }

    /**
     * 发起网络请求获取二维码信息
     */
    private void loadCodeInfo() {
        // Created once and reused on reloads, so sweepListener stays the controller's only
        // listener.
        if (sweepController == null) {
            sweepController = new SweepCodeToValidController(
                    sweepListener);
        }
        // The loading dialog opened here is closed by handleSweepResult or by
        // sweepListener.onError.
        ProgressDialogHelper.showDefaultLoading(getActivity());
        sweepController.setValidCodeParam(param); // 根据扫码结果加载详细信息
    }

    /**
     * 进行验证码验证
     */
    private void verifyCode(){
        // Guards against a non-positive count in the request parameters, which
        // refreshCountAndPrice keeps equal to count; the automatic path in handleSweepResult
        // reaches this check without any tap.
        if (param.codeNum <= 0) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_verify_code_count_error));
        } else {
            if(validCodeController == null){
                validCodeController = new CouponValidCodeController(validListener);
            }
            ProgressDialogHelper.showDefaultLoading(getActivity());
            // Stays disabled until handleVerifyResult or onError re-enables it, which blocks a
            // second submission while one is pending.
            applyButton.setEnabled(false);
            validCodeController.validateCouponCode(param);
        }
    }

    /**
     * Receives the verify request; both of its paths re-enable the apply button.
     */
    private UiDisplayListener<CouponValidCodeModel> validListener = new UiDisplayListener<CouponValidCodeModel>() {

        @Override
        public void onDataLoaded(CouponValidCodeModel data) {
            handleVerifyResult(data);
        }

        @Override
        public void onError(boolean connectionStatus, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            applyButton.setEnabled(true);
            // A false connectionStatus picks the data-fetch-failed text, and true keeps the
            // network-unavailable text.
            String errorMsg = getString(R.string.network_not_available);
            if (!connectionStatus) {
                errorMsg = getString(R.string.tip_get_data_fail);
            }
            ToastHelper.showToastText(getActivity(), errorMsg);
        }
    };

    /**
     * Success with info opens the success screen and finishes the host. Success without info, or a
     * failed result, opens the fail screen with the server message or a default. A null model only
     * shows a toast and leaves the user here to retry.
     */
    public void handleVerifyResult(CouponValidCodeModel model){
        ProgressDialogHelper.dismissCurrent();
        applyButton.setEnabled(true);
        if(model != null){
            if(model.success){
                if(model.info != null){
                    Intent intent = new Intent(getActivity(), CouponVerifySuccessActivity.class);
                    // The success screen gets the code type from the scan result, or the fixed
                    // "02" when no scan result arrived.
                    if(sweepData != null){
                        model.info.codeType = sweepData.codeType;
                    } else {
                        model.info.codeType = "02";
                    }
                    intent.putExtra("data",model.info);
                    startActivity(intent);
                    getActivity().finish();
                }else {
                    String failMessage = getString(R.string.tips_coupon_verify_fail);
                    if(StringHelper.isNotEmpty(model.message)){
                        failMessage = model.message;
                    }
                    Intent intent = new Intent(getActivity(), CouponVerifyFailActivity.class);
                    intent.putExtra("data",failMessage);
                    startActivity(intent);
                    getActivity().finish();
                }
            } else {
                String failMessage = getString(R.string.tips_coupon_verify_fail);
                if(StringHelper.isNotEmpty(model.message)){
                    failMessage = model.message;
                }
                Intent intent = new Intent(getActivity(), CouponVerifyFailActivity.class);
                intent.putExtra("data",failMessage);
                startActivity(intent);
                getActivity().finish();
            }
        } else {
            String failMessage = getString(R.string.tips_coupon_verify_fail);
            ToastHelper.showToastText(getActivity(),failMessage);
        }
    }

    /**
     * Target of the apply button's click, wired by the view injector.
     */
    void onApplyClick(){
        verifyCode();
    }

}
