/*
 * Shows the signed-in seller's profile (avatar, nickname, phone, score, invite entry) and lets the
 * user open related screens or switch the account to the buyer role. When the view is created it
 * hides the rating bar, sets the role buttons from stored preferences and requests user info. The
 * response is written both to prefs and into the views, and then the role buttons are refreshed
 * again. A role switch runs as a chain: switch request, chat logout, saving the returned login
 * data, chat login with derived credentials, rebuilding the local contact list, and finally
 * posting "changeUserRole" on the default EventBus. The fragment stays registered on that bus from
 * onCreate to onDestroy.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.util.EMLog;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.event.InviteDownEvent;
import com.ixvonor.cmssellers.event.UserInfoEvent;
import com.ixvonor.cmssellers.fragment.login.LoginFragment;
import com.ixvonor.cmssellers.im.app.AppAccountHelper;
import com.ixvonor.cmssellers.im.db.UserDao;
import com.ixvonor.cmssellers.im.domain.User;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.LoginAccountModel;
import com.ixvonor.cmssellers.model.SwitchBuyerModel;
import com.ixvonor.cmssellers.model.UserInfoModel;
import com.ixvonor.cmssellers.network.AppNetworkInfo;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.profile.SwitchBuyerController;
import com.ixvonor.cmssellers.network.controller.profile.UserInfoController;
import com.ixvonor.cmssellers.param.TypeJsessionParam;
import com.ixvonor.cmssellers.ui.AccountManageActivity;
import com.ixvonor.cmssellers.ui.BuyerNickNameActivity;
import com.ixvonor.cmssellers.ui.ContactCustomerServiceActivity;
import com.ixvonor.cmssellers.ui.FeedBackActivity;
import com.ixvonor.cmssellers.ui.HelpCenterActivity;
import com.ixvonor.cmssellers.ui.InviteDownLoadManageActivity;
import com.ixvonor.cmssellers.ui.MyBarCodeInfoActivity;
import com.ixvonor.cmssellers.ui.PersonSettingActivity;
import com.ixvonor.cmssellers.utils.MD5Encryption;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class ProfileManageFragment extends BaseFragment {

    public static ProfileManageFragment newInstance() {
        return new ProfileManageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile_manage;
    }

    /**
     * View fields are package-private so the generated injector can assign them. They are null
     * before injection and after the injector's reset.
     */
    CircleImageView logoView;
    TextView nickNameView;
    TextView phoneView;
    RatingBar ratingBar;
    TextView changeRoleButton;
    TextView changeBuyerView;

    View inviteDownLoadView;

    /**
     * Both controllers are created lazily on first use and then reused. Their listeners are
     * detached in onDestroy.
     */
    private UserInfoController userInfoController;
    private SwitchBuyerController switchBuyerController;

    /**
     * userId, logo and nickName are filled from the user-info response and passed as extras when
     * the barcode screen opens. loginAccountData holds the switch result from the switch response
     * until the chat logout callback saves it.
     */
    public String userId;
    public String logo;
    public String nickName;
    public LoginAccountModel.LoginAccountData loginAccountData;

    /**
     * sharCode and downUrl must both be non-empty before the invite screen can open.
     * mallShopDownUrl is passed along without any check.
     */
    private String sharCode;

    private String downUrl;

    private String mallShopDownUrl;

    /**
     * Set in onDestroy and read by the chat login callbacks, so they skip UI work once the
     * fragment is gone.
     */
    private boolean destroyed = false;

    /**
     * EventBus dispatches by parameter type to methods named onEvent. Any non-null UserInfoEvent
     * triggers a fresh user-info request; a null one is only logged.
     */
    public void onEvent(UserInfoEvent userInfoEvent) {
        LogUtils.d(TAG, "success-->," + (userInfoEvent != null ? userInfoEvent.toJson() : "error"));
        if (userInfoEvent != null) {
            loadUserInfo();
        }
    }

    /**
     * Ignores the event's contents and rereads the invite status saved by the last user-info
     * response. It then applies the same rule as handleSuccess: visibility follows whether the
     * status equals 0.
     */
    public void onEvent(InviteDownEvent inviteDownEvent) {
        SharedPreferencesHelper sHelper = SharedPreferencesHelper.getInstance();
        int accountInviteStatus = sHelper.getInt("accountInviteStatus");
        ViewHelper.setViewGoneOrVisible(inviteDownLoadView, accountInviteStatus == 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here is paired with page end in onPause under the same page name, for
        // analytics.
        MobclickAgent.onPageStart("ProfileManageFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ProfileManageFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are injected by this point. The rating bar stays hidden until a response arrives.
        // Role buttons are set first from values stored earlier, so they are correct before the
        // network reply.
        hideRatingBar();
        refreshRoleViews();
        loadUserInfo();
    }

    private void loadUserInfo() {

        // One controller is reused. Every call, including those triggered by UserInfoEvent,
        // executes a new request through it.
        if (userInfoController == null) {
            userInfoController = new UserInfoController(userInfoListener);
        }
        userInfoController.execute();
    }

    /**
     * Receives the user-info response. onDataLoaded hands it to handleSuccess, which updates both
     * prefs and the views.
     */
    private UiDisplayListener<UserInfoModel> userInfoListener = new UiDisplayListener<UserInfoModel>() {
        @Override
        public void onDataLoaded(UserInfoModel data) {
            handleSuccess(data);
        }

        public void handleSuccess(UserInfoModel response) {

            // Only a successful response with non-null info changes state. A null response is
            // ignored entirely.
            if (response != null && response.success) {// 获取成功
                if (response.info != null) {
                    userId = response.info.id;
                    sharCode = response.info.sharCode;
                    downUrl = response.info.downUrl;
                    mallShopDownUrl = response.info.mallShopDownUrl;
                    // 权限
                    if (StringHelper.isNotEmpty(response.info.permission)) {
                        // permission is always overwritten, with an empty string when missing, so
                        // a value from a previous account does not remain.
                        prefs.putString("permission",
                                response.info.permission);
                    } else {
                        prefs.putString("permission", "");
                    }
                    // 用户logo
                    if (StringHelper.isNotEmpty(response.info.logo)) {
                        // The logo URL is saved and loaded by Picasso with the default image as
                        // placeholder. logo is assigned only here, so it stays unchanged when the
                        // response has no logo.
                        prefs.putString("userHead", response.info.logo);
                        Picasso.with(getActivity())
                                .load(response.info.logo)
                                .placeholder(R.drawable.ic_home_default_guide)
                                .into(logoView);

                        logo = response.info.logo;
                    } else {
                        logoView.setImageResource(R.drawable.ic_home_default_guide);
                    }
                    // 用户名
                    if (StringHelper.isNotEmpty(response.info.name)) {
                        // name, nickname, phone and telPhone are written only when non-empty. An
                        // empty field leaves the earlier stored value and the view text in place.
                        prefs.putString("userName", response.info.name);
                    }
                    // 用户昵称
                    if (StringHelper.isNotEmpty(response.info.nickname)) {
                        prefs.putString("userNikeName",
                                response.info.nickname);
                        nickNameView.setText(response.info.nickname);

                        nickName = response.info.nickname;
                    }
                    // 绑定手机号
                    if (StringHelper.isNotEmpty(response.info.phone)) {
                        prefs.putString("bindPhoneNumber",
                                response.info.phone);
                        phoneView.setText(response.info.phone);
                    }
                    // 当前用户角色
                    if (StringHelper.isNotEmpty(response.info.currentId)) {
                        // currentId is parsed as an integer and saved as the current role. An
                        // empty value stores role 0.
                        prefs.putInt("userChooseRole", Integer.valueOf(response.info.currentId));
                    } else {
                        prefs.putInt("userChooseRole", 0);
                    }

                    //用户登录角色
                    if (response.info.identityType != null && response.info.identityType.size() > 0) {
                        prefs.putStringList("userRoles", response.info.identityType);
                    } else {
                        prefs.putStringList("userRoles", new ArrayList<String>());
                    }

                    // Stored unconditionally. A value of 1 is read as disabled by
                    // refreshRoleViews, showBuyerGuide and switchToBuyer.
                    prefs.putInt("isAccountDisEnable", response.info.isDisabled);

                    if (StringHelper.isNotEmpty(response.info.telPhone)) {
                        prefs.putString("accountTelPhone", response.info.telPhone);
                    }
                    if (StringHelper.isNotEmpty(response.info.mark)) {
                        // mark is parsed as a float and truncated; for example "87.9" becomes 87
                        // before conversion to stars.
                        int cmsScore = (int) Float.valueOf(response.info.mark).floatValue();
                        updateRatingBar(cmsScore);
                    } else {
                        // Without a score the bar is shown with no progress rather than hidden.
                        ratingBar.setVisibility(View.VISIBLE);
                        ratingBar.setProgress(0);
                    }
                    //是否可以邀请下载
                    prefs.putInt("accountInviteStatus", response.info.inviteObject);
                    // Stored so InviteDownEvent can re-apply it later. The entry's visibility
                    // follows whether inviteObject is 0.
                    ViewHelper.setViewGoneOrVisible(inviteDownLoadView, response.info.inviteObject == 0);
                    //用户标识
                    if (StringHelper.isNotEmpty(response.info.rsaUserId)) {
                        prefs.putString("rsaUserId", response.info.rsaUserId); // 用户标识
                    }

                    // Runs after userRoles and isAccountDisEnable are saved, so the role buttons
                    // reflect this response.
                    refreshRoleViews();
                }
            } else if (response != null) {
                // Code "-1111" is treated as a login failure: the saved password is blanked and
                // the login-failure dialog shows the server message.
                if ("-1111".equals(response.code)) {
                    prefs.putString("userPwd", "");
                    // 显示弹出框
                    LoginFragment.showLoginFailDialog(getActivity(), response.message);
                } else { // 其它错误，显示toast
                    // The server message replaces the default text only when it is non-empty.
                    String msg = getString(R.string.tips_not_get_user_info);
                    if (StringHelper.isNotEmpty(response.message)) {
                        msg = response.message;
                    }
                    ToastHelper.showToastText(getActivity(), msg);
                }
            }
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {

            // Network failures get a brief toast and other errors a server-error toast. Stored
            // values and views are left unchanged.
            if (isNetworkError) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    /**
     * Converts the score to progress in blocks of 20. Scores 1–20 give 1 and 21–40 give 2; 87
     * gives (86/20)+1 = 5. A score of zero gives 0.
     */
    private void updateRatingBar(int cmsScore) {
        ratingBar.setVisibility(View.VISIBLE);
        if (cmsScore == 0) {
            ratingBar.setProgress(0);
        } else {
            int scoreProgress = (cmsScore - 1) / 20 + 1;
            ratingBar.setProgress(scoreProgress);
        }
    }

    private void hideRatingBar() {
        ratingBar.setVisibility(View.GONE);
    }

    /**
     * Treats the account as multi-role when it has more than one stored role or is disabled.
     * Multi-role shows only changeRoleButton; otherwise only changeBuyerView shows. Exactly one of
     * the two is visible after each call.
     */
    private void refreshRoleViews() {

        List<String> roles = prefs.getStringList("userRoles");
        boolean mulyRole = false;
        if (roles != null && roles.size() > 1) {
            mulyRole = true;
        }

        boolean isDisEnable = prefs.getInt("isAccountDisEnable") == 1;
        // The non-short-circuit | evaluates both operands; for booleans the result is the same as
        // ||.
        mulyRole = isDisEnable | mulyRole;

        if (mulyRole == false) {
            changeBuyerView.setVisibility(View.VISIBLE);
            changeRoleButton.setVisibility(View.GONE);
        } else {
            changeRoleButton.setVisibility(View.VISIBLE);
            changeBuyerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches this fragment's listeners from both controllers. The chat login callbacks are
        // covered by the destroyed flag instead.
        if (userInfoController != null) {
            userInfoController.setListener(null);
        }
        if (switchBuyerController != null) {
            switchBuyerController.setListener(null);
        }
        destroyed = true;
        EventBus.getDefault().unregister(this);
    }

    void openAccountManage() {
        final Intent intent = new Intent(getActivity(), AccountManageActivity.class);
        startActivity(intent);
    }

    void openHelpCenter() {
        Intent intent = new Intent(getActivity(), HelpCenterActivity.class);
        // The help page address is built with type "1" and passed as the "url" extra.
        intent.putExtra("url", String.format("http://h5.m.helpdesk.example/faq/index.html?type=%1$s", "1"));
        startActivity(intent);
    }

    void openFeedBack() {
        Intent intent = new Intent(getActivity(), FeedBackActivity.class);
        startActivity(intent);
    }

    void openCustomerService() {
        Intent intent = new Intent(getActivity(), ContactCustomerServiceActivity.class);
        startActivity(intent);
    }

    /**
     * Requires a verified account. When the account is verified but the share code or download URL
     * is missing, the tap does nothing.
     */
    void openInviteDownLoad() {
        if (Utils.isAccountVerified()) {
            if (StringHelper.isNotEmpty(sharCode) && StringHelper.isNotEmpty(downUrl))
                InviteDownLoadManageActivity.launch(getActivity(), sharCode, downUrl, mallShopDownUrl);
        } else {
            ToastHelper.showBriefToastRes(getActivity(), R.string.toast_commit_clerk);
        }
    }

    void openPersonSetting() {
        Utils.startActivity(getActivity(), PersonSettingActivity.class);
    }

    /**
     * Uses the same gate as the invite entry. Unverified accounts get a toast, and a verified
     * account without a loaded userId does nothing.
     */
    void openBarCode() {
        if (Utils.isAccountVerified()) {
            if (StringHelper.isNotEmpty(userId)) {
                Intent intent = new Intent(getActivity(), MyBarCodeInfoActivity.class);

                intent.putExtra("picture", logo);
                intent.putExtra("nickName", nickName);
                intent.putExtra("id", userId);
                startActivity(intent);
            }
        } else {
            ToastHelper.showBriefToastRes(getActivity(), R.string.toast_commit_clerk);
        }
    }

    /**
     * 点击角色切换
     */
    void onChangeClick() {
        switchToBuyer();
    }

    /**
     * A disabled account gets the login-failure dialog with the stored telephone text and no
     * request is sent. Otherwise a loading dialog is shown and the switch request goes out with
     * type "2". The failure paths below dismiss that dialog; on a result with data it stays up
     * through the chat logout and login.
     */
    private void switchToBuyer() {

        int disEnable = prefs.getInt("isAccountDisEnable");
        if (disEnable == 1) {
            String accountTelPhone = prefs.getString("accountTelPhone");
            LoginFragment.showLoginFailDialog(getActivity(), accountTelPhone);

        } else {

            if (switchBuyerController == null) {
                switchBuyerController = new SwitchBuyerController(switchBuyerListener);
            }
            ProgressDialogHelper.showDefaultLoading(getActivity());
            TypeJsessionParam param = new TypeJsessionParam();
            param.type = "2";
            switchBuyerController.setJsessionParam(param);
            switchBuyerController.execute();
        }
    }

    private UiDisplayListener<SwitchBuyerModel> switchBuyerListener = new UiDisplayListener<SwitchBuyerModel>() {
        @Override
        public void onDataLoaded(SwitchBuyerModel data) {
            handleSwitchBuyerResult(data);
        }

        public void handleSwitchBuyerResult(SwitchBuyerModel response) {

            // errno 0 with data stores the login data and starts the chat logout. The loading
            // dialog is left open for the rest of the chain.
            if (response != null && response.meta != null && response.meta.errno == 0) {
                if (response.result != null && response.result.data != null) {
                    loginAccountData = response.result.data;
                    logoutHuanXin();
                }
            } else {
                ProgressDialogHelper.dismissCurrent();
                // errno -1111 shows the login-failure dialog. Other errors, or a missing meta,
                // toast the server message or a default server-error text.
                if (response != null && response.meta != null && response.meta.errno == -1111) {
                    // 显示弹出框
                    LoginFragment.showLoginFailDialog(getActivity(), response.meta.msg);
                } else {
                    String msg = getString(R.string.server_error);
                    if (response != null && response.meta != null) {
                        if (StringHelper.isNotEmpty(response.meta.msg)) {
                            msg = response.meta.msg;
                        }
                    }
                    ToastHelper.showToastText(getActivity(), msg);
                }
            }
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (isNetworkError) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    /**
     * 注销环信
     */
    private void logoutHuanXin() {
        // Logs out of the chat account before logging in with the new role's credentials. Each
        // callback posts its work through runOnUiThread and is skipped when the fragment has no
        // activity.
        AppAccountHelper.getInstance().logout(new EMCallBack() {

            @Override
            public void onSuccess() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // 注销成功
                            if (loginAccountData != null) {
                                // The switch result must be saved before logging in, because
                                // loginHuanXin reads the chat id and password from prefs.
                                saveLoginAccount(loginAccountData);
                            }
                            loginHuanXin();
                        }
                    });
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            ProgressDialogHelper.dismissCurrent();
                            // On logout failure the switch stops here: the dialog is dismissed and
                            // the new login data is not saved.
                            ToastHelper.showShortToast(getActivity(), getString(R.string.user_logout_fail));
                        }
                    });
                }
            }
        });
    }

    /**
     * 保存账号信息
     *
     * @param loginAccountData
     */
    private void saveLoginAccount(LoginAccountModel.LoginAccountData loginAccountData) {
        // 权限
        if (StringHelper.isNotEmpty(loginAccountData.permission)) {
            // Every key is overwritten, with an empty string, role 0 or an empty list when the
            // field is missing, so no value from the previous role's session stays behind.
            prefs.putString("permission",
                    loginAccountData.permission);
        } else {
            prefs.putString("permission", "");
        }
        // 用户状态
        if (StringHelper.isNotEmpty(loginAccountData.status)) {
            prefs.putString("userStatus", loginAccountData.status);
        } else {
            prefs.putString("userStatus", "");
        }
        // 环信id和password
        if (StringHelper.isNotEmpty(loginAccountData.huanXiImId)) {
            prefs.putString("userHuanXinImId",
                    loginAccountData.huanXiImId);
            // The chat password is derived here rather than received. It is the MD5 of the chat id
            // plus a fixed suffix; when appCode is non-empty, that hash plus appCode is hashed
            // again.
            String password = MD5Encryption.encrypt(loginAccountData.huanXiImId + "YOUR_IM_PASSWORD_SALT");
            if (StringHelper.isNotEmpty(loginAccountData.appCode)) {
                password = MD5Encryption.encrypt(password + loginAccountData.appCode);
            }
            prefs.putString("userHuanXinImPwd", password);
        } else {
            prefs.putString("userHuanXinImId", "");
            prefs.putString("userHuanXinImPwd", "");
        }
        // 用户logo
        if (StringHelper.isNotEmpty(loginAccountData.logo)) {
            prefs.putString("userHead", loginAccountData.logo);
        } else {
            prefs.putString("userHead", "");
        }
        // 用户名
        if (StringHelper.isNotEmpty(loginAccountData.name)) {
            prefs.putString("userName", loginAccountData.name);
        } else {
            prefs.putString("userName", "");
        }
        // 用户昵称
        if (StringHelper.isNotEmpty(loginAccountData.nickname)) {
            prefs.putString("userNikeName", loginAccountData.nickname);
        } else {
            prefs.putString("userNikeName", "");
        }
        // 绑定手机号
        if (StringHelper.isNotEmpty(loginAccountData.phone)) {
            prefs.putString("bindPhoneNumber", loginAccountData.phone);
        } else {
            prefs.putString("bindPhoneNumber", "");
        }
        // userShopId
        if (StringHelper.isNotEmpty(loginAccountData.shopId)) {
            prefs.putString("userShopId", loginAccountData.shopId);
        } else {
            prefs.putString("userShopId", "");
        }
        // userShopMid
        if (StringHelper.isNotEmpty(loginAccountData.shopMId)) {
            prefs.putString("userShopMid", loginAccountData.shopMId);
        } else {
            prefs.putString("userShopMid", "");
        }
        // token
        if (StringHelper.isNotEmpty(loginAccountData.jsessionid)) {
            // The jsessionid is stored under the key "token".
            prefs.putString("token", loginAccountData.jsessionid);
        } else {
            prefs.putString("token", "");
        }
        // userId
        if (StringHelper.isNotEmpty(loginAccountData.userId)) {
            prefs.putString("userId", loginAccountData.userId);
        } else {
            prefs.putString("userId", "");
        }
        // 当前用户角色
        if (StringHelper.isNotEmpty(loginAccountData.currentId)) {
            prefs.putInt("userChooseRole", Integer.parseInt(loginAccountData.currentId));
        } else {
            prefs.putInt("userChooseRole", 0);
        }
        //用户登录角色
        if (loginAccountData.identityType != null && loginAccountData.identityType.size() > 0) {
            prefs.putStringList("userRoles", loginAccountData.identityType);
        } else {
            prefs.putStringList("userRoles", new ArrayList<String>());
        }

        // accountStatus goes into the SharedPreferencesHelper singleton rather than prefs, and is
        // written without the empty check applied to userStatus.
        SharedPreferencesHelper.getInstance().putString("accountStatus", loginAccountData.status);
    }

    /**
     * 登录环信
     */
    private void loginHuanXin() {
        // Reads the credentials just saved. If the network is unavailable or either value is
        // empty, the else branch only dismisses the dialog and shows a failure toast.
        final String userHuanXinImId = prefs.getString("userHuanXinImId");
        final String userHuanXinImPwd = prefs.getString("userHuanXinImPwd");
        if (AppNetworkInfo.isNetworkAvailable(getActivity())
                && StringHelper.isNotEmpty(userHuanXinImId)
                && StringHelper.isNotEmpty(userHuanXinImPwd)) {
            AppAccountHelper.getInstance().login2(userHuanXinImId, userHuanXinImPwd,
                    new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // Checks both destroyed and getActivity(), because the login result
                            // can arrive after the fragment is gone.
                            if (!destroyed && getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressDialogHelper.dismissCurrent();
                                        // Credentials are handed to AppAccountHelper only after a
                                        // successful login.
                                        AppAccountHelper.getInstance().setUserName(userHuanXinImId);
                                        AppAccountHelper.getInstance().setPassword(userHuanXinImPwd);

                                        // 加载所有本地群和会话
                                        try {
                                            // Loads groups and conversations, then builds a
                                            // contact map keyed by username from the roster, so
                                            // duplicate names collapse to one entry. Two fixed
                                            // entries, "item_new_friends" and "item_groups", are
                                            // added. The map is set on AppAccountHelper and saved
                                            // through UserDao.
                                            EMGroupManager.getInstance().loadAllGroups();
                                            EMChatManager.getInstance().loadAllConversations();

                                            List<String> usernames = EMContactManager.getInstance().getContactUserNames();
                                            EMLog.d("roster", "contacts size: " + usernames.size());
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
                                            AppAccountHelper.getInstance().setContacts(userlist);
                                            UserDao contactDao = new UserDao(getActivity());
                                            List<User> users = new ArrayList<User>(userlist.values());
                                            contactDao.saveContactList(users);

                                            AppAccountHelper.getInstance().loadGroupsInBackground();
                                            // Role 2 is recorded only after the contact setup
                                            // succeeds, and the "changeUserRole" string is posted
                                            // to other bus subscribers. Any exception in this
                                            // block is printed and skips these last steps; the
                                            // dialog has already been dismissed.
                                            prefs.putInt("userChooseRole", 2);
                                            LogUtils.d("change roles", "2");
                                            EventBus.getDefault().post("changeUserRole");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(int code, String message) {
                            if (!destroyed && getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressDialogHelper.dismissCurrent();
                                        ToastHelper.showToastText(getActivity(),
                                                getString(R.string.huanxin_login_failed));
                                    }
                                });
                            }
                        }
                    });
        } else {
            if (!destroyed && getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogHelper.dismissCurrent();
                        ToastHelper.showToastText(getActivity(),
                                getString(R.string.huanxin_login_failed));
                    }
                });
            }
        }
    }

    /**
     * Uses the same verification gate as the invite and barcode entries.
     */
    void openBuyerNickName() {
        if (Utils.isAccountVerified()) {
            Utils.startActivity(getActivity(), BuyerNickNameActivity.class);
        } else {
            ToastHelper.showBriefToastRes(getActivity(), R.string.toast_commit_clerk);
        }
    }

    /**
     * Repeats the multi-role test from refreshRoleViews. For a single-role account it shows
     * changeBuyerView and, while firstGuiderShow is still true, a showcase overlay. It then sets
     * the flag to false so the overlay never appears again.
     */
    public void showBuyerGuide() {

        List<String> roles = prefs.getStringList("userRoles");
        boolean mulyRole = false;
        if (roles != null && roles.size() > 1) {
            mulyRole = true;
        }

        boolean isDisEnable = prefs.getInt("isAccountDisEnable") == 1;
        mulyRole = isDisEnable | mulyRole;

        if (mulyRole == false) { // 单一角色

            boolean guiderShow = SharedPreferencesHelper.getInstance().getBoolean("firstGuiderShow", true);
            if (guiderShow) {
                changeBuyerView.setVisibility(View.VISIBLE);
                // The overlay hides on any outside touch and has no button. Its whole look comes
                // from the drawable set as its background.
                ShowcaseView showcaseView = new ShowcaseView.Builder(getActivity()).hideOnTouchOutside().build();
                showcaseView.hideButton();
                Drawable showcase = getActivity().getResources().getDrawable(R.drawable.ic_to_be_buyer_showcase);
                showcaseView.setBackgroundDrawable(showcase);

                SharedPreferencesHelper.getInstance().putBoolean("firstGuiderShow", false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs only for request code 4368 with result code 4369. While the guide has not been
        // shown, the buyer entry is hidden; after that, it is visible.
        if (requestCode == 4368
                && resultCode == 4369) {

            boolean guiderShow = SharedPreferencesHelper.getInstance().getBoolean("firstGuiderShow", true);
            if (guiderShow) {
                changeBuyerView.setVisibility(View.GONE);
            } else {
                changeBuyerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
