/*
 * Collects shop name, city, address, phone and contact name, then sends them as an invitation-code
 * application. newInstance stores the type in the arguments and onCreate reads it back.
 * onViewCreated binds the inputs and connects the commit button to onCommit, which checks the
 * fields and starts the request with a loading dialog. applyListener closes the dialog and handles
 * the reply, and onDestroy detaches the listener from the controller.
 */
package com.ixvonor.cmssellers.fragment.acount;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.clerk.ApplyInvitationCodeController;
import com.ixvonor.cmssellers.param.ApplyInvitationCodeParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

/**
 * 申请邀请码: the user fills in shop name, city, address, phone and contact name and sends them;
 * on success a toast confirms the application and the screen closes.
 */
public class ApplyInvitationCodeFragment extends BaseFragment {

    private EditText shopNameInput;
    private EditText cityNameInput;
    private EditText addressInput;
    private EditText phoneInput;
    private EditText userNameInput;

    /**
     * 0 when no argument was given; onCommit then sends it as an empty string.
     */
    private int type;
    /**
     * Created on the first valid commit and reused for later ones.
     */
    private ApplyInvitationCodeController controller;

    public static Fragment newInstance(int type) {
        ApplyInvitationCodeFragment fragment = new ApplyInvitationCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key yields 0.
            type = getArguments().getInt("type", 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_invitation_code;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shopNameInput = (EditText) view.findViewById(R.id.et_shop_name);
        cityNameInput = (EditText) view.findViewById(R.id.et_city_name);
        addressInput = (EditText) view.findViewById(R.id.et_address);
        phoneInput = (EditText) view.findViewById(R.id.et_phone);
        userNameInput = (EditText) view.findViewById(R.id.et_user_name);
        view.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommit();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing starts here and ends in onPause; both calls must use the same page
        // name.
        MobclickAgent.onPageStart("ApplyInvitationCodeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ApplyInvitationCodeFragment");
    }

    /**
     * Every field is required, checked top to bottom; the phone must have 11 digits.
     */
    void onCommit() {
        String shopName = StringHelper.getEditTextString(shopNameInput);
        String cityName = StringHelper.getEditTextString(cityNameInput);
        String address = StringHelper.getEditTextString(addressInput);
        String phone = StringHelper.getEditTextString(phoneInput);
        String userName = StringHelper.getEditTextString(userNameInput);
        if (StringHelper.isEmpty(shopName)) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.tips_please_input_shop_name);
        } else if (StringHelper.isEmpty(cityName)) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.please_input_city);
        } else if (StringHelper.isEmpty(address)) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.tips_input_address);
        } else if (StringHelper.isEmpty(phone)) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.tips_input_phone);
        } else if (!phone.matches("\\d{11}")) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.phone_number_error);
        } else if (StringHelper.isEmpty(userName)) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.user_name_empty_tips);
        } else {
            ApplyInvitationCodeParam param = new ApplyInvitationCodeParam();
            param.shopName = shopName;
            param.cityName = cityName;
            param.address = address;
            param.phone = phone;
            param.userName = userName;
            // A type of 0 becomes "", and 2 becomes "2".
            param.type = type == 0 ? "" : String.valueOf(type);
            if (controller == null) {
                controller = new ApplyInvitationCodeController(applyListener);
            }
            // The dialog is shown before the request; both listener callbacks dismiss it.
            ProgressDialogHelper.showDefaultLoading(getActivity());
            controller.applyInvitationCode2(param);
        }
    }

    private UiDisplayListener<DefaultBaseModel> applyListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel model) {
            // Dismissed before the activity check, so the dialog closes even when the fragment is
            // no longer attached.
            ProgressDialogHelper.dismissCurrent();
            // getActivity is null once the fragment is detached; the toasts and finish below need
            // an activity.
            if (getActivity() == null) {
                return;
            }
            // Only success closes the screen. Otherwise the server's message is shown if it is
            // non-empty, and a generic server error if it is not.
            if (model != null && model.success) {
                ToastHelper.showShortToastRes(getActivity(), R.string.tips_apply_invitation_code_success);
                getActivity().finish();
            } else if (model != null && StringHelper.isNotEmpty(model.message)) {
                ToastHelper.showShortToast(getActivity(), model.message);
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }

        @Override
        public void onError(boolean isLoadFailed, RetrofitError e) {
            ProgressDialogHelper.dismissCurrent();
            if (getActivity() == null) {
                return;
            }
            // isLoadFailed selects the network-unavailable message; any other failure shows the
            // server error.
            if (isLoadFailed) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            // Detaches applyListener from the controller, since the listener refers to this
            // destroyed fragment.
            controller.setListener(null);
        }
    }
}
