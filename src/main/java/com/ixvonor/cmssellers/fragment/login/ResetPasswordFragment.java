/*
 * Shows a screen where the user enters a new password twice, checks it locally, then sends it with
 * the bound phone number in a reset request and reacts to the outcome. A click goes through
 * onSubmitClick to validateInput, which also stores the confirmed password in newPassword.
 * submitReset then RSA-encrypts and Base64-encodes both values, shows a progress dialog, disables
 * the inputs and runs the controller. The shared responseListener undoes the dialog and disabled
 * state, and on success either broadcasts the new credentials or clears the saved password and
 * restarts login, depending on the type passed to newInstance.
 */
package com.ixvonor.cmssellers.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.login.ResetPasswordController;
import com.ixvonor.cmssellers.param.EditPswdParam;
import com.ixvonor.cmssellers.ui.LoginActivity;
import com.ixvonor.cmssellers.utils.Base64Helper;
import com.ixvonor.cmssellers.utils.CheckInputContent;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.RsaHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class ResetPasswordFragment extends BaseFragment {

    MaterialEditText newPasswordInput;

    MaterialEditText confirmPasswordInput;

    Button setPasswordButton;

    // 绑定的手机号码
    private String phoneNumber;
    // 0: 通知找回密码流程  1: 清除保存的密码并返回登录页
    private int userType;
    /**
     * Filled by validateInput from the confirmation field, then read by submitReset and the
     * success branch, so it only holds a checked value after validation passed.
     */
    private String newPassword;

    /**
     * Created on the first submit and reused for later attempts, always with responseListener.
     */
    private ResetPasswordController resetController;


    /**
     * Called by the controller with the outcome; both paths dismiss the progress dialog and
     * re-enable the inputs so the user can retry.
     */
    private UiDisplayListener<DefaultBaseModel> responseListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel response) {
            handleResponse(response);
        }

        public void handleResponse(DefaultBaseModel response) {
            ProgressDialogHelper.dismissCurrent();

            ResetPasswordFragment.this.setInputsEnabled(true);
            // A null response counts as failure but shows no toast.
            if (response != null && response.success) {

                // For type 0 the phone and new password go out as a local broadcast and the two
                // earlier steps are told to close; a type other than 0 or 1 just finishes the
                // activity.
                if (userType == 0) {
                    Intent intent = new Intent("com.cmssellers.changepassword");
                    intent.putExtra("bindPhoneNumber", phoneNumber);
                    intent.putExtra("password", newPassword);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    // 通知前面两个界面销毁
                    EventBus.getDefault().post("finish_find_pwd_first_step");
                    EventBus.getDefault().post("finish_find_pwd_second_step");
                } else if (userType == 1) {
                    prefs.putString("userPwd", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // Clearing the task starts login on a fresh stack, so back does not return to
                    // this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Runs on every success, after whichever branch above.
                getActivity().finish();
            } else {
                if (response != null) {
                    if (StringHelper.isNotEmpty(response.message)) {
                        ToastHelper.showShortToast(getActivity(), response.message);
                    } else {
                        ToastHelper
                                .showShortToast(getActivity(), getString(R.string.reset_password_fail));
                    }
                }
            }
        }

        @Override
        public void onError(boolean networkDown, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (networkDown) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }

            ResetPasswordFragment.this.setInputsEnabled(true);
        }
    };

    /**
     * The type selects the success branch and the number is the phone that gets encrypted with the
     * password.
     */
    public static ResetPasswordFragment newInstance(int type, String number) {
        ResetPasswordFragment result = new ResetPasswordFragment();
        Bundle args = new Bundle();
        args.putSerializable("bindPhoneNumber", number);
        args.putInt("type", type);
        result.setArguments(args);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Without arguments the phone number stays null and the type 0; the encryption step would
        // then throw on phoneNumber.getBytes(), which submitReset catches and only logs.
        if (getArguments() != null) {
            phoneNumber = getArguments().getString("bindPhoneNumber");
            userType = getArguments().getInt("type");
            LogUtils.d(TAG, "mPhoneNumber -- " + phoneNumber);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing starts here and ends in onPause, so each visible period counts as
        // one page view.
        MobclickAgent.onPageStart("ResetPasswordFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ResetPasswordFragment");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_password;
    }

    void onSubmitClick() {
        LogUtils.i(TAG, "click");

        if (validateInput()) {
            submitReset();
        }
    }

    private void submitReset() {

        if (resetController == null) {
            resetController = new ResetPasswordController(responseListener);
        }

        // Both values are RSA-encrypted with the same embedded public key and then Base64-encoded;
        // the first constructor argument carries the encoded password and the second the encoded
        // phone number.
        try {
            // 这里需要对数据加密
            byte[] publicKey = RsaHelper
                    .encryptWithPublicKey(newPassword.getBytes(), "MIGfMA0GCSsHILm8HVTSNFAMT0FXKXITjOWRvLNs9X+iN2lriwilEVcZUfBEf4GCr8QEHfkbAqQReWHXBkvnaufpdlbcNkU17XB61RURHfQN3CwYKZn+o6Pa3giq0qYQzP0XxtSa4H/BnmHRnMGq2+OEJaDNX5YY9hy7dkA/qELsUDntsp86tReASPkHKMS/9POP1sp3JaEvrkVQ8tHWMNMI");
            byte[] publicKeyPhone = RsaHelper
                    .encryptWithPublicKey(phoneNumber.getBytes(), "MIGfMA0GCSsHILm8HVTSNFAMT0FXKXITjOWRvLNs9X+iN2lriwilEVcZUfBEf4GCr8QEHfkbAqQReWHXBkvnaufpdlbcNkU17XB61RURHfQN3CwYKZn+o6Pa3giq0qYQzP0XxtSa4H/BnmHRnMGq2+OEJaDNX5YY9hy7dkA/qELsUDntsp86tReASPkHKMS/9POP1sp3JaEvrkVQ8tHWMNMI");
            // 再次base64编码
            String enUserName = Base64Helper.encode(publicKey);
            String enPwd = Base64Helper.encode(publicKeyPhone);

            EditPswdParam param = new EditPswdParam(enUserName, enPwd);
            resetController.setEditPasswordParam(param);
            // The dialog and disabled inputs stay until one of responseListener's callbacks undoes
            // them.
            ProgressDialogHelper.showResourceDialog(getActivity(), R.string.tip_reset_password, true);

            setInputsEnabled(false);
            resetController.execute();

        } catch (Exception e) {
            // Any encryption or encoding failure is only logged; the user sees no message.
            LogUtils.e("onResetPassword Exception ", e.toString());
        }
    }

    /**
     * Shows one toast for the first rule broken and returns false, checking in order: both fields
     * non-empty, at least 8 characters, fields equal, ASCII only, no expression characters, not
     * Chinese only. For example "abc12345" twice passes, while "abc123" fails the length rule.
     */
    public boolean validateInput() {
        String password = StringHelper.getEditTextString(newPasswordInput);
        newPassword = StringHelper.getEditTextString(confirmPasswordInput);

        if (StringHelper.isEmpty(password)) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.password_empty));
            return false;
        }
        if (StringHelper.isEmpty(newPassword)) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.password_empty));
            return false;
        }

        if (password.length() < 8) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.password_length_tips));
            return false;
        }

        if (!password.equals(newPassword)) {
            // "两次密码不一致"
            ToastHelper.showBriefToast(getActivity(), getString(R.string.password_compare));
            return false;
        }

        // With the platform's default UTF-8 any non-ASCII character takes more than one byte:
        // "password中" has 9 characters but 11 bytes, so it is rejected.
        if (password.getBytes().length != password.length()) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.tips_password_contains_chinese);
            return false;
        }
        if (StringHelper.isNotEmpty(password)) {
            if (CheckInputContent.containsExpression(password)) {
                ToastHelper.showBriefToastRes(getActivity(), R.string.forbid_input_expression);
                return false;
            }
        }
        if (StringHelper.containsChineseOnly(newPassword)) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.tips_password_contains_chinese);
            return false;
        }
        return true;
    }

    /**
     * Called with false before the request and with true in each callback; the injected views must
     * already exist.
     */
    private void setInputsEnabled(Boolean isEnabled) {
        setPasswordButton.setEnabled(isEnabled);
        newPasswordInput.setEnabled(isEnabled);
        confirmPasswordInput.setEnabled(isEnabled);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller only exists after a submit; clearing its listener means a later reply no
        // longer reaches this destroyed fragment.
        if (resetController != null) {
            resetController.setListener(null);
        }
    }
}
