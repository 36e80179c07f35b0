/*
 * Shows one activity's title and content, fetched by id for the current shop, with a bottom button
 * whose label and visibility follow the returned status code. newInstance stores the id in the
 * arguments, onCreate copies it and the shop id into the request parameter, and onViewCreated
 * starts the detail load. The detail listener fills the views and records detailData, statusCode
 * and isBand, which a later button tap reads. The tap either sends an apply request or opens
 * OrganizeSignInfoActivity. onDestroy detaches the listeners from both controllers.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.ActivityDetailModel;
import com.ixvonor.cmssellers.model.DefaultV2BaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.activity.ApplyActivityController;
import com.ixvonor.cmssellers.network.controller.activity.GetActivityDetailController;
import com.ixvonor.cmssellers.param.ActivityIdParam;
import com.ixvonor.cmssellers.ui.OrganizeSignInfoActivity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

public class OrganizeSignDetailFragment extends BaseFragment {
    TextView tvTitle;
    TextView contentView;
    Button submitButton;
    View bottomLayout;
    /**
     * Sent to the info screen as "isBand". It starts true and the detail listener sets it to false
     * for status "4", or for status "2" once enrollEndAt sorts before sysTime; nothing sets it
     * back to true.
     */
    private boolean isBand = true;
    private GetActivityDetailController detailController;
    /**
     * One parameter object per fragment: onCreate fills it and both the detail load and
     * applyActivity read its activity id.
     */
    private ActivityIdParam activityIdParam = new ActivityIdParam();
    /**
     * Stays null until a detail load returns data, so onSubmit ignores taps until then.
     */
    private ActivityDetailModel.ActivityDetailData detailData;
    private String statusCode;
    private ApplyActivityController applyController;

    /**
     * onCreate reads the "id" argument stored here, so the fragment must be created through this
     * method.
     */
    public static OrganizeSignDetailFragment newInstance(String id) {
        OrganizeSignDetailFragment fragment = new OrganizeSignDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_organize_sign_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityIdParam.activityId = getArguments().getString("id");
        // The shop id comes from the stored preference "userShopMid" at creation time.
        activityIdParam.shopId = prefs.getString("userShopMid");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This sets only the starting visibility; a successful detail load later sets the bar
        // visible before applying the status rules.
        if (Utils.hasActivitySignupPermission()) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        loadDetail();
    }

    private void loadDetail() {
        // The controller is created lazily and reused, so onDestroy has one instance whose
        // listener it can clear.
        if (detailController == null) {
            detailController = new GetActivityDetailController(detailListener);
        }
        // Both callbacks of detailListener dismiss this loading dialog.
        ProgressDialogHelper.showDefaultLoading(getActivity());
        detailController.loadActivityDetail(activityIdParam);
    }

    private UiDisplayListener<ActivityDetailModel> detailListener = new UiDisplayListener<ActivityDetailModel>() {
        @Override
        public void onDataLoaded(ActivityDetailModel detailModel) {
            ProgressDialogHelper.dismissCurrent();
            // Failures are reported in three layers: a null model or meta shows the generic server
            // error, a nonzero errno shows meta.msg or that fallback, and errno 0 without result
            // data does the same.
            if (detailModel != null && detailModel.meta != null) {
                if (detailModel.meta.errno == 0) {
                    if (detailModel.result != null && detailModel.result.data != null) {
                        detailData = detailModel.result.data;
                        // An empty content or title leaves the text that the layout already shows.
                        if (StringHelper.isNotEmpty(detailData.content)) {
                            contentView.setText(detailData.content);
                        }
                        if (StringHelper.isNotEmpty(detailData.title)) {
                            tvTitle.setText(detailData.title);
                        }
                        statusCode = detailData.statusCode;
                        // The bar is shown first and then adjusted: status "3" hides it, and
                        // status "4" hides it when enrollGoodsCount is 0 or less. Any other code
                        // keeps it visible with the layout's label.
                        bottomLayout.setVisibility(View.VISIBLE);
                        if ("1".equals(statusCode)) {
                            submitButton.setText(R.string.tips_sign_up);
                        } else if ("2".equals(statusCode)) {
                            submitButton.setText(R.string.tips_sign_info);
                            // enrollment end time is before the server time
                            if (StringHelper.isNotEmpty(detailData.enrollEndAt) && StringHelper.isNotEmpty(detailData.sysTime)) {
                                // String compareTo works character by character, so this follows
                                // time order only when both values share one fixed-width format.
                                // For example, "0930" sorts before "1000", but "930" would sort
                                // after it.
                                if (detailData.enrollEndAt.compareTo(detailData.sysTime) < 0) {
                                    isBand = false;
                                }
                            }
                        } else if ("3".equals(statusCode)) {
                            bottomLayout.setVisibility(View.GONE);
                        } else if ("4".equals(statusCode)) {
                            isBand = false;
                            // When the count is empty, the bar stays visible with its label
                            // unchanged. A count that is not an integer makes parseInt throw
                            // NumberFormatException.
                            if (StringHelper.isNotEmpty(detailData.enrollGoodsCount)) {
                                if (Integer.parseInt(detailData.enrollGoodsCount) <= 0) {
                                    bottomLayout.setVisibility(View.GONE);
                                } else {
                                    submitButton.setText(R.string.tips_sign_info);
                                }
                            }
                        }
                    } else {
                        String defaultMsg = getString(R.string.server_error);
                        String msg = StringHelper.isNotEmpty(detailModel.meta.msg) ? detailModel.meta.msg : defaultMsg;
                        ToastHelper.showToastText(getActivity(), msg);
                    }
                } else {
                    String defaultMsg = getString(R.string.server_error);
                    String msg = StringHelper.isNotEmpty(detailModel.meta.msg) ? detailModel.meta.msg : defaultMsg;
                    ToastHelper.showToastText(getActivity(), msg);
                }
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.server_error);
            }
        }

        @Override
        public void onError(boolean isNetWork, RetrofitError error) {
            // The dialog is closed on both paths, and isNetWork picks a brief network message over
            // the server error text.
            ProgressDialogHelper.dismissCurrent();
            if (isNetWork) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    /**
     * Taps before the detail has loaded do nothing. For status "1" the apply request is sent and
     * the info screen opens only once that request succeeds.
     */
    void onSubmit() {
        if (detailData != null) {
            if (statusCode.equals("1")) {
                applyActivity();
                return;
            }
            // For any status other than "1", the info screen opens right away with the id taken
            // from the loaded detail.
            Intent intent = new Intent(getActivity(), OrganizeSignInfoActivity.class);
            intent.putExtra("id", detailData.activityId);
            intent.putExtra("isBand", isBand);
            intent.putExtra("startDate", Utils.formatTimestamp(detailData.startAt, "yyyy-MM-dd HH:mm"));
            intent.putExtra("endDate", Utils.formatTimestamp(detailData.endAt, "yyyy-MM-dd HH:mm"));
            startActivity(intent);
        }
    }

    private void applyActivity() {
        if (applyController == null) {
            applyController = new ApplyActivityController(applyListener);
        }
        // A fresh parameter object is built, with the shop id read again from preferences; only
        // the activity id is copied from the field.
        ActivityIdParam activityIdParam = new ActivityIdParam();
        activityIdParam.activityId = this.activityIdParam.activityId;
        activityIdParam.shopId = prefs.getString("userShopMid");
        // Unlike the detail load, this request shows no loading dialog.
        applyController.applyActivity2(activityIdParam);
    }

    private UiDisplayListener<DefaultV2BaseModel> applyListener = new UiDisplayListener<DefaultV2BaseModel>() {
        @Override
        public void onDataLoaded(DefaultV2BaseModel model) {
            // On success the info screen opens with the same extras as onSubmit. detailData is
            // non-null here because applyActivity is only reached from onSubmit after that check.
            if (model != null && model.meta != null && model.meta.errno == 0) {
                Intent intent = new Intent(getActivity(), OrganizeSignInfoActivity.class);
                // The id here comes from the fragment arguments, not from detailData.activityId as
                // in onSubmit.
                intent.putExtra("id", activityIdParam.activityId);
                intent.putExtra("isBand", isBand);
                intent.putExtra("startDate", Utils.formatTimestamp(detailData.startAt, "yyyy-MM-dd HH:mm"));
                intent.putExtra("endDate", Utils.formatTimestamp(detailData.endAt, "yyyy-MM-dd HH:mm"));
                startActivity(intent);
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.server_error);
            }
        }

        @Override
        public void onError(boolean isNetWork, RetrofitError error) {
            if (isNetWork) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (detailController != null) {
            // Only controllers that were actually created are detached; either one is null if its
            // request never ran.
            detailController.setListener(null);
        }
        if (applyController != null) {
            applyController.setListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for analytics starts here and ends in onPause under the same TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
