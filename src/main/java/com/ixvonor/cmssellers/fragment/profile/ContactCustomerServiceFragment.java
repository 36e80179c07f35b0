/*
 * Runs the contact-customer-service form, where the user fills in a name, a contact and a message.
 * onCommit validates the input, shows a loading dialog, disables the submit button and hands a
 * parameter object to a lazily created controller. The controller reports back through
 * onDataLoaded or onError, and both re-enable the button and dismiss the dialog before showing a
 * toast. On success the contact is stored and the host activity finishes. A live counter shows the
 * message length against 300, and the phone menu item either offers a call or explains the service
 * hours.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.profile.ContactCustomerServiceController;
import com.ixvonor.cmssellers.param.ContactCustomerServiceParam;
import com.ixvonor.cmssellers.utils.CallPhoneDialog;
import com.ixvonor.cmssellers.utils.CheckInputContent;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import retrofit.RetrofitError;

/**
 * 联系客服
 */
public class ContactCustomerServiceFragment extends BaseFragment implements UiDisplayListener {
    /**
     * Created on the first valid submit and reused after that. It keeps this fragment as its
     * listener until onDestroy clears it.
     */
    private ContactCustomerServiceController controller;

    /**
     * The view injector assigns these fields, which is why they are package-visible rather than
     * private.
     */
    EditText etName ;

    EditText etContact ;

    EditText etContent ;

    Button btnCommit ;

    TextView tvTips;


    /**
     * The cast assumes the controller delivers a DefaultBaseModel. A null reply passes the cast
     * and is handled in handleResponse.
     */
    @Override
    public void onDataLoaded(final Object obj) {
        handleResponse((DefaultBaseModel) obj);
    }

    public static ContactCustomerServiceFragment newInstance(){
        return new ContactCustomerServiceFragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_customer_service;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never invoked and the phone item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupContentCounter();
    }

