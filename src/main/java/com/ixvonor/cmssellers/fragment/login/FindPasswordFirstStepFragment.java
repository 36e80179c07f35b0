/*
 * Drives the first step of password recovery, in which the user enters a phone number and
 * sendCheckPhoneNumber validates it. sendRequest asks CheckPhoneController whether the number is
 * registered. For a known number checkPhoneListener calls requestVerifyCode, and
 * verifyCodeListener then opens FindPasswordSecondStepActivity carrying the phone. The input and
 * button are disabled while a request runs and re-enabled in each callback. A String event on
 * EventBus can close the host activity.
 */
package com.ixvonor.cmssellers.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.CheckPhoneModel;
import com.ixvonor.cmssellers.model.VerifyCodeModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.login.CheckPhoneController;
import com.ixvonor.cmssellers.network.controller.login.ValidateCodeController;
import com.ixvonor.cmssellers.param.CheckPhoneParam;
import com.ixvonor.cmssellers.ui.FindPasswordSecondStepActivity;
import com.ixvonor.cmssellers.utils.CheckInputContent;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class FindPasswordFirstStepFragment extends BaseFragment {

    /**
     * Package-private so the view injector in this package can assign them; they are null until
     * injection, and setViewsEnabled and validatePhone depend on them.
     */
    MaterialEditText phoneNumberInput;
    Button findButton;

    /**
     * Filled by validatePhone and reused as the number for both requests and for the extra passed
     * to the next screen.
     */
    private String phone;
    private CheckPhoneController checkPhoneController;
    private ValidateCodeController validateCodeController;

    private UiDisplayListener<CheckPhoneModel> checkPhoneListener = new UiDisplayListener<CheckPhoneModel>() {
        @Override
        public void onDataLoaded(CheckPhoneModel checkPhoneModel) {
            handleCheckPhone(checkPhoneModel);
        }

        @Override
        public void onError(boolean networkError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (networkError) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
            setViewsEnabled(true);
        }

        // Views are re-enabled first and then disabled again by requestVerifyCode when the number
        // exists. A successful response with missing info or exist false is reported as an
        // unregistered phone. An unsuccessful response shows the server message only when it is
        // non-empty, and a null model shows nothing.
        public void handleCheckPhone(CheckPhoneModel model) {
            ProgressDialogHelper.dismissCurrent();
            setViewsEnabled(true);

            if (model != null && model.success) {
                if (model.info == null || !model.info.exist) {
                    ToastHelper.showBriefToastRes(getActivity(), R.string.phone_not_regist);
                } else {
                    requestVerifyCode();
                }
            } else if (model != null && StringHelper.isNotEmpty(model.message)) {
                ToastHelper.showToastText(getActivity(), model.message);
            }
        }
    };

    /**
     * Handles the verification-code request started by requestVerifyCode; like the phone check, it
     * re-enables the views on every outcome.
     */
    private UiDisplayListener<VerifyCodeModel> verifyCodeListener = new UiDisplayListener<VerifyCodeModel>() {
        @Override
        public void onDataLoaded(VerifyCodeModel verifyCodeModel) {
            handleVerifyCode(verifyCodeModel);
        }

        @Override
        public void onError(boolean networkError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (networkError) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
            setViewsEnabled(true);
        }

        public void handleVerifyCode(VerifyCodeModel model) {
            setViewsEnabled(true);

            // Status 0 in the response meta counts as success and moves on to the second step with
            // the phone under the "bindPhoneNumber" extra. Any other status shows the meta message
            // when it is non-empty.
            if (model != null && model.getMeta() != null && model.getMeta().getStatus() == 0) {
                Intent it = new Intent(getActivity(), FindPasswordSecondStepActivity.class);
                it.putExtra("bindPhoneNumber", phone);

                LogUtils.d(TAG, "phone --> " + phone);
                startActivity(it);
            } else if (model != null && model.getMeta() != null && StringHelper.isNotEmpty(model.getMeta().getMsg())) {
                ToastHelper.showShortToast(getActivity(), model.getMeta().getMsg());
            }
        }
    };

    public static FindPasswordFirstStepFragment newInstance() {
        return new FindPasswordFirstStepFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_password_first_step;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent can receive finish requests
        // for the whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FindPasswordFirstStepFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindPasswordFirstStepFragment");
    }

    /**
     * Bound to the find button's click. Without a token any valid number is checked. With a token
     * the entered number must equal the bound phone stored in prefs; for example, entering a
     * different 11-digit number while logged in only shows the user_bind_phone toast.
     */
    void sendCheckPhoneNumber() {
        if (!validatePhone()) {
            return;
        }

        if (Utils.hasToken()) {
            final String bindPhone = prefs.getString("bindPhoneNumber");

            if (phone.equals(bindPhone)) {
                sendRequest();
            } else {
                ToastHelper.showShortToast(getActivity(), getString(R.string.user_bind_phone));
            }
        } else {
            sendRequest();
        }
    }

    private void sendRequest() {
        if (checkPhoneController == null) {
            checkPhoneController = new CheckPhoneController(checkPhoneListener);
        }
        CheckPhoneParam param = new CheckPhoneParam(phone);

        checkPhoneController.setCheckPhoneParam(param);
        ProgressDialogHelper.showResourceDialog(getActivity(), R.string.tip_check_phone, true);
        setViewsEnabled(false);
        checkPhoneController.execute();
    }

    /**
     * Called only from handleCheckPhone for a number that exists. The controller is created once
     * with verifyCodeListener and given the current phone before each run.
     */
    private void requestVerifyCode() {
        if (validateCodeController == null) {
            validateCodeController = new ValidateCodeController(verifyCodeListener);
        }
        validateCodeController.setPhone(phone);
        validateCodeController.execute();
        setViewsEnabled(false);
    }

    private void setViewsEnabled(boolean enabled) {
        phoneNumberInput.setEnabled(enabled);
        findButton.setEnabled(enabled);
    }

    /**
     * Reads the input into phone and returns true only when CheckInputContent.checkPhone accepts
     * it and it is non-empty and exactly 11 characters long. For example, a 10-digit entry shows
     * phone_number_error and returns false. If checkPhone rejects the number, this method shows no
     * toast itself.
     */
    private boolean validatePhone() {
        phone = StringHelper.getEditTextString(phoneNumberInput);

        boolean isValid = false;
        boolean canCeck = CheckInputContent.checkPhone(getActivity(), phone);
        if (canCeck) {
            if (StringHelper.isEmpty(phone)) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.phone));
            } else if (phone.length() != 11) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.phone_number_error));
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus and hands both controllers a null listener, so a late response
        // is not aimed at callbacks that use getActivity() and the views.
        EventBus.getDefault().unregister(this);

        if (checkPhoneController != null) {
            checkPhoneController.setListener(null);
        }

        if (validateCodeController != null) {
            validateCodeController.setListener(null);
        }
    }

    /**
     * EventBus calls this for any posted String. Only "finish_find_pwd_first_step" finishes the
     * host activity; other strings are ignored.
     */
    public void onEvent(String msg) {
        if ("finish_find_pwd_first_step".equals(msg)) {
            getActivity().finish();
        }
    }
}
