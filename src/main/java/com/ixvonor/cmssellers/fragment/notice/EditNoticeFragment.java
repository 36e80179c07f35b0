/*
 * Lets a shop view and change its notice text, then submit it. onCreate reads the shop id from
 * shared preferences and builds a GetNoticeController whose listener fills the text field and
 * posts a NoticeEvent with the loaded notice. onActivityCreated may also prefill the field from
 * the "message" argument. The confirm button calls commitNotice, which validates the input and
 * hands an EditNoticeParam to a reused EditNoticeController that reports back to this fragment. On
 * success the activity finishes with RESULT_OK and the text under "message", and onDestroy
 * detaches both controllers' listeners.
 */
package com.ixvonor.cmssellers.fragment.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.event.NoticeEvent;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.model.NoticeModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.notice.EditNoticeController;
import com.ixvonor.cmssellers.network.controller.notice.GetNoticeController;
import com.ixvonor.cmssellers.param.EditNoticeParam;
import com.ixvonor.cmssellers.param.NoticeParam;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class EditNoticeFragment extends BaseFragment implements UiDisplayListener {

    /**
     * Assigned by the view injector and set back to null by its reset.
     */
    MaterialEditText etNoticeContent;

    /**
     * Holds the "message" argument first and is then replaced by validated input in
     * checkNoticeInput; buildEditParam sends it and handleEditResult returns it to the caller.
     */
    private String noticeContent;
    private GetNoticeController getNoticeController;

    /**
     * Read once in onCreate under "userShopMid" and used as shopId for both the fetch param and
     * the edit param.
     */
    private String shopMid;

    private EditNoticeController editNoticeController;


    /**
     * Raw-typed listener for the notice fetch, so onDataLoaded receives Object and casts it to
     * NoticeModel.
     */
    private UiDisplayListener<NoticeModel> noticeListener = new UiDisplayListener() {
        @Override
        public void onDataLoaded(Object result) {
            handleNoticeModel((NoticeModel)result);
        }

        public void handleNoticeModel(NoticeModel model) {

            if (model != null && model.success && model.info != null) {
                // An empty notice from the server leaves the field untouched and posts no event.
                if (StringHelper.isNotEmpty(model.info.notice)) {
                    etNoticeContent.setText(model.info.notice);
                    final NoticeEvent event = new NoticeEvent();
                    event.notice = model.info.notice;
                    EventBus.getDefault().post(event);
                }
            } else {
                // A failed, null or info-less reply shows the server's own message when it has
                // one, else the generic server error string.
                String message = getString(R.string.server_error);
                if (model != null && StringHelper.isNotEmpty(model.message)) {
                    message = model.message;
                }
                ToastHelper.showError(getActivity(),message);
            }
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {

            if (isNetworkError) {
                ToastHelper.showWarning(getActivity(), getString(R.string.network_not_available));
            } else {

                ToastHelper.showError(getActivity(), getString(R.string.server_error));
            }
        }
    };

    /**
     * The extra goes under "message", the key onActivityCreated reads back to prefill the field.
     */
    public static EditNoticeFragment newInstance(String extra) {
        EditNoticeFragment editNoticeFragment = new EditNoticeFragment();
        Bundle augrments = new Bundle();
        augrments.putString("message", extra);
        editNoticeFragment.setArguments(augrments);
        return editNoticeFragment ;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("EditNoticeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EditNoticeFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopMid = SharedPreferencesHelper.getInstance().getString("userShopMid");
        requestNotice();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_notice;
    }

    /**
     * Returns false and shows a hint when the field is empty; otherwise it stores the text in
     * noticeContent as a side effect that buildEditParam relies on.
     */
    private boolean checkNoticeInput() {
        boolean result = true;
        final String noticeString = StringHelper.getInputText(etNoticeContent);

        if (StringHelper.isEmpty(noticeString)) {

            ToastHelper.showMessage(getActivity(), getString(R.string.tips_input_notice));
            result = false;
        } else {
            this.noticeContent = noticeString;
        }

        return result;
    }

    /**
     * Builds the fetch controller at most once, so repeated calls do nothing; its param uses
     * shopMid, which onCreate reads before calling this.
     */
    private void requestNotice() {
        if (getNoticeController == null) {
            getNoticeController = new GetNoticeController(noticeListener);
            getNoticeController.setNoticeParam(buildNoticeParam());
        }
    }

    private NoticeParam buildNoticeParam() {
        final NoticeParam param = new NoticeParam();
        param.shopId = shopMid;
        return param;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            noticeContent = arguments.getString("message");
            if (StringHelper.isNotEmpty(noticeContent)) {
                etNoticeContent.setText(noticeContent);
            }
        }
    }

    /**
     * Called by the debounced confirm button; the controller is created on first valid commit and
     * reused, and each valid commit gives it a fresh param with the current text.
     */
    void commitNotice() {
        if (checkNoticeInput()) {
            if (editNoticeController == null) {
                editNoticeController = new EditNoticeController(this);
            }
            editNoticeController.setEditNoticeParam(buildEditParam());
        }
    }
    private EditNoticeParam buildEditParam() {
        final EditNoticeParam param = new EditNoticeParam();
        param.content = this.noticeContent;
        param.shopId = shopMid;
        return param;
    }

    /**
     * Success shows a toast, returns the saved text to the calling activity under "message" and
     * closes it; a failure without a message, or a null model, shows nothing.
     */
    public void handleEditResult(DefaultBaseModel model) {
        if (model != null) {
            if (model.success) {
                ToastHelper.showMessageRes(getActivity(), R.string.tips_edit_notice_success);
                final Intent data = new Intent();
                data.putExtra("message", noticeContent);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            } else if (StringHelper.isNotEmpty(model.message)) {
                ToastHelper.showMessage(getActivity(), model.message);
            }
        }
    }

    /**
     * Receives results for the edit controller, which was built with this fragment as listener;
     * the fetch reports to noticeListener instead.
     */
    @Override
    public void onDataLoaded(Object result) {
        handleEditResult((DefaultBaseModel) result);
    }

    @Override
    public void onError(boolean isNetworkError, RetrofitError error) {
        if (isNetworkError) {
            ToastHelper.showWarning(getActivity(), getString(R.string.network_not_available));
        } else {
            ToastHelper.showError(getActivity(), getString(R.string.server_error));
        }
    }

    /**
     * The null checks matter for the edit controller, which exists only after a valid commit.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (editNoticeController != null) {
            editNoticeController.setListener(null);
        }
        if (getNoticeController != null) {
            getNoticeController.setListener(null);
        }
    }
}