    private void setupContentCounter() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCounter(s.length());
            }
        });
        // Shows "0/300" at once, before any typing fires afterTextChanged.
        updateCounter(0);
    }

    private void updateCounter(int length) {
        String str = length + "/300";
        SpannableString content = new SpannableString(str);
        // Only the digits of the length get the accent color. For 42 the text is "42/300" and the
        // span covers indices 0 to 2, so "/300" keeps the default color.
        content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.accent)), 0, String.valueOf(length).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTips.setText(content);
    }

    /**
     * Bound to the submit button. Nothing is sent if validation fails, and once sent, the button
     * stays disabled until a controller callback runs.
     */
    void onCommit(){
        if (validateInput()) {
            if (controller == null) {
                controller = new ContactCustomerServiceController(this);
            }
            ProgressDialogHelper.showDefaultLoading(getActivity());
            btnCommit.setEnabled(false);
            controller.setContactParam(buildParam());
        }
    }
    /**
     * Checks run in a fixed order and only the first failure gets a toast: empty name, empty
     * message, empty contact, message length, then CheckInputContent.containsExpression on the
     * name and then the message. The contact is never run through the expression check.
     */
    private boolean validateInput() {
        boolean isValidate = false;
        if(StringHelper.isEditTextEmpty(etName)){
            ToastHelper.showBriefToastRes(getActivity(), R.string.feedback_name_empty);
        } else if (StringHelper.isEditTextEmpty(etContent)) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.feedback_empty);
        } else if(StringHelper.isEditTextEmpty(etContact)){
            ToastHelper.showBriefToastRes(getActivity(), R.string.feedback_contact_empty);
        } else {
            String content = StringHelper.getEditTextString(etContent);
            // Both bounds are inclusive: a 10- or 300-character message passes, while 9 or 301
            // characters is rejected.
            if (content.length() < 10 || content.length() > 300) {
                ToastHelper.showBriefToastRes(getActivity(), R.string.feedback_content_error);
            } else if (CheckInputContent.containsExpression(StringHelper.getEditTextString(etName))) {
                ToastHelper.showBriefToastRes(getActivity(),
                        R.string.forbid_input_expression);
            } else if (CheckInputContent.containsExpression(StringHelper.getEditTextString(etContent))) {
                ToastHelper.showBriefToastRes(getActivity(),
                        R.string.forbid_input_expression);
            } else {
                isValidate = true;
            }
        }
        return isValidate;
    }

    private ContactCustomerServiceParam buildParam() {
        return new ContactCustomerServiceParam(StringHelper.getEditTextString(etName),
                StringHelper.getEditTextString(etContact), StringHelper.getEditTextString(etContent),
                2);
    }

    public void handleResponse(DefaultBaseModel model) {
        btnCommit.setEnabled(true);
        ProgressDialogHelper.dismissCurrent();
        // A null model gets the default failure toast. A failed model shows its own message when
        // that message is non-empty and falls back to the default text otherwise.
        if (model != null) {
            if (model.success) {
                ToastHelper.showBriefToast(getActivity(),
                        getString(R.string.thanks));
                String contact = StringHelper.getEditTextString(etContact);
                if (StringHelper.isNotEmpty(contact)) {
                    // An empty contact leaves any value already stored under "userContact"
                    // untouched.
                    prefs.putString("userContact", contact);
                }
                etContent.setText("");
                getActivity().finish();
            } else {
                String fallbackMsg = getResources().getString(
                        R.string.feedback_commit_fail);
                String finalMsg = StringHelper.isNotEmpty(model.message) ? model.message
                        : fallbackMsg;
                ToastHelper.showToastText(getActivity(), finalMsg);
            }
        } else {
            ToastHelper.showToastRes(getActivity(), R.string.feedback_commit_fail);
        }
    }


    @Override
    public void onError(boolean isNetworkError, final RetrofitError error) {
        btnCommit.setEnabled(true);
        ProgressDialogHelper.dismissCurrent();
        // The flag alone separates connectivity failures from server failures; the RetrofitError
        // itself is not inspected.
        if (isNetworkError) {
            ToastHelper.showBriefToast(getActivity(),
                    getString(R.string.network_not_available));
        } else {
            ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_contact_service, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean innerOpt;
        // Only item_phone is handled here. Every other id goes to the superclass, and its result
        // is returned unchanged.
        switch (item.getItemId()) {
            case R.id.item_phone:
                showContactDialog();
                innerOpt=true;
                break;
            default:
                innerOpt=super.onOptionsItemSelected(item);
                break;
        }
        return innerOpt;
    }

    private void showContactDialog() {
        // Inside service hours the call dialog is offered. Outside them, a cancelable dialog shows
        // an information text instead.
        if (isServiceTime()) {
            CallPhoneDialog.showCallPhoneDialog(getActivity(), "400-000-0000");
        } else {
            new MaterialDialog.Builder(getActivity()).content(R.string.dialog_contact_info)
            .positiveText(getString(R.string.confirm)).cancelable(true).show();
        }
    }

    // Service hours: weekdays, strictly between 09:30 and 18:30
    private boolean isServiceTime() {
        boolean inService = false;
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_WEEK);
        // Saturday and Sunday are out of service whatever the time.
        if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
            inService = false;
        } else {
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            String workStart = "09:30";
            String workEnd = "18:30";
            // Zero-padded "HH:mm" strings sort in time order, so compareTo works as a time
            // comparison. 09:30 gives 0 and fails the strict check, 09:31 and 18:29 pass, and
            // 18:30 fails.
            String time = String.format("%02d:%02d", hour, minute);
            inService = time.compareTo(workStart) > 0 && time.compareTo(workEnd) < 0;
        }
        return inService;
    }



    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override public void onDestroy() {
        // Detaching the listener stops a reply that arrives after destruction from reaching
        // handleResponse on views that are gone.
        if (controller != null) {
            controller.setListener(null);
        }
        super.onDestroy();
    }
}
