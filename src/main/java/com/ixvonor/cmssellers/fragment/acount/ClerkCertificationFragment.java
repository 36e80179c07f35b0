/*
 * Collects a shopping-guide clerk's mall, brand, payout account and name, then submits them as a
 * check request. On success it logs the user in and then into the chat service before opening the
 * home screen. Registration data, the login id and the plain password arrive as newInstance
 * arguments and are read in onCreate. Mall, brand and account picks come back through
 * onActivityResult under request codes 1, 2 and 3 and are stored in fields that
 * buildGuideCheckParam reads. Control runs submitClerkCheck, clerkCheckListener, loginAfterCheck,
 * requestLogin, loginListener and then loginHuanXin. The progress dialog stays open across these
 * steps until one branch ends it.
 */
package com.ixvonor.cmssellers.fragment.acount;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.util.EMLog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.AccountInformation;
import com.ixvonor.cmssellers.c2c.R;
import com.ixvonor.cmssellers.im.app.AppAccountHelper;
import com.ixvonor.cmssellers.im.db.UserDao;
import com.ixvonor.cmssellers.im.domain.User;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.model.LoginAccountModel;
import com.ixvonor.cmssellers.network.AppNetworkInfo;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.clerk.GuideCheckClerkController;
import com.ixvonor.cmssellers.network.controller.login.LoginAccountController;
import com.ixvonor.cmssellers.param.GuideCheckClerkParam;
import com.ixvonor.cmssellers.param.LoginParam;
import com.ixvonor.cmssellers.param.ShoppingGuideRegisterParam;
import com.ixvonor.cmssellers.ui.BindPayAccountActivity;
import com.ixvonor.cmssellers.ui.BrandListActivity;
import com.ixvonor.cmssellers.ui.HelpCenterActivity;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.ui.LoginActivity;
import com.ixvonor.cmssellers.ui.MallListActivity;
import com.ixvonor.cmssellers.utils.CheckInputContent;
import com.ixvonor.cmssellers.utils.LocationHelper;
import com.ixvonor.cmssellers.utils.MD5Encryption;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class ClerkCertificationFragment extends BaseFragment {

    /**
     * Filled by the ViewInjector during view binding and set back to null by its reset. Code that
     * runs outside the view's lifetime must not rely on these fields.
     */
    MaterialEditText userNameInput;
    CheckBox agreementCheckBox;
    TextView categoryText;
    TextView accountNameLabel;
    TextView accountNameValue;
    TextView shopNameText;
    TextView brandNameText;
    ImageView notifyBarImage;
    TextView userAgreementText;

    /**
     * Set by the mall picker under request code 1. openBrandList refuses to start until this is
     * non-empty.
     */
    private String mallId;
    /**
     * Comes from the brand picker under request code 2. It is cleared to "" whenever a new mall is
     * chosen, so checkInputs asks for a brand again.
     */
    private String shopId;
    private String brandId;
    /**
     * Its phone and pswd are used both in the check request and as the credentials for the
     * automatic login, so requestLogin needs it to be non-null.
     */
    private ShoppingGuideRegisterParam registerParam;
    private String mName;
    private GuideCheckClerkController clerkCheckController;
    /**
     * These four account fields are filled together by the account screen under request code 3.
     * buildGuideCheckParam sends "" for any that are still empty.
     */
    private String accountCode;
    private String accountType;
    private String accountName;
    private String bankId;

    // 备注，这里是注册的时候传过来的id（手机号） 和 pwd(明文)
    String loginId;
    /**
     * Written unchanged to prefs under userPwd, and passed through MD5Encryption before being
     * stored as the chat password.
     */
    String password;

    /**
     * Set in onDestroy. The chat callbacks can arrive after the fragment is gone, so they check
     * this flag before touching it.
     */
    boolean destroyed = false;
    /**
     * Created lazily on the first login and reused after that.
     */
    private LoginAccountController loginController;

    /**
     * Every path through this listener dismisses the dialog that submitClerkCheck showed. Only a
     * non-null result with success set carries on into loginAfterCheck.
     */
    private UiDisplayListener<DefaultBaseModel> clerkCheckListener = new UiDisplayListener() {
        @Override
        public void onDataLoaded(Object bean) {
            handleResult((DefaultBaseModel) bean);
        }

        public void handleResult(DefaultBaseModel result) {
            ProgressDialogHelper.dismiss();
            if (result != null) {
                if (result.success) {
                    loginAfterCheck();
                } else {
                    String err = getString(R.string.server_error);
                    // A non-empty server message replaces the generic server_error text.
                    if (StringHelper.isNotEmpty(result.message)) err = result.message;
                    ToastHelper.showError(getActivity(), err);
                }
            } else{
                ToastHelper.showError(getActivity(), getString(R.string.server_error));
            }
        }

        @Override
        public void onError(boolean isNetwork, RetrofitError error) {
            ProgressDialogHelper.dismiss();
            if (isNetwork) {
                ToastHelper.showNetworkError(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showError(getActivity(), getString(R.string.server_error));
            }
        }
    };

    /**
     * Copies the login profile into prefs and writes "" for each missing field, so values left
     * from an earlier account are overwritten rather than kept.
     */
    private UiDisplayListener<LoginAccountModel> loginListener = new UiDisplayListener() {

        @Override
        public void onDataLoaded(Object bean) {
            handleLoginResult((LoginAccountModel) bean);
        }

        public void handleLoginResult(final LoginAccountModel result) {
            if (result != null && result.success) {
                if (result.info != null) {
                    // This loginId value does not last: the phone block below overwrites
                    // bindPhoneNumber with the server's phone or with "".
                    prefs.putString("bindPhoneNumber", loginId);
                    if (StringHelper.isNotEmpty(result.info.permission)) {
                        prefs.putString("permission", result.info.permission);
                    } else {
                        prefs.putString("permission", "");
                    }
                    if (StringHelper.isNotEmpty(result.info.status)) {
                        prefs.putString("userStatus", result.info.status);
                    } else {
                        prefs.putString("userStatus", "");
                    }

                    if (StringHelper.isNotEmpty(result.info.huanXiImId)) {
                        prefs.putString("userHuanXinImId", result.info.huanXiImId);
                        // The chat password is stored as the MD5 of the plain password from the
                        // arguments. loginHuanXin reads this hashed value back.
                        String pwd = MD5Encryption.md5(password);
                        prefs.putString("userHuanXinImPwd", pwd);
                    } else {
                        prefs.putString("userHuanXinImId", "");
                        prefs.putString("userHuanXinImPwd", "");
                    }

                    if (StringHelper.isNotEmpty(result.info.logo)) {
                        prefs.putString("userHead", result.info.logo);
                    } else {
                        prefs.putString("userHead", "");
                    }

                    if (StringHelper.isNotEmpty(result.info.name)) {
                        prefs.putString("userName", result.info.name);
                    } else {
                        prefs.putString("userName", "");
                    }

                    if (StringHelper.isNotEmpty(result.info.nickname)) {
                        prefs.putString("userNikeName", result.info.nickname);
                    } else {
                        prefs.putString("userNikeName", "");
                    }

                    if (StringHelper.isNotEmpty(result.info.phone)) {
                        prefs.putString("bindPhoneNumber", result.info.phone);
                    } else {
                        prefs.putString("bindPhoneNumber", "");
                    }

                    if (StringHelper.isNotEmpty(result.info.shopId)) {
                        prefs.putString("userShopId", result.info.shopId);
                    } else {
                        prefs.putString("userShopId", "");
                    }

                    if (StringHelper.isNotEmpty(result.info.shopMId)) {
                        prefs.putString("userShopMid", result.info.shopMId);
                    } else {
                        prefs.putString("userShopMid", "");
                    }

                    if (StringHelper.isNotEmpty(result.info.jsessionid)) {
                        prefs.putString("token", result.info.jsessionid);
                    } else {
                        prefs.putString("token", "");
                    }
                    prefs.putString("userPwd", password);

                    // Only status "1" continues into the chat login, which keeps the dialog open.
                    // For any other status the prefs are still saved, but the dialog closes and
                    // the user stays on this screen.
                    if ("1".equals(result.info.status)) {
                        loginHuanXin();
                    } else {
                        ProgressDialogHelper.dismiss();
                    }

                } else {
                    ProgressDialogHelper.dismiss();
                }

            } else {
                // A null or failed result opens the login screen, but this fragment's activity is
                // not finished here.
                ProgressDialogHelper.dismiss();
                ToastHelper.showError(getActivity(), getString(R.string.login_again));
                Utils.startActivity(getActivity(), LoginActivity.class);
            }
        }

        @Override
        public void onError(boolean isNetwork, RetrofitError error) {
            // Login errors only close the dialog and show no message.
            ProgressDialogHelper.dismiss();
        }
    };


    /**
     * The arguments must be attached before the fragment is added. onCreate reads them back under
     * the same keys: "data", "id" and "password".
     */
    public static ClerkCertificationFragment newInstance(ShoppingGuideRegisterParam param, String id, String pwd) {
        ClerkCertificationFragment fragment = new ClerkCertificationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", param);
        bundle.putString("id", id);
        bundle.putString("password", pwd);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was created without newInstance, and this line
        // would then throw.
        registerParam = (ShoppingGuideRegisterParam) getArguments().getParcelable("data");
        loginId = getArguments().getString("id");
        password = getArguments().getString("password");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page analytics; onPause ends it under the same page name, so the two calls stay
        // paired.
        MobclickAgent.onPageStart("ClerkCertificationFragment");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ClerkCertificationFragment");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clerk_certification;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews writes to the bound view fields, so it runs only after super.onViewCreated.
        setupViews();
    }

    private void setupViews() {
        notifyBarImage.setImageResource(R.drawable.ic_shopping_guide_register2);
        setupAgreementText();
    }

    // 设置超链接
    private void setupAgreementText() {
        // The two links are fixed character ranges of the tips_user_agreement string: [2, 10) and
        // [11, end). The string must be at least 11 characters long or setSpan throws, and
        // changing its wording moves the links.
        final String text = getActivity().getResources().getString(R.string.tips_user_agreement);
        final SpannableString ss = new SpannableString(text);
        addAgreementSpan(ss, 2, 10);
        addAgreementSpan(ss, 11, ss.length());
        userAgreementText.append(ss);
        // Without LinkMovementMethod the ClickableSpans are drawn but do not react to taps.
        userAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * onClick chooses its page from start alone. A start of 2 opens the rules page, 11 opens the
     * agreement page, and any other start does nothing. New ranges therefore need a matching
     * branch.
     */
    private void addAgreementSpan(SpannableString ss, final int start, final int end) {
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Makes both ranges look like links: blue and underlined.
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }
            @Override
            public void onClick(View widget) {
                if (start == 2) {
                    Intent i = new Intent(getActivity(), HelpCenterActivity.class);
                    i.putExtra("url", "http://support.example/activity/static/faq/inner/buyer_rule.html");
                    i.putExtra("title", getString(R.string.title_user_rules));
                    startActivity(i);
                } else if (start == 11) {
                    Intent i = new Intent(getActivity(), HelpCenterActivity.class);
                    i.putExtra("url", "http://support.example/activity/static/faq/inner/user.html");
                    i.putExtra("title", getString(R.string.title_user_agreement));
                    startActivity(i);
                }
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests a location with a null callback; nothing in this class uses the result.
        LocationHelper.requestLocation(getActivity(), null);
    }

    void openMallList() {
        Intent intent = new Intent(getActivity(), MallListActivity.class);
        // onActivityResult matches request code 1 to this mall picker.
        startActivityForResult(intent, 1);
    }

    void openBrandList() {
        // The brand list is limited to the chosen mall by passing mallId as "id".
        if (StringHelper.isNotEmpty(mallId)) {
            Intent intent = new Intent(getActivity(), BrandListActivity.class);
            intent.putExtra("id", mallId);
            startActivityForResult(intent, 2);
        } else {
            ToastHelper.showMessageRes(getActivity(), R.string.tips_select_mall);
        }
    }

    void openBindPayAccount() {
        Intent intent = new Intent(getActivity(), BindPayAccountActivity.class);
        // The current account name and code are passed so the account screen can start from them.
        // Its result comes back under request code 3.
        intent.putExtra("isBand", false);
        intent.putExtra("accountName", accountName);
        intent.putExtra("id", accountCode);
        startActivityForResult(intent, 3);
    }

    void submitClerkCheck() {
        // Nothing is sent unless checkInputs passes. The controller is built once and reused on
        // later taps, and onDestroy clears its listener.
        if (checkInputs()) {
            if (clerkCheckController == null) {
                clerkCheckController = new GuideCheckClerkController(clerkCheckListener);
            }
            // The dialog shown here is dismissed by clerkCheckListener on every outcome.
            ProgressDialogHelper.show(getActivity());
            clerkCheckController.setParam(buildGuideCheckParam());
        }
    }

    // 构建入驻申请参数
    private GuideCheckClerkParam buildGuideCheckParam() {
        GuideCheckClerkParam param = new GuideCheckClerkParam();

        // If registerParam is null, the registration fields stay unset and only the choices made
        // on this screen are sent.
        if (registerParam != null) {
            param.phone = registerParam.phone;
            param.checkCode = registerParam.checkCode;
            param.nickName = registerParam.nickName;
            param.uuId = registerParam.uuId;
            param.shareCode = registerParam.shareCode;
            param.pswd = registerParam.pswd;
        }

        param.mallId = mallId;
        param.shopId = shopId;
        param.brandId = brandId;
        // The name is read from the input again here, while checkInputs validated the trimmed copy
        // stored in mName.
        param.userName = StringHelper.getText(userNameInput);
        param.account = new AccountInformation();

        // Each account field falls back to "" so the request never carries null for it. For
        // example, if the account screen was never opened, all four are sent empty.
        if (StringHelper.isNotEmpty(accountName)) {
            param.account.accountName = accountName;
        } else {
            param.account.accountName = "";
        }

        if (StringHelper.isNotEmpty(bankId)) {
            param.account.bankId = bankId;
        } else {
            param.account.bankId = "";
        }

        if (StringHelper.isNotEmpty(accountCode)) {
            param.account.accountCode = accountCode;
        } else {
            param.account.accountCode = "";
        }

        if (StringHelper.isNotEmpty(accountType)) {
            param.account.type = accountType;
        } else {
            param.account.type = "";
        }

        return param;
    }

    // 输入校验
    private boolean checkInputs() {
        // Checks stop at the first failure and show one message, in this order: agreement, brand
        // (through shopId), non-blank name, then no expression characters.
        if (!agreementCheckBox.isChecked()) {
            ToastHelper.showMessage(getActivity(), getString(R.string.tips_choose_CMS_agreement));
            return false;
        }
        // An empty shopId covers both cases: no brand picked yet, or a brand cleared by choosing a
        // new mall.
        if (StringHelper.isEmpty(shopId)) {
            ToastHelper.showMessage(getActivity(), getString(R.string.tips_select_brand));
            return false;
        }
        mName = userNameInput.getText().toString().trim();
        if (StringHelper.isEmpty(mName)) {
            ToastHelper.showMessage(getActivity(), getString(R.string.tips_input_name));
            return false;
        }
        if (CheckInputContent.containsExpression(mName)) {
            ToastHelper.showMessage(getActivity(), getString(R.string.forbid_input_expression));
            return false;
        }

        return true;
    }


    // 接收设置返回的信息, 包括 商场、品牌、账户信息（开户名称）
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data, as from a picker closed without a result, leaves every field unchanged.
        if (data != null) {
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                mallId = data.getStringExtra("id");
                shopNameText.setText(data.getStringExtra("title"));
                // Choosing a mall resets the brand text and clears shopId. For example, if the
                // user picks mall A and a brand, then picks mall B, shopId becomes "" and
                // submitting shows tips_select_brand.
                brandNameText.setText(R.string.shop);
                shopId = "";
            } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
                shopId = data.getStringExtra("id");
                brandId = data.getStringExtra("BrandId");
                brandNameText.setText(data.getStringExtra("title"));
                categoryText.setText(data.getStringExtra("message"));
            } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
                // The label switches to the account-name text, while the value view shows the
                // account code.
                accountNameLabel.setText(R.string.tips_account_name);
                accountCode = data.getStringExtra("id");
                accountNameValue.setText(data.getStringExtra("id"));
                accountType = data.getStringExtra("type");
                bankId = data.getStringExtra("bankId");
                accountName = data.getStringExtra("accountName");
            }
        }
    }


    // 审核成功后，自动登录并进入首页
    final void loginAfterCheck() {
        // The dialog is non-cancelable and stays open through requestLogin and loginHuanXin until
        // one of their branches dismisses it.
        ProgressDialogHelper.showWithMessage(getActivity(), R.string.on_login, false);
        requestLogin();
    }

    private void requestLogin() {
        if (loginController == null) {
            loginController = new LoginAccountController(loginListener);
        }

        // Logs in with registerParam's phone and pswd, not the id and password from the arguments.
        // A null registerParam throws here.
        LoginParam param = new LoginParam(registerParam.phone, registerParam.pswd);
        loginController.setLoginParam(param);
        loginController.execute();
    }


    final void loginHuanXin() {
        // Reads the values loginListener has just stored; pwd is the MD5 form.
        final String id = prefs.getString("userHuanXinImId");
        final String pwd = prefs.getString("userHuanXinImPwd");

        // With no network, or with either credential empty, this counts as a failed login. The
        // user is sent to the login screen and this activity is finished.
        if (AppNetworkInfo.isNetworkAvailable(getActivity()) && StringHelper.isNotEmpty(id) && StringHelper.isNotEmpty(pwd)) {
            // These callbacks can run off the main thread, which is why UI work below goes through
            // runOnUiThread and each callback checks destroyed first.
            AppAccountHelper.getInstance().login2(id, pwd, new EMCallBack() {
                @Override
                public void onSuccess() {
                    if (!destroyed) {
                        AppAccountHelper.getInstance().setUserName(id);
                        AppAccountHelper.getInstance().setPassword(pwd);
                        // A failure while loading groups, conversations or contacts is only
                        // printed. Navigation to the home screen still happens afterwards.
                        try {
                            // 加载所有本地群和会话
                            EMGroupManager.getInstance().loadAllGroups();
                            EMChatManager.getInstance().loadAllConversations();

                            // 处理好友和群组
                            List<String> usernames = EMContactManager.getInstance().getContactUserNames();
                            EMLog.d("roster", "contacts size: " + usernames.size());
                            // The contact map is keyed by username. The two fixed entries
                            // item_new_friends and item_groups are added after the real contacts,
                            // so a contact with either name would be replaced.
                            Map<String, User> userlist = new HashMap<String, User>();
                            for (String username : usernames) {
                                User user = new User();
                                user.setUsername(username);
                                userlist.put(username, user);
                            }

                            // 添加user"申请与通知"
                            User newFriends = new User();
                            newFriends.setUsername("item_new_friends");
                            String strChat = "申请与通知";
                            newFriends.setNick(strChat);
                            newFriends.setHeader("");
                            userlist.put("item_new_friends", newFriends);
                            // 添加"群聊"
                            User groupUser = new User();
                            String strGroup = "群聊";
                            groupUser.setUsername("item_groups");
                            groupUser.setNick(strGroup);
                            groupUser.setHeader("");
                            userlist.put("item_groups", groupUser);

                            // 保存好友到内存中
                            AppAccountHelper.getInstance().setContacts(userlist);
                            // 存入db
                            UserDao dao = new UserDao(getActivity());
                            List<User> users = new ArrayList<User>(userlist.values());
                            dao.saveContactList(users);

                            EMGroupManager.getInstance().getGroupsFromServer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //　更新当前用户的nickname
                        AppAccountHelper.currentUserName = prefs.getString("userNikeName");
                        // A failed nickname update is only logged and does not stop the move to
                        // the home screen.
                        boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(AppAccountHelper.currentUserName.trim());
                        if (!updatenick) {
                            LogUtils.e("LoginActivity", "update current user nick fail");
                        }

                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 进入主页面
                                    ProgressDialogHelper.dismiss();
                                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                                    // Clearing the task makes the home screen the only activity,
                                    // so Back does not return to registration.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    // A failed chat login leads back to the login screen in the same way as the
                    // missing-credentials branch below.
                    if (!destroyed) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressDialogHelper.dismiss();
                                    ToastHelper.showError(getActivity(), getString(R.string.login_again));
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });

        } else {
            ProgressDialogHelper.dismiss();
            ToastHelper.showError(getActivity(), getString(R.string.login_again));
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaching the listeners stops late network responses from calling back into a destroyed
        // fragment. The chat callbacks are not controller-based, so the destroyed flag covers them
        // instead.
        if (clerkCheckController != null) clerkCheckController.setListener(null);
        if (loginController != null) loginController.setListener(null);

        destroyed = true;
        // Dismissing here keeps the progress dialog from outliving the fragment if a request is
        // still pending.
        ProgressDialogHelper.dismiss();
    }

}
