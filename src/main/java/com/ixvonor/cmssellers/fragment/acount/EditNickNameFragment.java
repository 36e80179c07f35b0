/*
 * Lets the user change their nick name. onCommit reads the field and rejects forbidden expressions
 * or an empty value with a toast; otherwise it sends the name through a lazily created controller
 * while a loading dialog shows. The controller reports back to nickNameListener, which on success
 * stores the name in prefs, posts a UserInfoEvent, sends a local broadcast and finishes the host
 * activity. onDestroy clears the controller's listener.
 */
package com.ixvonor.cmssellers.fragment.acount;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.event.UserInfoEvent;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.profile.EditNickNameController;
import com.ixvonor.cmssellers.param.EditNickNameParam;
import com.ixvonor.cmssellers.utils.CheckInputContent;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class EditNickNameFragment extends BaseFragment {
    /**
     * Package-visible so the view injector can assign it; it stays null until injection runs.
     */
    MaterialEditText mMetNickName;
    /**
     * Holds whatever onCommit last read, and the success callback reads it later, so the name
     * stored and broadcast is the one captured at commit time.
     */
    private String nickName;

    private EditNickNameController nickNameController;

    public static EditNickNameFragment newInstance() {
        return new EditNickNameFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_nick_name;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page start to Umeng analytics; onPause ends it under the same page name.
        MobclickAgent.onPageStart("EditNickNameFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EditNickNameFragment");
    }

    void onCommit(View view) {
        nickName = StringHelper.getEditTextString(mMetNickName);
        // isNotEmpty guards the forbidden-expression check, so an empty field skips it and falls
        // to the empty-field branch below.
        if (StringHelper.isNotEmpty(nickName) && CheckInputContent.containsForbiddenExpression(nickName)) {
            ToastHelper.showBriefToastRes(this.getActivity(), R.string.forbid_input_expression);
        } else if (StringHelper.isEditTextEmpty(mMetNickName)) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.tips_input_nick_name_success);
        } else {
            // The controller is built once and reused; only its parameter changes on each commit.
            if (nickNameController == null) {
                nickNameController = new EditNickNameController(nickNameListener);
            }
            EditNickNameParam param = new EditNickNameParam(nickName);
            nickNameController.setNickNameParam(param);
            ProgressDialogHelper.showDefaultLoading(getActivity());
            nickNameController.execute();
        }

    }

    private UiDisplayListener<DefaultBaseModel> nickNameListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel model) {
            ProgressDialogHelper.dismissCurrent();
            // A null model, or a failed one without a message, shows nothing more; the dialog is
            // already dismissed above.
            if (model != null && model.success) {
                ToastHelper.showShortToastRes(getActivity(), R.string.tips_edit_nick_name_success);
                // Stored under the key userNikeName, so any reader of this value must use that
                // exact spelling.
                prefs.putString("userNikeName", nickName);
                UserInfoEvent event = new UserInfoEvent();
                event.nickName = nickName;
                EventBus.getDefault().post(event);
                Intent broadcast = new Intent("com.cmssellers.changenickname");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcast);
                getActivity().finish();
            } else if (model != null && StringHelper.isNotEmpty(model.message)) {
                ToastHelper.showShortToast(getActivity(), model.message);
            }
        }

        @Override
        public void onError(boolean success, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            // A true flag leads to the network-unavailable toast and false to the server-error
            // toast.
            if (success) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nickNameController != null) {
            // The listener is cleared only if a commit ever created the controller.
            nickNameController.setListener(null);
        }
    }
}
