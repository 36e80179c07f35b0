/*
 * Runs the seller login screen, handling both a manual login and an automatic login from saved
 * credentials. On creation it reads the token, phone number and password from prefs. If all three
 * are present it fetches the user profile through UserInfoController, stores it in prefs, then
 * either starts the IM login or sends the user to role selection. A manual login validates the
 * fields, encrypts the credentials and hands them to the push service. The push service reports
 * back through loginDataListener. The destroyed flag, the shared credential fields and
 * setInputsEnabled tie these paths together, keeping the form locked while a request is running
 * and unlocking it on every outcome.
 */
package com.ixvonor.cmssellers.fragment.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.OnLoginDataListener;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.im.app.AppAccountHelper;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.LoginAccountModel;
import com.ixvonor.cmssellers.model.UserInfoModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.profile.UserInfoController;
import com.ixvonor.cmssellers.ui.AccountRoleActivity;
import com.ixvonor.cmssellers.ui.FindPasswordFirstStepActivity;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.ui.LoginActivity;
import com.ixvonor.cmssellers.utils.Base64Helper;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.RsaHelper;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class LoginFragment extends BaseFragment {
    /**
     * The four view fields are assigned by the view injector once the layout is inflated and
     * nulled again by its reset, so they are package-private rather than private.
     */
    EditText accountEdit;

    EditText passwordEdit;

    Button loginButton;

    ImageView backgroundView;
    /**
     * Set in onDestroy so that push-service callbacks arriving afterwards are dropped instead of
     * touching a dead activity.
     */
    private boolean destroyed = false;

    /**
     * Current credentials, overwritten from prefs in onCreate, from the form in validateInput and
     * from broadcast extras in accountReceiver. sendLoginRequest always reads whichever values
     * were written last.
     */
    private String phoneNumber;
    private String password;
    /**
     * True only when token, phone number and password were all saved; it decides between fetching
     * the profile directly and only prefilling the form.
     */
    private boolean autoLogin = false;
    private UserInfoController userInfoController;

    /**
     * Callbacks may arrive off the main thread, so each branch posts its UI work through
     * runOnUiThread after the destroyed and activity checks.
     */
    private OnLoginDataListener loginDataListener = new OnLoginDataListener() {
        @Override
        public void onLoginResult(final boolean isHuanxinLogin, final LoginAccountModel loginAccountModel) {
            if (destroyed || getActivity() == null) {
                return;
            }
            // When the isHuanxinLogin flag is set, a fixed failure toast is shown and the progress
            // dialog is dismissed. The other branch does not dismiss the dialog.
            if (isHuanxinLogin) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogHelper.dismissCurrent();
                        ToastHelper.showToastText(getActivity(), getString(R.string.huanxin_login_failed));
                        setInputsEnabled(true);
                    }
                });
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loginAccountModel != null) {
                            // For code "-1111" the stored and typed password are cleared and the
                            // blocking dialog is shown, which logs out and restarts login. Any
                            // other code shows the server message, or a generic failure text when
                            // the message is empty.
                            if ("-1111".equals(loginAccountModel.code)) {
                                passwordEdit.setText("");
                                prefs.putString("userPwd", "");
                                showLoginFailDialog(getActivity(), loginAccountModel.message);
                            } else {
                                String message = getString(R.string.login_fail);
                                if (StringHelper.isNotEmpty(loginAccountModel.message)) {
                                    message = loginAccountModel.message;
                                }
                                ToastHelper.showToastText(getActivity(), message);
                            }
                        }
                        // Runs even when loginAccountModel is null, so the form is always unlocked
                        // after a failure result.
                        setInputsEnabled(true);
                    }
                });
            }
        }

        @Override
        public void onLoginFinished() {
            if (destroyed || getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressDialogHelper.dismissCurrent();
                    setInputsEnabled(true);
                    // 进入首页
                    Utils.startActivity(getActivity(), HomeActivity.class);
                    getActivity().finish();
                }
            });
        }
    };

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent locally inside this app reach
     * it.
     */
    private BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // After a password change, the new credentials are put into both the form and the
            // fields, and a login starts at once, without validateInput. After registration the
            // form is only filled and the user must tap login.
            if ("com.cmssellers.changepassword".equals(intent.getAction())) {
                String account = intent.getStringExtra("bindPhoneNumber");
                String password = intent.getStringExtra("password");
                accountEdit.setText(account);
                accountEdit.setSelection(account.length());
                passwordEdit.setText(password);
                LoginFragment.this.password = password;
                LoginFragment.this.phoneNumber = account;
                startLogin();
            } else if ("com.cmssellers.registercomplete".equals(intent.getAction())) {
                String account = intent.getStringExtra("bindPhoneNumber");
                String password = intent.getStringExtra("password");
                accountEdit.setText(account);
                accountEdit.setSelection(account.length());
                passwordEdit.setText(password);
            }
        }
    };

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "-->onCreate");

        // For example, a saved token and phone number with an empty "userPwd" (as left by a
        // "-1111" failure) gives autoLogin false, so only the phone number is prefilled later.
        String token = prefs.getString("token");
        phoneNumber = prefs.getString("bindPhoneNumber");
        password = prefs.getString("userPwd");
        autoLogin = StringHelper.isNotEmpty(token) && StringHelper.isNotEmpty(phoneNumber) && StringHelper.isNotEmpty(password);
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // fragment lifetime, not only while it is visible.
        registerReceivers();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // backgroundView is already bound at this point, so the image can be loaded into it here.
        Picasso.with(getActivity()).load(R.drawable.ic_login_bg).into(backgroundView);
        if (autoLogin) {
            if (StringHelper.isNotEmpty(phoneNumber)) {
                accountEdit.setText(phoneNumber);
                accountEdit.setSelection(phoneNumber.length());
            }
            if (StringHelper.isNotEmpty(password)) {
                passwordEdit.setText(password);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoginFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginFragment");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The auto path skips validateInput and relies on the saved token for the profile request;
        // the dialog is not cancelable and is dismissed by whichever callback ends the attempt.
        if (autoLogin) {
            ProgressDialogHelper.showResourceDialog(getActivity(), R.string.on_login, false);
            fetchUserInfo();
        } else {
            // phoneNumber is read from prefs again, so a saved number is prefilled even when the
            // token or password is missing.
            phoneNumber = prefs.getString("bindPhoneNumber");
            if (StringHelper.isNotEmpty(phoneNumber)) {
                accountEdit.setText(phoneNumber);
                accountEdit.setSelection(phoneNumber.length());
            }
        }
    }

    private void fetchUserInfo() {
        // The controller is created lazily once and reused; onDestroy detaches its listener so
        // late responses are not delivered.
        if (userInfoController == null) {
            userInfoController = new UserInfoController(userInfoListener);
        }
        userInfoController.execute();
    }

    void attemptLogin() {
        boolean validate = validateInput();
        if (validate) {
            startLogin();
        }
    }

    /**
     * Checks stop at the first failure and show one brief toast. For example, empty account takes
     * precedence over empty password, and "1380013800" (10 characters) fails the length check of
     * exactly 11. Success also leaves the trimmed form values in phoneNumber and password.
     */
    private boolean validateInput() {
        phoneNumber = StringHelper.getEditTextString(accountEdit);
        password = StringHelper.getEditTextString(passwordEdit);

        if (StringHelper.isEmpty(phoneNumber)) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.account_empty);
        } else if (StringHelper.isEmpty(password)) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.password_empty);
        } else if (phoneNumber.length() != 11) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.phone_number_error);
        } else if (StringHelper.containsChineseOnly(password)) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.tips_password_contains_chinese);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Inputs are locked before the request so the form cannot change or be resubmitted until a
     * callback unlocks it.
     */
    private void startLogin() {
        setInputsEnabled(false);
        sendLoginRequest();
    }

    private void sendLoginRequest() {
        String encodeStr = "";
        String encodePasswordStr = "";
        byte[] encodeBytes = null;
        byte[] encodePwdBytes = null;
        try {
            LogUtils.d(TAG, "userLogin --> public key =MIGfMA0GCSsHILm8HVTSNFAMT0FXKXITjOWRvLNs9X+iN2lriwilEVcZUfBEf4GCr8QEHfkbAqQReWHXBkvnaufpdlbcNkU17XB61RURHfQN3CwYKZn+o6Pa3giq0qYQzP0XxtSa4H/BnmHRnMGq2+OEJaDNX5YY9hy7dkA/qELsUDntsp86tReASPkHKMS/9POP1sp3JaEvrkVQ8tHWMNMI");
            // Phone number and password are encrypted separately through RsaHelper with the same
            // literal key string, then Base64-encoded. If anything throws, the exception is logged
            // and the empty initial strings are what gets passed on.
            encodeBytes = RsaHelper.encryptWithPublicKey(phoneNumber.getBytes(), "MIGfMA0GCSsHILm8HVTSNFAMT0FXKXITjOWRvLNs9X+iN2lriwilEVcZUfBEf4GCr8QEHfkbAqQReWHXBkvnaufpdlbcNkU17XB61RURHfQN3CwYKZn+o6Pa3giq0qYQzP0XxtSa4H/BnmHRnMGq2+OEJaDNX5YY9hy7dkA/qELsUDntsp86tReASPkHKMS/9POP1sp3JaEvrkVQ8tHWMNMI");
            encodePwdBytes = RsaHelper.encryptWithPublicKey(password.getBytes(), "MIGfMA0GCSsHILm8HVTSNFAMT0FXKXITjOWRvLNs9X+iN2lriwilEVcZUfBEf4GCr8QEHfkbAqQReWHXBkvnaufpdlbcNkU17XB61RURHfQN3CwYKZn+o6Pa3giq0qYQzP0XxtSa4H/BnmHRnMGq2+OEJaDNX5YY9hy7dkA/qELsUDntsp86tReASPkHKMS/9POP1sp3JaEvrkVQ8tHWMNMI");

            encodeStr = Base64Helper.encode(encodeBytes);
            encodePasswordStr = Base64Helper.encode(encodePwdBytes);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("userLogin Exception", e.toString());
        }
        // The listener is set before login so the result reaches this fragment; the plain phone
        // number and password are passed alongside the encoded pair.
        if (AppApplication.getInstance().getPushService() != null) {
            AppApplication.getInstance().getPushService().setLoginDataListener(loginDataListener);
            AppApplication.getInstance().getPushService().login(LoginFragment.this.getActivity(), encodeStr, encodePasswordStr, phoneNumber, password);
        } else {
            setInputsEnabled(true);
            ToastHelper.showToastText(getActivity(), getString(R.string.login_fail));
        }
    }

    private UiDisplayListener<UserInfoModel> userInfoListener = new UiDisplayListener<UserInfoModel>() {
        @Override
        public void onDataLoaded(UserInfoModel data) {
            handleUserInfo(data);
        }

        @Override
        public void onError(boolean networkUnavailable, RetrofitError e) {
            // Network failures and other errors get different messages, and the dialog and inputs
            // are restored in both cases.
            ProgressDialogHelper.dismissCurrent();
            if (networkUnavailable) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.login_fail));
            }
            setInputsEnabled(true);
        }

        public void handleUserInfo(UserInfoModel data) {
            // A null body, a false success flag or a missing info object all count as failure. The
            // "-1111" handling matches loginDataListener; a null body only restores the UI, with
            // no message.
            if (data == null || !data.success || data.info == null) {
                ProgressDialogHelper.dismissCurrent();
                setInputsEnabled(true);
                if (data != null) {
                    if ("-1111".equals(data.code)) {
                        passwordEdit.setText("");
                        prefs.putString("userPwd", "");
                        showLoginFailDialog(getActivity(), data.message);
                    } else {
                        String message = getString(R.string.login_fail);
                        if (StringHelper.isNotEmpty(data.message)) {
                            message = data.message;
                        }
                        ToastHelper.showToastText(getActivity(), message);
                    }
                }
                return;
            }
            // Missing profile values are written as "", 0 or an empty list rather than skipped, so
            // stale values from an earlier account are overwritten. telPhone is the exception and
            // keeps its old value when empty.
            if (StringHelper.isNotEmpty(data.info.permission)) {
                prefs.putString("permission", data.info.permission);
                LogUtils.d("data.info.permission", data.info.permission);
            } else {
                prefs.putString("permission", "");
            }
            // 用户当前角色id
            if (StringHelper.isNotEmpty(data.info.currentId)) {
                // currentId is parsed as an int, for example "3" stores 3; an empty id stores 0.
                prefs.putInt("userChooseRole", Integer.parseInt(data.info.currentId));
            } else {
                prefs.putInt("userChooseRole", 0);
            }
            if (data.info.identityType != null && data.info.identityType.size() > 0) {
                prefs.putStringList("userRoles", data.info.identityType);
            } else {
                prefs.putStringList("userRoles", new ArrayList<String>());
            }
            prefs.putInt("isAccountDisEnable", data.info.isDisabled);
            prefs.putString("accountStatus", String.valueOf(data.info.status));
            if (StringHelper.isNotEmpty(data.info.telPhone)) {
                prefs.putString("accountTelPhone", data.info.telPhone);
            }
            if (StringHelper.isNotEmpty(data.info.id)) {
                // This one write goes through SharedPreferencesHelper.getInstance() directly
                // instead of prefs.
                SharedPreferencesHelper.getInstance().putString("userId", data.info.id);
            } else {
                SharedPreferencesHelper.getInstance().putString("userId", "");
            }
            // A current role id means a role is already chosen, so the IM login runs next and
            // finishes through loginDataListener.onLoginFinished.
            if (StringHelper.isNotEmpty(data.info.currentId)) {
                if (AppApplication.getInstance().getPushService() != null) {
                    AppApplication.getInstance().getPushService().setLoginDataListener(loginDataListener);
                    // The pending flag is set before loginIM is called and the listener is
                    // attached first, so the result is routed back to this screen.
                    AppApplication.getInstance().getPushService().setImLoginPending(true);
                    AppApplication.getInstance().getPushService().loginIM();
                } else {
                    ProgressDialogHelper.dismissCurrent();
                    setInputsEnabled(true);
                    ToastHelper.showToastText(getActivity(), getString(R.string.login_fail));
                }

            } else {
                ProgressDialogHelper.dismissCurrent();
                setInputsEnabled(true);
                // 前往选择角色界面
                Intent intent = new Intent(getActivity(), AccountRoleActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                getActivity().finish();
            }
        }
    };

    /**
     * Locks or unlocks the button and both fields together; every terminal path of a login attempt
     * calls it with true.
     */
    private void setInputsEnabled(boolean enabled) {
        loginButton.setEnabled(enabled);
        accountEdit.setEnabled(enabled);
        passwordEdit.setEnabled(enabled);
    }

    void openRegister() {
        // 前往账号注册界面
        Intent intent = new Intent(getActivity(), AccountRoleActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    void openFindPassword() {
        Utils.startActivity(getActivity(), FindPasswordFirstStepActivity.class);
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cmssellers.changepassword");
        filter.addAction("com.cmssellers.registercomplete");
        // getActivity() must be non-null here, which holds because it is called from onCreate.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(accountReceiver, filter);

    }

    /**
     * Callers in this class pass the server message as the phoneNumber argument; when it is empty
     * the fixed number is used. The dialog cannot be cancelled and does not auto-dismiss, so the
     * only way out is the positive button, which logs out.
     */
    public static void showLoginFailDialog(final Context context, String phoneNumber) {
        if (StringHelper.isEmpty(phoneNumber)) {
            phoneNumber = "400-000-0000";
        }
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.include_textview, null, false);

        String original = context.getString(R.string.tips_login_fail_no_account);
        SpannableString spannableString = new SpannableString(String.format(original, phoneNumber));
        // The tel: link starts 4 characters before the end of the unformatted template and runs to
        // the end of the formatted text, so the number must be the template's last part. For
        // example, a 20-character template ending in "%s" with a 12-character number formats to 30
        // characters, and the span covers 16 to 30.
        spannableString.setSpan(new URLSpan("tel:" + phoneNumber), original.length() - 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

        // LinkMovementMethod makes the URLSpan clickable inside the TextView.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        new MaterialDialog.Builder(context)
                .customView(textView, false)
                .positiveText(R.string.tips_sure)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog materialDialog) {
                        materialDialog.dismiss();
                        logoutAccount(context);
                    }
                })
                .cancelable(false)
                .autoDismiss(false)
                .show();
    }

    private static void logoutAccount(Context context) {
        // 此处 需要调 Im退出接口
        AppAccountHelper.getInstance().logout(null);
        clearLoginDataAndRestart(context);
    }

    private static void clearLoginDataAndRestart(Context context) {
        // Token, password and IM credentials are blanked, so the next onCreate sees autoLogin
        // false and only prefills the phone number.
        SharedPreferencesHelper.getInstance().putString("token", "");
        SharedPreferencesHelper.getInstance().putString("userPwd", "");

        SharedPreferencesHelper.getInstance().putString("userHuanXinImId", "");
        SharedPreferencesHelper.getInstance().putString("userHuanXinImPwd", "");
        // This is a normal system broadcast, not a local one, so accountReceiver does not receive
        // it.
        context.sendBroadcast(new Intent("com.cmssellers.logout"));
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TOP removes activities above an existing LoginActivity instead of stacking another
        // login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first keeps a late broadcast from writing into views that are going away.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(accountReceiver);
        if (userInfoController != null) {
            userInfoController.setListener(null);
        }
        // The push service outlives this fragment, so its listener reference is cleared to stop
        // results reaching a dead fragment.
        if (AppApplication.getInstance().getPushService() != null) {
            AppApplication.getInstance().getPushService().setLoginDataListener(null);
        }
        destroyed = true;
        // Dismisses any progress dialog still shown, for example if the fragment is destroyed
        // during an auto login.
        ProgressDialogHelper.dismissCurrent();
    }
}
