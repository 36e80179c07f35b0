/*
 * Collects user feedback made of a required message and an optional contact, which is prefilled
 * from a stored bound phone number. onCommit runs validateInput, disables the button, shows a
 * loading dialog and passes a FeedbackParam to a lazily created controller. The controller answers
 * through onDataLoaded or onError, and each re-enables the button and dismisses the dialog. On
 * success the contact is saved and the activity finishes. contactWarned lets an empty contact
 * through only after one warning.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.profile.FeedBackController;
import com.ixvonor.cmssellers.param.FeedbackParam;
import com.ixvonor.cmssellers.utils.CheckInputContent;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

/**
 * 用户反馈
 */
public class FeedBackFragment extends BaseFragment implements UiDisplayListener {
    private FeedBackController controller;
    /**
     * Set on the first submit with an empty contact and never cleared, so an empty contact is
     * accepted for the rest of this fragment's life.
     */
    private boolean contactWarned = false;

    /**
     * This field holds the contact, which buildParam sends as contactNum.
     */
    MaterialEditText etName ;

    MaterialEditText etContent ;

    Button btnCommit ;

    @Override
    public void onDataLoaded(final Object obj) {
        handleResponse((DefaultBaseModel) obj);
    }

    public static FeedBackFragment newInstance(){
        return new FeedBackFragment();
    }

    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FeedBackFragment");
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FeedBackFragment");
    }


    @Override protected int getLayoutId() {
        return R.layout.fragment_feed_back;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fillContactFromPhone();
    }

    @Override public void onDestroy() {
        // Clearing the listener stops a late reply from reaching this fragment after it is
        // destroyed.
        if (controller != null) {
            controller.setListener(null);
        }
        super.onDestroy();
    }

    private void fillContactFromPhone() {
        // Prefills only when a bound number is stored; otherwise the field keeps its layout
        // default.
        String phoneNum = prefs.getString("bindPhoneNumber");
        if (StringHelper.isNotEmpty(phoneNum)) {
            etName.setText(phoneNum);
        }
    }

    void onCommit(){
        if (validateInput()) {
            if (controller == null) {
                controller = new FeedBackController(this);
            }
            btnCommit.setEnabled(false);
            ProgressDialogHelper.showDefaultLoading(getActivity());
            controller.setFeedbackParam(buildParam());
        }
    }
    private boolean validateInput() {
        boolean isValidate = false;
        if(StringHelper.isEditTextEmpty(etContent)){
            ToastHelper.showBriefToastRes(getActivity(), R.string.feedback_empty);
        }else {
            String content = StringHelper.getEditTextString(etContent);
            // Both length bounds are inclusive (10 to 300 characters). The contact is checked only
            // after the message passes.
            if (content.length() < 10 || content.length() > 300) {
                ToastHelper.showBriefToastRes(getActivity(),R.string.feedback_content_error);
            } else {
                String contact =StringHelper.getEditTextString(etName);
                // The expression check runs only on a non-empty contact. Example: with a valid
                // message and an empty contact, the first tap shows the contact toast and returns
                // false. The second tap returns true and submits an empty contactNum.
                if (StringHelper.isNotEmpty(contact) && CheckInputContent.containsExpression(contact)) {
                    ToastHelper.showBriefToastRes(getActivity(),
                            R.string.forbid_input_expression);
                } else if (StringHelper.isEditTextEmpty(etName)) {
                    // An empty contact is only warned about once
                    if (contactWarned) {
                        isValidate = true;
                    } else {
                        ToastHelper.showBriefToastRes(getActivity(), R.string.feedback_contact_empty);
                        contactWarned = true;
                    }
                } else {
                    isValidate = true;
                }
            }
        }
        return isValidate;
    }
    private FeedbackParam buildParam() {
        FeedbackParam param = new FeedbackParam();
        param.contactNum = StringHelper.getEditTextString(etName);
        param.suggestContent = StringHelper.getEditTextString(etContent);
        return param;
    }

    public void handleResponse(DefaultBaseModel model) {
        btnCommit.setEnabled(true);
        ProgressDialogHelper.dismissCurrent();
        // Any reply other than success, including a null model, shows the same failure toast; the
        // model's message is never shown.
        if (model != null && model.success) {
            ToastHelper.showBriefToastRes(getActivity(),
                    R.string.feedback_commit_success);
            String contact =StringHelper.getEditTextString(etName);
            if (StringHelper.isNotEmpty(contact)) {
                // An empty contact leaves any stored "userContact" value untouched.
                prefs.putString("userContact", contact);
            }
            etContent.setText("");
            getActivity().finish();
        } else {
           ToastHelper.showToastRes(getActivity(), R.string.feedback_commit_fail);
        }
    }


    @Override
    public void onError(boolean isNetworkError, final RetrofitError error) {
        btnCommit.setEnabled(true);
        ProgressDialogHelper.dismissCurrent();
        if (isNetworkError) {
            ToastHelper.showBriefToast(getActivity(),
                    getString(R.string.network_not_available));
        } else {
            ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
        }
    }

}
