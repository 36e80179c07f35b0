/*
 * Screen where a user enters a nickname and accepts the agreements to upgrade the account to the
 * buyer role, then switches to that role and re-enters the chat session. A commit starts a chain
 * of asynchronous steps: upgrade request, role switch request, chat logout, saving the returned
 * account data to prefs, chat login with the credentials just saved, then contact loading and a
 * jump to HomeActivity. Each step starts only from the previous step's success callback. One
 * progress dialog stays up across the chain and is dismissed when a step fails or the login
 * finishes.
 */
package com.ixvonor.cmssellers.fragment.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.util.EMLog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.im.app.AppAccountHelper;
import com.ixvonor.cmssellers.im.db.UserDao;
import com.ixvonor.cmssellers.im.domain.User;
import com.ixvonor.cmssellers.model.LoginAccountModel;
import com.ixvonor.cmssellers.model.SwitchBuyerModel;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.AppNetworkInfo;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.profile.SwitchBuyerController;
import com.ixvonor.cmssellers.network.controller.profile.UpgradeBuyerController;
import com.ixvonor.cmssellers.network.controller.profile.UserInfoController;
import com.ixvonor.cmssellers.param.TypeJsessionParam;
import com.ixvonor.cmssellers.param.UpgradeBuyerParam;
import com.ixvonor.cmssellers.ui.HelpCenterActivity;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.ui.WebDetailActivity;
import com.ixvonor.cmssellers.utils.MD5Encryption;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class BuyerNickNameFragment extends BaseFragment {

    /**
     * Filled by the view injector; null before injection and after reset.
     */
    MaterialEditText nickNameEdit;
    TextView tvBuyerAgreement;
    TextView tvBuyerAgreement2;
    TextView tvBuyerInfo;

    /**
     * Starts true, so a commit passes the agreement check without touching the checkbox;
     * toggleAgreement flips it.
     */
    private boolean agreementChecked = true;

    private UpgradeBuyerController upgradeBuyerController;
    private SwitchBuyerController switchBuyerController;
    private UserInfoController userInfoController;
    /**
     * Account data from a successful role switch, held until the chat logout succeeds and
     * saveAccountData writes it out.
     */
    public LoginAccountModel.LoginAccountData accountData;
    /**
     * Checked first by every login outcome, so a cancelled login neither dismisses the dialog nor
     * navigates.
     */
    private boolean loginCancelled = false;

    public static BuyerNickNameFragment newInstance() {
        return new BuyerNickNameFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buyer_nick_name;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupInfoLink();
    }

    /**
     * setFlags replaces all paint flags with underline only, which is why anti-aliasing is
     * switched back on afterwards.
     */
    private void setupInfoLink() {
        setupAgreementText();
        tvBuyerInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvBuyerInfo.getPaint().setAntiAlias(true);
    }

    /**
     * Splits the agreement string into two clickable ranges by fixed offsets: characters 0 to 7
     * and 9 to the end, leaving character 8 plain. The offsets depend on the text of
     * R.string.tips_user_agreement, so changing that string moves the links. LinkMovementMethod is
     * what lets spans inside the TextView receive taps.
     */
    private void setupAgreementText() {
        String text = getActivity().getResources().getString(R.string.tips_user_agreement);
        SpannableString spannableString = new SpannableString(text);
        setClickableSpan(spannableString, 0, 8);
        setClickableSpan(spannableString, 9, spannableString.length());
        tvBuyerAgreement2.setText(spannableString);
        tvBuyerAgreement2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The span's start offset doubles as its identity. onClick opens the rules page when start is
     * 0 and the agreement page when start is 9; any other start gives a span that looks like a
     * link but does nothing.
     */
    private void setClickableSpan(SpannableString spannableString, final int start, int end) {
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.accent));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View v) {
                if (start == 0) {
                    Intent intent = new Intent(getActivity(), HelpCenterActivity.class);
                    intent.putExtra("url", "http://term_support.mall.example/activity/static/faq/inner/buyer_rule.html");
                    intent.putExtra("title", getString(R.string.title_user_rules));
                    startActivity(intent);
                } else if (start == 9) {
                    Intent intent = new Intent(getActivity(), HelpCenterActivity.class);
                    intent.putExtra("url", "http://term_support.mall.example/activity/static/faq/inner/user.html");
                    intent.putExtra("title", getString(R.string.title_user_agreement));
                    startActivity(intent);
                }
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Swaps the left drawable of tvBuyerAgreement so the checkbox image follows the flag.
     */
    void toggleAgreement() {
        agreementChecked = !agreementChecked;
        if (agreementChecked) {
            tvBuyerAgreement.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_checkbox_check_bg), null, null, null);
        } else {
            tvBuyerAgreement.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_checkbox_uncheck_bg), null, null, null);
        }
    }

    /**
     * Opens the same page as the second agreement span.
     */
    void openUserAgreement() {
        Intent intent = new Intent(getActivity(), HelpCenterActivity.class);
        intent.putExtra("url", "http://term_support.mall.example/activity/static/faq/inner/user.html");
        intent.putExtra("title", getString(R.string.title_user_agreement));
        startActivity(intent);
    }

    void openBuyerInfo() {
        Intent intent = new Intent();
        intent.putExtra("url", "http://fe1.mall.example:8088/html/app/seller/buyerRule.html");
        intent.putExtra("title", getString(R.string.tips_buyer_info));
        intent.setClass(getActivity(), WebDetailActivity.class);
        startActivity(intent);
    }

    /**
     * Checks run in order, agreement first and then the nickname, each with its own toast and no
     * request. When both pass, a non-cancelable dialog is shown and the nickname text goes to the
     * controller in an UpgradeBuyerParam. The rest of the chain continues in upgradeListener.
     */
    void onCommit() {
        if (!agreementChecked) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.tips_choose_app_agreement));
            return;
        }
        if (StringHelper.isEditTextEmpty(nickNameEdit)) {
            //昵称不能为空
            ToastHelper.showToastRes(getActivity(), R.string.tips_input_content_empty);
            return;
        }
        // Created on the first commit and reused afterwards.
        if (upgradeBuyerController == null) upgradeBuyerController = new UpgradeBuyerController(upgradeListener);
        ProgressDialogHelper.showMessageDialog(getActivity(), getString(R.string.tips_update_buyer_loading), false);
        UpgradeBuyerParam param = new UpgradeBuyerParam();
        param.nickName = StringHelper.getEditTextString(nickNameEdit);
        upgradeBuyerController.setUpgradeParam(param);
    }

    /**
     * Handles the upgrade result. It always dismisses the dialog first, then on errno 0 moves on
     * to the role switch; otherwise it shows the server message or a generic error.
     */
    private UiDisplayListener<V2BaseModel> upgradeListener = new UiDisplayListener<V2BaseModel>() {
        @Override
        public void onDataLoaded(V2BaseModel response) {
            handleUpgradeResponse(response);
        }

        @Override
        public void onError(boolean isNetError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            // Network failures get a connectivity toast; every other error gets the generic server
            // error.
            if (isNetError) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
                return;
            }
            ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
        }

        public void handleUpgradeResponse(V2BaseModel response) {
            ProgressDialogHelper.dismissCurrent();
            // Success needs a non-null response with meta and errno exactly 0. Any other errno, or
            // a missing meta, falls through to the error toast.
            if (response != null && response.meta != null && response.meta.errno == 0) {
                //升级买手成功
                ToastHelper.showBriefToast(getActivity(), getString(R.string.update_role_buyer_success));
                //切换买手角色
                switchBuyerRole();
                return;
            }
            // Falls back to the generic message when meta.msg is empty; for example, errno 5 with
            // an empty msg shows server_error.
            String tips = getString(R.string.server_error);
            if (response != null && response.meta != null && StringHelper.isNotEmpty(response.meta.msg)) {
                tips = response.meta.msg;
            }
            ToastHelper.showToastText(getActivity(), tips);
        }
    };

    /**
     * Requests the switch to role type "2" and opens a fresh dialog. After a successful response
     * that dialog stays up through the logout and login that follow.
     */
    private void switchBuyerRole() {
        if (switchBuyerController == null) switchBuyerController = new SwitchBuyerController(switchListener);
        TypeJsessionParam param = new TypeJsessionParam();
        // The same role value, 2, is written to userChooseRole in goToHome once login completes.
        param.type = "2";
        switchBuyerController.setJsessionParam(param);
        ProgressDialogHelper.showMessageDialog(getActivity(), getString(R.string.tips_switch_buyer_role), false);
        switchBuyerController.execute();
    }

    private UiDisplayListener<SwitchBuyerModel> switchListener = new UiDisplayListener<SwitchBuyerModel>() {
        @Override
        public void onDataLoaded(SwitchBuyerModel response) {
            handleSwitchResponse(response);
        }

        @Override
        public void onError(boolean isNetError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (isNetError) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
                return;
            }
            ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
        }

        public void handleSwitchResponse(SwitchBuyerModel response) {
            // On errno 0 the dialog is left open because the chain continues with the chat logout;
            // a later logout or login outcome closes it.
            if (response != null && response.meta != null && response.meta.errno == 0) {
                if (response.result != null && response.result.data != null) {
                    accountData = response.result.data;
                    // 执行环信的登出操作
                    logoutHuanXin();
                }
                return;
            }
            // Every non-success path dismisses the dialog here before reporting.
            ProgressDialogHelper.dismissCurrent();
            // 处理用户登录限制
            if (response != null && response.meta != null && response.meta.errno == -1111) {
                LoginFragment.showLoginFailDialog(getActivity(), response.meta.msg);
                return;
            }
            String tips = getString(R.string.server_error);
            if (response != null && response.meta != null && StringHelper.isNotEmpty(response.meta.msg)) {
                tips = response.meta.msg;
            }
            ToastHelper.showToastText(getActivity(), tips);
        }
    };

    /**
     * Writes each account field to prefs and substitutes an empty string, 0 or an empty list when
     * the field is empty. That way values from a previous account are overwritten rather than
     * kept. loginHuanXin reads back the chat id and password written here.
     */
    private void saveAccountData(LoginAccountModel.LoginAccountData data) {
        // 保存账号信息到本地
        if (StringHelper.isNotEmpty(data.permission)) {
            prefs.putString("permission", data.permission);
        } else {
            prefs.putString("permission", "");
        }

        if (StringHelper.isNotEmpty(data.status)) {
            prefs.putString("userStatus", data.status);
        } else {
            prefs.putString("userStatus", "");
        }

        if (StringHelper.isNotEmpty(data.huanXiImId)) {
            prefs.putString("userHuanXinImId", data.huanXiImId);
            // The chat password is derived here, not received. The id plus a fixed suffix is
            // hashed with MD5Encryption, and when appCode is present that hash plus appCode is
            // hashed again. With no id, both id and password are stored empty, which later makes
            // loginHuanXin fail without calling the SDK.
            String password = MD5Encryption.encrypt(data.huanXiImId + "PASSWORD_SALT");
            if (StringHelper.isNotEmpty(data.appCode)) {
                password = MD5Encryption.encrypt(password + data.appCode);
            }
            prefs.putString("userHuanXinImPwd", password);
        } else {
            prefs.putString("userHuanXinImId", "");
            prefs.putString("userHuanXinImPwd", "");
        }

        if (StringHelper.isNotEmpty(data.logo)) {
            prefs.putString("userHead", data.logo);
        } else {
            prefs.putString("userHead", "");
        }

        if (StringHelper.isNotEmpty(data.name)) {
            prefs.putString("userName", data.name);
        } else {
            prefs.putString("userName", "");
        }

        if (StringHelper.isNotEmpty(data.nickname)) {
            prefs.putString("userNikeName", data.nickname);
        } else {
            prefs.putString("userNikeName", "");
        }

        if (StringHelper.isNotEmpty(data.phone)) {
            prefs.putString("bindPhoneNumber", data.phone);
        } else {
            prefs.putString("bindPhoneNumber", "");
        }

        if (StringHelper.isNotEmpty(data.shopId)) {
            prefs.putString("userShopId", data.shopId);
        } else {
            prefs.putString("userShopId", "");
        }

        if (StringHelper.isNotEmpty(data.shopMId)) {
            prefs.putString("userShopMid", data.shopMId);
        } else {
            prefs.putString("userShopMid", "");
        }

        if (StringHelper.isNotEmpty(data.jsessionid)) {
            prefs.putString("token", data.jsessionid);
        } else {
            prefs.putString("token", "");
        }

        if (StringHelper.isNotEmpty(data.userId)) {
            prefs.putString("userId", data.userId);
        } else {
            prefs.putString("userId", "");
        }

        if (StringHelper.isNotEmpty(data.currentId)) {
            // currentId is parsed as an int, so a non-numeric value throws NumberFormatException
            // and skips the remaining writes. goToHome later replaces the stored value with 2.
            prefs.putInt("userChooseRole", Integer.parseInt(data.currentId));
        } else {
            prefs.putInt("userChooseRole", 0);
        }

        if (data.identityType != null && data.identityType.size() > 0) {
            prefs.putStringList("userRoles", data.identityType);
        } else {
            prefs.putStringList("userRoles", new ArrayList<String>());
        }

        // Goes to the SharedPreferencesHelper singleton and stores data.status as received,
        // without the empty-string fallback used above.
        SharedPreferencesHelper.getInstance().putString("accountStatus", data.status);
    }

    /**
     * Ends the current chat session before logging in with the new role's credentials. Both
     * callbacks return early if the fragment is detached. Otherwise they post to the UI thread,
     * because the work that follows touches dialogs and the activity.
     */
    private void logoutHuanXin() {
        AppAccountHelper.getInstance().logout(new EMCallBack() {

            @Override
            public void onSuccess() {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Saving must come before loginHuanXin, because the login reads its
                        // credentials back from prefs.
                        if (accountData != null) {
                            saveAccountData(accountData);
                        }
                        // 以下开始环信登录
                        loginHuanXin();
                    }
                });

            }

            @Override
            public void onError(int code, String message) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed logout ends the chain here: the dialog closes and no login is
                        // tried.
                        ProgressDialogHelper.dismissCurrent();
                        ToastHelper.showShortToast(getActivity(), getString(R.string.user_logout_fail));
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });

    }

    /**
     * Logs into chat only when the network is available and both stored credentials are non-empty.
     * Otherwise it reports the failure at once without calling the SDK.
     */
    private void loginHuanXin() {

        final String huanXinId = prefs.getString("userHuanXinImId");
        final String password = prefs.getString("userHuanXinImPwd");
        if (AppNetworkInfo.isNetworkAvailable(getActivity()) && StringHelper.isNotEmpty(huanXinId) && StringHelper.isNotEmpty(password)) {
            AppAccountHelper.getInstance().login2(huanXinId, password, new EMCallBack() {

                @Override
                public void onSuccess() {
                    if (loginCancelled) {
                        return;
                    }
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogHelper.dismissCurrent();
                            // The credentials are handed to AppAccountHelper only after the login
                            // has succeeded.
                            AppAccountHelper.getInstance().setUserName(huanXinId);
                            AppAccountHelper.getInstance().setPassword(password);
                            // Any exception in this block is printed and swallowed. goToHome is
                            // the last statement, so a failure anywhere before it leaves the user
                            // on this screen with the dialog already closed.
                            try {
                                // 加载所有本地群和会话
                                EMGroupManager.getInstance().loadAllGroups();
                                EMChatManager.getInstance().loadAllConversations();
                                //获取好友列表，store the contact into database and memory
                                List<String> usernames = EMContactManager.getInstance().getContactUserNames();
                                EMLog.d("roster", "contacts size: " + usernames.size());
                                // Contacts are keyed by username, so a duplicate name yields one
                                // entry.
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
                                // The map goes to AppAccountHelper in memory and, as a list, to
                                // UserDao for storage.
                                AppAccountHelper.getInstance().setContacts(userlist);
                                UserDao dao = new UserDao(getActivity());
                                List<User> users = new ArrayList<User>(userlist.values());
                                dao.saveContactList(users);
                                AppAccountHelper.getInstance().loadGroupsInBackground();
                                // 跳转到主页
                                goToHome();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, final String message) {
                    if (loginCancelled) {
                        return;
                    }
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogHelper.dismissCurrent();
                            ToastHelper.showToastText(getActivity(), getString(R.string.huanxin_login_failed));
                        }
                    });
                }
            });
        } else {
            // Uses the same cancel and attach checks as the callbacks, since this branch also
            // posts to the UI thread.
            if (loginCancelled) {
                return;
            }
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressDialogHelper.dismissCurrent();
                    ToastHelper.showToastText(getActivity(), getString(R.string.huanxin_login_failed));
                }
            });
        }
    }

    /**
     * Marks the chosen role as 2 and starts HomeActivity in a new, cleared task, so back
     * navigation cannot return to these screens. The hosting activity is finished too.
     */
    private void goToHome() {
        prefs.putInt("userChooseRole", 2);
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Clears the listener on each controller that exists. The null checks are needed because
     * controllers are built only on first use.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (switchBuyerController != null) {
            switchBuyerController.setListener(null);
        }
        if(upgradeBuyerController != null) {
            upgradeBuyerController.setListener(null);
        }
        if (userInfoController != null) {
            userInfoController.setListener(null);
        }
    }
}
