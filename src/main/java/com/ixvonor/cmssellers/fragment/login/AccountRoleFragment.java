/*
 * Lets the user pick role 1 or role 2 and then either opens the matching registration screen or
 * logs in through the push service. The view injector calls selectGuiderRole or selectBuyerRole on
 * taps, which set selectedRole and swap icons, and confirmRole on the confirm button, which reads
 * selectedRole. entryType, read from the arguments, picks the branch: 0 starts registration and 1
 * logs in with the stored phone and password. Login results arrive through a listener on the push
 * service and are posted to the UI thread, guarded by the destroyed flag and cleared in onDestroy.
 */
package com.ixvonor.cmssellers.fragment.login;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.OnLoginDataListener;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.im.service.SystemMessagePushService;
import com.ixvonor.cmssellers.model.LoginAccountModel;
import com.ixvonor.cmssellers.ui.BuyerRegisterActivity;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.ui.ShoppingGuideRegisterPhoneActivity;
import com.ixvonor.cmssellers.utils.Base64Helper;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.RsaHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;

/**
 *  买手和导购角色选择 fragment
 */
public class AccountRoleFragment extends BaseFragment {

  TextView shopRoleView;

  TextView buyerRoleView;

  Button sureButton;

  private int entryType; // 进入此页面的类型，字段值： 0 注册进入 ; 1 登录进入
  private SystemMessagePushService pushService;
  /**
   * Confirming without tapping either option uses role 1.
   */
  private int selectedRole = 1; // 1 导购 ; 2 买手
  /**
   * Set in onDestroy and checked by the login callbacks, which can arrive after the fragment is
   * gone.
   */
  private boolean destroyed = false;

  /**
   * onCreate reads the "type" argument back, so the fragment is meant to be built through this
   * factory.
   */
  public static AccountRoleFragment newInstance(int type) {
    AccountRoleFragment fragment = new AccountRoleFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only 0 and 1 have branches in confirmRole.
    entryType = getArguments().getInt("type");
    // When the service is null, loginWithCredentials does nothing after encrypting.
    pushService = AppApplication.getInstance().getPushService();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (pushService != null) {
      // Drops this fragment's listener from the service so it no longer holds a reference to the
      // fragment.
      pushService.setLoginDataListener(null);
    }

    this.destroyed = true;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_account_role;
  }

  /**
   * Needs the injected views; only the top drawable of each view changes, showing one selected and
   * one unselected icon.
   */
  void selectGuiderRole() {
    selectedRole = 1;
    shopRoleView.setCompoundDrawablesWithIntrinsicBounds(
            null, getResources().getDrawable(R.drawable.ic_login_guider_select), null, null);
    buyerRoleView.setCompoundDrawablesWithIntrinsicBounds(
            null, getResources().getDrawable(R.drawable.ic_login_buyer_unselect), null, null);
  }

  void selectBuyerRole() {
    selectedRole = 2;
    shopRoleView.setCompoundDrawablesWithIntrinsicBounds(
            null, getResources().getDrawable(R.drawable.ic_login_guider_unselect), null, null);

    buyerRoleView.setCompoundDrawablesWithIntrinsicBounds(
            null, getResources().getDrawable(R.drawable.ic_login_buyer_select), null, null);
  }

  void confirmRole() {
    // Prevents a second confirm while work is pending; only the login callbacks enable it again,
    // since the registration branch finishes the activity.
    sureButton.setEnabled(false);

    // The chosen role is stored under "userChooseRole" before either branch runs.
    prefs.putInt("userChooseRole", selectedRole);
    // 注册进入,并且选择了角色,进入注册界面
    if (entryType == 0) {
      if (selectedRole == 1) {
        Utils.startActivity(getActivity(), ShoppingGuideRegisterPhoneActivity.class);
      } else if (selectedRole == 2) {
        Utils.startActivity(getActivity(), BuyerRegisterActivity.class);
      }
      // Finishing the host activity means Back from the registration screen does not return here.
      getActivity().finish();
    // 登录页面进入
    } else if (entryType == 1) {
      loginWithCredentials();
    }
  }

  private void loginWithCredentials() {
    // If either value is missing or encryption throws, the exception is only printed and login
    // still goes ahead with the initial strings.
    String bindPhone = prefs.getString("bindPhoneNumber");
    String password = prefs.getString("userPwd");

    String bindPhoneEnc = "";
    String userPasswordEnc = "";

    try {
      // Phone and password are encrypted separately with the same public key, then Base64-encoded
      // to text.
      byte[] phoneSecureData = RsaHelper.encryptWithPublicKey(bindPhone.getBytes(),
              "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCe1N+tR4udbureHSxDVlRCv7SLw7LLFixyLoXEjVFNNkxpnluammzeRlZ23PU16DLPIpCI9BtYHMh+n6Al4plc4nKEfJ0OgoLr4M/VzlCReAWl7+DFFxKZV7MA7yr7gsX/eLQyWAachc17gMmLMFfXBRD/8PZB2if2XnNfcsHL5wIDAQAB");
      byte[] passwordSecureData = RsaHelper.encryptWithPublicKey(password.getBytes(),
              "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCe1N+tR4udbureHSxDVlRCv7SLw7LLFixyLoXEjVFNNkxpnluammzeRlZ23PU16DLPIpCI9BtYHMh+n6Al4plc4nKEfJ0OgoLr4M/VzlCReAWl7+DFFxKZV7MA7yr7gsX/eLQyWAachc17gMmLMFfXBRD/8PZB2if2XnNfcsHL5wIDAQAB");

      bindPhoneEnc = Base64Helper.encode(phoneSecureData);
      userPasswordEnc = Base64Helper.encode(passwordSecureData);

    } catch (Exception e) {
      e.printStackTrace();
    }
    if (pushService != null) {
      // The listener is set before login is called so no result is missed, and it replaces any
      // listener from an earlier confirm.
      pushService.setLoginDataListener(new OnLoginDataListener() {
        @Override
        public void onLoginResult(boolean result, final LoginAccountModel model) {
          if (result) {
              if (destroyed || getActivity() == null) return;
              // Callbacks can come from a non-UI thread, so all view work is posted with
              // runOnUiThread.
              getActivity().runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                      ProgressDialogHelper.dismissCurrent();
                      ToastHelper.showToastRes(getActivity(), R.string.login_fail);
                      sureButton.setEnabled(true);
                  }
              });
          } else {
              if (destroyed || getActivity() == null) return;
              getActivity().runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                      sureButton.setEnabled(true);
                      String defaultMessage = getString(R.string.login_fail);
                      // This uses the server's message when it is non-empty and otherwise the
                      // login_fail string; model must be non-null here.
                      String msgToShow = StringHelper.isNotEmpty(model.message) ? model.message : defaultMessage;
                      ToastHelper.showToastText(getActivity(), msgToShow);
                  }
              });
          }
        }

        @Override
        public void onLoginFinished() {
          // A finished login opens the home screen and closes this activity.
          if (destroyed || getActivity() == null) return;
          getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              ProgressDialogHelper.dismissCurrent();
              Utils.startActivity(getActivity(), HomeActivity.class);
              getActivity().finish();
            }
          });
        }
      });

      // Both the encoded and the raw credentials are passed, and the callbacks above drive all UI
      // updates that follow.
      pushService.login(getActivity(), bindPhoneEnc, userPasswordEnc, bindPhone, password);
    }
  }
}
