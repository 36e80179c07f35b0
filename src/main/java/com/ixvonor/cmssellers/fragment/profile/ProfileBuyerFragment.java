/*
 * Shows the buyer's profile screen: it fetches user info from the server, caches it in
 * preferences, and fills the logo, name, phone, star rating, invite entry and up to three group
 * labels, while the screen's rows open other activities. Switching to the buyer role runs a chain
 * of steps: the SwitchBuyerController request, then the IM logout, then saveLoginAccount rewrites
 * the cached account, then the IM login rebuilds contacts and posts "changeUserRole". The loading
 * dialog opened by switchBuyer is dismissed at the end of that chain's terminal paths. EventBus
 * registration spans onCreate to onDestroy, and view fields exist only between onCreateView and
 * onDestroyView.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.util.EMLog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.customer.CustomerGroup;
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
import com.ixvonor.cmssellers.ui.ContactCustomerServiceActivity;
import com.ixvonor.cmssellers.ui.FeedBackActivity;
import com.ixvonor.cmssellers.ui.HelpCenterActivity;
import com.ixvonor.cmssellers.ui.InviteDownLoadManageActivity;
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

public class ProfileBuyerFragment extends BaseFragment {
    /**
     * These view fields are filled by ButterKnife.inject in onCreateView and set back to null in
     * onDestroyView, so they are usable only while the view exists.
     */
    View inviteDownLoadView;
    RatingBar ratingBar;
    LinearLayout brandLayout;
    CircleImageView logoView;
    TextView nameView;
    TextView phoneView;
    TextView changeButton;
    /**
     * Public values taken from the latest successful user info; logo and nickName change only when
     * the server sends a non-empty value.
     */
    public String userId;
    public String logo;
    public String nickName;
    /**
     * Set only by handleUserInfo; requestDownLoad does nothing until shareCode and downUrl are
     * both non-empty.
     */
    private String downUrl;
    private String mallShopDownUrl;
    private String shareCode;
    private UserInfoController userInfoController;
    private SwitchBuyerController switchBuyerController;
    /**
     * Account data from a successful switch response, held while the IM logout runs and written to
     * preferences only once that logout succeeds.
     */
    private LoginAccountModel.LoginAccountData pendingAccountData;

    /**
     * Set in onDestroy and checked by the IM login callbacks, which are not tied to a controller
     * listener that onDestroy could clear.
     */
    private boolean destroyed = false;

    public static ProfileBuyerFragment newInstance() {
        return new ProfileBuyerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile_buyer;
    }

    /**
     * Handed to UserInfoController when it is first created; onDestroy clears it from the
     * controller.
     */
    private UiDisplayListener<UserInfoModel> userInfoListener =
            new UiDisplayListener<UserInfoModel>() {
                @Override
                public void onDataLoaded(UserInfoModel model) {
                    handleUserInfo(model);
                }

                @Override
                public void onError(boolean isNetWorkError, RetrofitError error) {
                    if (isNetWorkError) {
                        ToastHelper.showBriefToast(getActivity(),
                                getString(R.string.network_not_available));
                    } else {
                        ToastHelper.showToastText(getActivity(),
                                getString(R.string.server_error));
                    }
                }

                // Only a successful model with non-null info changes state; a null model does
                // nothing, and so does a successful model whose info is null.
                public void handleUserInfo(UserInfoModel model) {
                    if (null != model && model.success) {
                        if (model.info != null) {
                            userId = model.info.id;
                            shareCode = model.info.sharCode;
                            downUrl = model.info.downUrl;
                            mallShopDownUrl = model.info.mallShopDownUrl;
                            // Permission, role and disabled keys are always overwritten, with an
                            // empty value when missing, while name, nickname, phone and similar
                            // keys keep their old value when the server sends an empty one.
                            if (StringHelper.isNotEmpty(model.info.permission)) {
                                prefs.putString("permission", model.info.permission);
                            } else {
                                prefs.putString("permission", "");
                            }
                            if (StringHelper.isNotEmpty(model.info.logo)) {
                                prefs.putString("userHead", model.info.logo);
                                Picasso.with(getActivity()).load(model.info.logo)
                                        .placeholder(R.drawable.ic_home_default_guide)
                                        .into(logoView);
                                logo = model.info.logo;
                            } else {
                                logoView.setImageResource(R.drawable.ic_home_default_guide);
                            }

                            if (StringHelper.isNotEmpty(model.info.name)) {
                                prefs.putString("userName", model.info.name);
                            }
                            if (StringHelper.isNotEmpty(model.info.nickname)) {
                                prefs.putString("userNikeName", model.info.nickname);
                                nameView.setText(model.info.nickname);
                                nickName = model.info.nickname;
                            }
                            if (StringHelper.isNotEmpty(model.info.phone)) {
                                prefs.putString("bindPhoneNumber", model.info.phone);
                                phoneView.setText(model.info.phone);
                            }

                            // Reset first so that an account without a mark shows zero instead of
                            // the previous rating.
                            ratingBar.setProgress(0);
                            if (StringHelper.isNotEmpty(model.info.mark)) {
                                double starVlue = Double.parseDouble(model.info.mark);
                                int currentStar = markToStars(starVlue);
                                ratingBar.setProgress(currentStar);
                            }
                            if (StringHelper.isNotEmpty(model.info.currentId)) {
                                int buyerId = Integer
                                        .parseInt(model.info.currentId);
                                // Falls back to 0 when currentId is empty.
                                prefs.putInt("userChooseRole", buyerId);
                            } else {
                                prefs.putInt("userChooseRole", 0);
                            }

                            if (model.info.identityType != null
                                    && model.info.identityType.size() > 0) {
                                prefs.putStringList("userRoles", model.info.identityType);
                            } else {
                                prefs.putStringList("userRoles",
                                        new ArrayList<String>());
                            }

                            // switchBuyer reads this back: a value of 1 blocks the role switch.
                            prefs.putInt("isAccountDisEnable",
                                    model.info.isDisabled);
                            if (StringHelper.isNotEmpty(model.info.telPhone)) {
                                prefs.putString("accountTelPhone", model.info.telPhone);
                            }
                            // Also read by onEvent(InviteDownEvent); inviteDownLoadView's
                            // visibility is set by whether inviteObject is 0.
                            prefs.putInt("accountInviteStatus", model.info.inviteObject);
                            ViewHelper.setViewGoneOrVisible(inviteDownLoadView, model.info.inviteObject == 0);
                            if (StringHelper.isNotEmpty(model.info.rsaUserId)) {
                                prefs.putString("rsaUserId",
                                        model.info.rsaUserId);
                            }
                            // Labels are rebuilt from scratch on every load so that repeated
                            // refreshes don't stack duplicates.
                            brandLayout.removeAllViews();
                            if (model.info.labelList != null && model.info.labelList.size() > 0) {
                                ArrayList<CustomerGroup> customerGroups = BuyerTagFragment.toCustomerGroups(model.info.labelList);
                                // The label budget is the screen width minus 120dp, in pixels.
                                // Each label is charged 16dp per character, with a floor of 4
                                // characters, and the loop stops after 3 labels or at the first
                                // label whose running charge reaches the budget, which is then not
                                // added. Example at density 1 on a 360dp screen: the budget is
                                // 240px; names of 2, 6 and 6 characters charge 64, 96 and 96,
                                // giving totals 64, 160 and 256, so only two labels show.
                                int measure = Utils.getScreenWidth(getActivity()) - Utils.dip2px(getActivity(), 120);
                                int widthReduce = 0;
                                for (int i = 0; i < customerGroups.size() && i < 3; i++) {
                                    final TextView groupLabel = (TextView) LayoutInflater.from(getActivity())
                                            .inflate(R.layout.item_user_info_brand, null, false);
                                    groupLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_round_gray_bg));
                                    groupLabel.setTextColor(getResources().getColor(R.color.primary_text));
                                    String name = customerGroups.get(i).name;
                                    int reduceWidthDp;
                                    if (name.length() < 4) {
                                        reduceWidthDp = 4;
                                    } else {
                                        reduceWidthDp = name.length();
                                    }
                                    widthReduce += Utils.dip2px(getActivity(), reduceWidthDp * 16);
                                    if (widthReduce >= measure) {
                                        break;
                                    }
                                    groupLabel.setText(name);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    // setMargins takes pixels, so the right gap is 8px whatever
                                    // the density.
                                    layoutParams.setMargins(0, 0, 8, 0);
                                    groupLabel.setLayoutParams(layoutParams);
                                    brandLayout.addView(groupLabel);
                                }
                            }
                            // Runs after userRoles was rewritten above, so the switch button
                            // follows the fresh role list.
                            updateChangeButtonVisibility();
                        }
                    } else if (null != model) {
                        // For code -1111 the stored password is cleared before the login-failure
                        // dialog shows the server message; any other failure shows the server
                        // message or a default text.
                        if ("-1111".equals(model.code)) {
                            prefs.putString("userPwd", "");
                            LoginFragment.showLoginFailDialog(getActivity(), model.message);
                        } else {
                            String errorString = getString(R.string.tips_not_get_user_info);
                            if (StringHelper.isNotEmpty(model.message)) {
                                errorString = model.message;
                            }
                            ToastHelper.showToastText(getActivity(), errorString);
                        }
                    }
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the onEvent methods receive posts for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the roles already cached in preferences, so the switch button is correct before the
        // network load returns; both steps need the views bound in onCreateView.
        updateChangeButtonVisibility();
        loadUserInfo();
    }

    public void onEvent(UserInfoEvent event) {
        // A null event is only logged; any non-null UserInfoEvent triggers a reload.
        LogUtils.d(TAG, "success-->," + (event != null ? event.toJson() : "error"));
        if (event != null) {
            loadUserInfo();
        }
    }

    //刷新用户信息
    public void onEvent(String event) {
        // Only the exact string refreshUserInfoData reloads; other strings on the bus are ignored,
        // including the changeUserRole string this fragment posts itself.
        if (event.equals("refreshUserInfoData")) {
            loadUserInfo();
        }
    }

    public void onEvent(InviteDownEvent event) {
        // Reads the status that handleUserInfo stored instead of fetching it again, via the
        // SharedPreferencesHelper singleton.
        int accountInviteStatus = SharedPreferencesHelper.getInstance().getInt("accountInviteStatus");
        ViewHelper.setViewGoneOrVisible(inviteDownLoadView, accountInviteStatus == 0);
    }

    private void loadUserInfo() {
        // The controller is created once and reused, so every reload reports through the same
        // listener.
        if (userInfoController == null) {
            userInfoController = new UserInfoController(userInfoListener);
        }
        userInfoController.execute();
    }

    /**
     * Truncates the mark to an int and maps each block of 20 to one star: 0 gives 0, 1 to 20 give
     * 1, 21 to 40 give 2, and so on up to 81 to 100 giving 5. Example: 87.5 truncates to 87, and
     * (87 - 1) / 20 + 1 = 5; 20 gives 19 / 20 + 1 = 1; 0.6 truncates to 0 and gives 0.
     */
    private int markToStars(double markValue) {
        int star;
        int value = (int) markValue;
        if (value == 0) {
            star = 0;
        } else {
            star = (value - 1) / 20 + 1;
        }
        return star;
    }

    private void updateChangeButtonVisibility() {
        // Visible only when more than one role is cached; a null or single-entry list hides the
        // button.
        ArrayList<String> userRole = prefs.getStringList("userRoles");
        if (userRole != null && userRole.size() > 1) {
            changeButton.setVisibility(View.VISIBLE);
        } else {
            changeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears each controller's listener; the IM callbacks are held by no controller, so they
        // rely on destroyed instead.
        if (userInfoController != null) {
            userInfoController.setListener(null);
        }
        if (switchBuyerController != null) {
            switchBuyerController.setListener(null);
        }
        destroyed = true;
        EventBus.getDefault().unregister(ProfileBuyerFragment.this);
    }

    //账户管理
    void openAccountManage() {
        Intent intent = new Intent(getActivity(), AccountManageActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    void openHelp() {
        Intent intent = new Intent(getActivity(), HelpCenterActivity.class);
        // The help page URL gets type=1 as its query value and is passed under the url extra.
        String url = String.format("http://h5.m.shop.example/faq/index.html?type=%1$s", "1");
        intent.putExtra("url", url);
        startActivity(intent);
    }

    //意见反馈
    void openFeedBack() {
        startActivity(new Intent(getActivity(), FeedBackActivity.class));
    }

    //联系客服
    void openContactService() {
        startActivity(new Intent(getActivity(), ContactCustomerServiceActivity.class));
    }

    //设置
    void openSetting() {
        Utils.startActivity(getActivity(), PersonSettingActivity.class);
    }

    void requestDownLoad() {
        // Unverified accounts get a toast. Verified ones open the invite screen only once user
        // info has supplied shareCode and downUrl; otherwise the click does nothing.
        // mallShopDownUrl is passed even when empty.
        if (Utils.isAccountVerified()) {
            if (StringHelper.isNotEmpty(shareCode) && StringHelper.isNotEmpty(downUrl))
                InviteDownLoadManageActivity.launch(getActivity(), shareCode, downUrl, mallShopDownUrl);
        } else {
            ToastHelper.showBriefToastRes(getActivity(), R.string.toast_commit_clerk);
        }
    }

    void onChange() {
        switchBuyer();
    }

    private void switchBuyer() {
        // A disabled account, as saved by handleUserInfo, never sends the request; the failure
        // dialog gets the stored telPhone as its message.
        if (prefs.getInt("isAccountDisEnable") == 1) {
            String phoneString = prefs.getString("accountTelPhone");
            LoginFragment.showLoginFailDialog(getActivity(), phoneString);
        } else {
            if (switchBuyerController == null) {
                switchBuyerController = new SwitchBuyerController(switchBuyerListener);
            }
            // The dialog opened here stays up until a terminal step of the chain dismisses it: the
            // switch error handlers, a failed IM logout, a failed IM login precondition, or the IM
            // login callbacks.
            ProgressDialogHelper.showDefaultLoading(getActivity());
            TypeJsessionParam jsessionParam = new TypeJsessionParam();
            jsessionParam.type = "1";
            switchBuyerController.setJsessionParam(jsessionParam);
            switchBuyerController.execute();
            // Written as soon as the request starts, before any response; saveLoginAccount later
            // overwrites it from currentId, and IM login success sets it to 1 again.
            prefs.putInt("userChooseRole", 1);
        }
    }

    private UiDisplayListener<SwitchBuyerModel> switchBuyerListener =
            new UiDisplayListener<SwitchBuyerModel>() {
                @Override
                public void onDataLoaded(SwitchBuyerModel model) {
                    handleSwitchBuyer(model);
                }

                @Override
                public void onError(boolean isNetWorkError, RetrofitError error) {
                    ProgressDialogHelper.dismissCurrent();
                    if (isNetWorkError) {
                        ToastHelper.showBriefToast(getActivity(),
                                getString(R.string.network_not_available));
                    } else {
                        ToastHelper.showToastText(getActivity(),
                                getString(R.string.server_error));
                    }
                }

                public void handleSwitchBuyer(SwitchBuyerModel model) {
                    // Success needs meta.errno 0. The data is kept in pendingAccountData and the
                    // IM logout starts, with the dialog still showing.
                    if (null != model && model.meta != null && model.meta.errno == 0) {
                        if (model.result != null && model.result.data != null) {
                            pendingAccountData = model.result.data;
                            logoutImAccount();
                        }
                    } else {
                        ProgressDialogHelper.dismissCurrent();
                        // errno -1111 shows the login-failure dialog with meta.msg. Any other
                        // failure, including a null model or meta, shows meta.msg or the generic
                        // server error.
                        if (null != model && model.meta != null && model.meta.errno == -1111) {
                            LoginFragment.showLoginFailDialog(getActivity(), model.meta.msg);
                        } else {
                            String errorString = getString(R.string.server_error);
                            if (model != null && model.meta != null && StringHelper.isNotEmpty(model.meta.msg)) {
                                errorString = model.meta.msg;
                            }
                            ToastHelper.showToastText(getActivity(), errorString);
                        }
                    }
                }
            };

    /**
     * Rewrites every cached account key from the switch response, using an empty string, 0 or an
     * empty list for missing values, so no value from the previous account survives. It must run
     * before loginImAccount, which reads the IM id and password saved here.
     */
    private void saveLoginAccount(LoginAccountModel.LoginAccountData userData) {
        if (StringHelper.isNotEmpty(userData.permission)) {
            prefs.putString("permission", userData.permission);
        } else {
            prefs.putString("permission", "");
        }
        if (StringHelper.isNotEmpty(userData.status)) {
            prefs.putString("userStatus", userData.status);
        } else {
            prefs.putString("userStatus", "");
        }

        if (StringHelper.isNotEmpty(userData.huanXiImId)) {
            prefs.putString("userHuanXinImId", userData.huanXiImId);
            // The IM password is derived, not received: it is the MD5 of the IM id plus a fixed
            // suffix, and when appCode is present, the MD5 again of that hash followed by appCode.
            String mds = userData.huanXiImId
                    + "YOUR_PASSWORD_SALT";
            mds = MD5Encryption.encrypt(mds);
            if (StringHelper.isNotEmpty(userData.appCode)) {
                mds = MD5Encryption.encrypt(mds + userData.appCode);
            }
            prefs.putString("userHuanXinImPwd", mds);

        } else {
            prefs.putString("userHuanXinImId", "");
            prefs.putString("userHuanXinImPwd", "");
        }
        if (StringHelper.isNotEmpty(userData.logo)) {
            prefs.putString("userHead", userData.logo);
        } else {
            prefs.putString("userHead", "");
        }

        if (StringHelper.isNotEmpty(userData.name)) {
            prefs.putString("userName", userData.name);
        } else {
            prefs.putString("userName", "");
        }

        if (StringHelper.isNotEmpty(userData.nickname)) {
            prefs.putString("userNikeName", userData.nickname);
        } else {
            prefs.putString("userNikeName", "");
        }
        if (StringHelper.isNotEmpty(userData.phone)) {
            prefs.putString("bindPhoneNumber", userData.phone);
        } else {
            prefs.putString("bindPhoneNumber", "");
        }

        if (StringHelper.isNotEmpty(userData.shopId)) {
            prefs.putString("userShopId", userData.shopId);
        } else {
            prefs.putString("userShopId", "");
        }

        if (StringHelper.isNotEmpty(userData.shopMId)) {
            prefs.putString("userShopMid", userData.shopMId);
        } else {
            prefs.putString("userShopMid", "");
        }

        if (StringHelper.isNotEmpty(userData.jsessionid)) {
            prefs.putString("token", userData.jsessionid);
        } else {
            prefs.putString("token", "");
        }

        if (StringHelper.isNotEmpty(userData.userId)) {
            prefs.putString("userId", userData.userId);
        } else {
            prefs.putString("userId", "");
        }
        if (StringHelper.isNotEmpty(userData.currentId)) {
            // The stored role comes from currentId, or 0 when it is absent.
            prefs.putInt("userChooseRole", Integer.parseInt(userData.currentId));
        } else {
            prefs.putInt("userChooseRole", 0);
        }

        if (userData.identityType != null && userData.identityType.size() > 0) {
            prefs.putStringList("userRoles", userData.identityType);
        } else {
            prefs.putStringList("userRoles",
                    new ArrayList<String>());
        }
        // Written through the SharedPreferencesHelper singleton with status as received, without
        // the empty-string fallback used for userStatus above.
        SharedPreferencesHelper.getInstance().putString("accountStatus", userData.status);
    }

    private void logoutImAccount() {
        // The old IM session is ended first. Only on success are the new account and IM
        // credentials saved and the IM login started, both on the UI thread. On failure the dialog
        // is dismissed and the other cached account keys stay as they were.
        AppAccountHelper.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                // The callback is skipped when the fragment has no activity; otherwise the work is
                // moved to the UI thread.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pendingAccountData != null) {
                                saveLoginAccount(pendingAccountData);
                            }
                            loginImAccount();
                        }
                    });
                }
            }

            @Override
            public void onError(int i, String s) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogHelper.dismissCurrent();
                            ToastHelper.showShortToast(getActivity(), getString(R.string.user_logout_fail));
                        }
                    });
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    private void loginImAccount() {
        final String imId = prefs.getString("userHuanXinImId");
        final String password = prefs.getString("userHuanXinImPwd");
        // Without network, or with an empty IM id or password, no login is attempted and a failure
        // toast replaces the dialog.
        if (!AppNetworkInfo.isNetworkAvailable(getActivity())
                || !StringHelper.isNotEmpty(imId)
                || !StringHelper.isNotEmpty(password)) {
            if (!destroyed && getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogHelper.dismissCurrent();
                        ToastHelper.showToastText(getActivity(), getString(R.string.huanxin_login_failed));
                    }
                });
            }
            return;
        }

        AppAccountHelper.getInstance().login2(imId, password,
                new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // After onDestroy or detachment the result is dropped, and the dialog is
                        // not dismissed here.
                        if (destroyed || getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialogHelper.dismissCurrent();
                                // Credentials are stored in AppAccountHelper only after the IM
                                // login has succeeded.
                                AppAccountHelper.getInstance().setUserName(imId);
                                AppAccountHelper.getInstance().setPassword(password);
                                try {
                                    EMGroupManager.getInstance().loadAllGroups();
                                    EMChatManager.getInstance().loadAllConversations();

                                    // 每次登录都重新获取好友username
                                    List<String> usernames = EMContactManager
                                            .getInstance().getContactUserNames();
                                    EMLog.d("roster", "contacts size: " + usernames.size());
                                    // Contacts are rebuilt from the IM username list on each
                                    // login, plus two fixed entries keyed item_new_friends and
                                    // item_groups, then set in memory and saved to the database.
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
                                    // 存入内存
                                    AppAccountHelper.getInstance().setContacts(
                                            userlist);
                                    // 存入db
                                    UserDao dao = new UserDao(getActivity());
                                    List<User> users = new ArrayList<User>(userlist
                                            .values());
                                    dao.saveContactList(users);
                                    AppAccountHelper.getInstance().loadGroupsInBackground();

                                } catch (Exception e1) {
                                    // Any exception here shows the failure toast, but the steps
                                    // below still run.
                                    e1.printStackTrace();
                                    ToastHelper.showToastText(getActivity(), getString(R.string.huanxin_login_failed));
                                }
                                // The role switch is announced with the changeUserRole string on
                                // EventBus whether or not the contact loading above succeeded.
                                prefs.putInt("userChooseRole",
                                        1);
                                // 标识用户切换角色
                                LogUtils.d("change roles", "1");
                                EventBus.getDefault().post(
                                        "changeUserRole");
                            }
                        });
                    }


                    @Override
                    public void onError(int i, String s) {
                        if (destroyed || getActivity() == null) {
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

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking under the base class's TAG; onPause ends it.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view; ButterKnife.inject then fills the view fields and click
        // listeners before onViewCreated uses them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields; click listeners stay on the old views.
        ButterKnife.reset(this);
    }
}
