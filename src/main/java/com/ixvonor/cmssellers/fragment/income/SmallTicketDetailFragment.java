/*
 * Shows an order's receipt-ticket review status with its pictures and lets the seller submit
 * pictures for review. After the view is created it fetches the ticket detail and fills the status
 * text, refuse reason, picture view and button row from the response. On submit, if any picture is
 * a local path, it fetches upload settings, uploads pictures one at a time, and then sends the
 * ordered remote URLs to the update request. If every picture is already a web URL it sends them
 * straight away. These steps share orderNo, uploadIndex, uploadedPictureList, currentUploadPath
 * and a single progressDialog that each step shows and the final handler or an error dismisses.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.model.GetTicketDetailModel;
import com.ixvonor.cmssellers.model.GetYunKeyModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.GetYunKeyController;
import com.ixvonor.cmssellers.network.controller.order.GetTicketDetailController;
import com.ixvonor.cmssellers.network.controller.order.UpdateTicketController;
import com.ixvonor.cmssellers.param.OrderNoParam;
import com.ixvonor.cmssellers.param.SmallTicketParam;
import com.ixvonor.cmssellers.param.UpFile2UpYunParam;
import com.ixvonor.cmssellers.ui.OrderManageActivity;
import com.ixvonor.cmssellers.upload.UploadFileHelper;
import com.ixvonor.cmssellers.utils.ImageHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.UploadFile2UpYun;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.view.ChoosePictureUpView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import retrofit.RetrofitError;

/**
 * 描述：小票详情
 */
public class SmallTicketDetailFragment extends BaseFragment {

    TextView tvTicketStatus;

    TextView tvTicketFail;

    /**
     * Made visible only when the loaded status is 3.
     */
    View llTicketFail;

    /**
     * Hidden for status 2 and shown for every other status after the detail loads.
     */
    View llBtn;

    /**
     * Holds pictures as strings, each either a web URL or a local file path; submit,
     * hasLocalPictures and uploadNextPicture all read its list by index.
     */
    ChoosePictureUpView choosePictureView;

    /**
     * Stays 0 until a response carries a non-empty status string.
     */
    private int ticketStatus; // 0-未上传 1-未审核  2-审核通过 3-审核不通过

    /**
     * Read from the "id" argument and used in every request parameter and in the upload save path.
     */
    private String orderNo;

    private GetTicketDetailController getTicketDetailController;

    /**
     * On failure the loading dialog is dismissed and a network or generic message is shown,
     * depending on isNetWorkError.
     */
    private UiDisplayListener<GetTicketDetailModel> ticketDetailListener = new UiDisplayListener<GetTicketDetailModel>() {

        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {
            progressDialog.dismiss();
            String errorMessage = isNetWorkError ? getString(R.string.network_not_available) : getString(R.string.tip_get_data_fail);
            ToastHelper.showToastText(getActivity(), errorMessage);
        }

        @Override
        public void onDataLoaded(GetTicketDetailModel ticketDetailModel) {
            handleTicketDetail(ticketDetailModel);
        }
    };

    /**
     * Applies a detail response to the views. A null model or success=false shows a toast, and a
     * null info returns with the views unchanged. Either way the dialog is already dismissed.
     */
    private void handleTicketDetail(GetTicketDetailModel ticketDetailModel) {
        progressDialog.dismiss();
        if (ticketDetailModel == null || !ticketDetailModel.success) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_get_small_ticket_info_fail));
            return;
        }
        if (ticketDetailModel.info == null) {
            return;
        }
        if (StringHelper.isNotEmpty(ticketDetailModel.info.ticketStatus)) {
            // A non-numeric status string makes Integer.parseInt throw NumberFormatException here.
            ticketStatus = Integer.parseInt(ticketDetailModel.info.ticketStatus);
        }
        if (ticketStatus == 3) {
            llTicketFail.setVisibility(View.VISIBLE);
        }
        if (StringHelper.isNotEmpty(ticketDetailModel.info.refuseReason)) {
            tvTicketFail.setText(ticketDetailModel.info.refuseReason);
        }

        // Codes outside 0..3 give null, so the existing status text is left as is.
        String status = getTicketStatusText(ticketStatus);
        if (StringHelper.isNotEmpty(status)) {
            tvTicketStatus.setText(status);
        }

        if (ticketDetailModel.info.ticketPicList != null && ticketDetailModel.info.ticketPicList.length > 0) {
            List<String> picList = Arrays.asList(ticketDetailModel.info.ticketPicList);
            // For an approved ticket the picture view gets setIsDelete(false) and a maximum equal
            // to the returned count; for example, 3 URLs give setMaxPic(3).
            if (ticketStatus == 2) {
                choosePictureView.setIsDelete(false);
                choosePictureView.setMaxPic(picList.size());
            }
            // Arrays.asList is fixed-size, so the array is copied into an ArrayList that supports
            // add and remove.
            choosePictureView.setPictures(new ArrayList<>(picList));
        }
        if (ticketStatus == 2) {
            llBtn.setVisibility(View.GONE);
        } else {
            llBtn.setVisibility(View.VISIBLE);
        }
    }

    private GetYunKeyController getYunKeyController;

    private UiDisplayListener<GetYunKeyModel> yunKeyListener = new UiDisplayListener<GetYunKeyModel>() {

        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {
            progressDialog.dismiss();
            String errorMessage = isNetWorkError ? getString(R.string.network_not_available) : getString(R.string.tip_get_data_fail);
            ToastHelper.showToastText(getActivity(), errorMessage);
        }

        @Override
        public void onDataLoaded(GetYunKeyModel getYunKeyModel) {
            handleYunKey(getYunKeyModel);
        }

    };

    /**
     * On failure it dismisses the dialog and shows the server message if there is one. On success
     * only non-empty fields overwrite the stored upload settings, and the dialog stays up while
     * startUpload runs.
     */
    private void handleYunKey(GetYunKeyModel getYunKeyModel) {
        if (getYunKeyModel == null || !getYunKeyModel.success) {
            progressDialog.dismiss();
            if (getYunKeyModel != null && StringHelper.isNotEmpty(getYunKeyModel.message)) {
                ToastHelper.showToastText(getActivity(), getYunKeyModel.message);
            }
            return;
        }
        if (getYunKeyModel.info != null) {
            if (StringHelper.isNotEmpty(getYunKeyModel.info.yunBaseUrl)) {
                yunBaseUrl = getYunKeyModel.info.yunBaseUrl;
            }
            if (StringHelper.isNotEmpty(getYunKeyModel.info.yunBucketName)) {
                yunBucketName = getYunKeyModel.info.yunBucketName;
            }
            if (StringHelper.isNotEmpty(getYunKeyModel.info.yunFileKey)) {
                yunFileKey = getYunKeyModel.info.yunFileKey;
            }
            startUpload();
        } else {
            progressDialog.dismiss();
            ToastHelper.showToastRes(getActivity(), R.string.upload_yun_fail);
        }

    }

    /**
     * Upload settings start empty and are filled in by handleYunKey before any upload runs.
     */
    private String yunBaseUrl = "";
    private String yunFileKey = "";
    private String yunBucketName = "";
    /**
     * The success callback ignores imgPath and builds the remote URL from currentUploadPath and
     * the bucket name. This works only because uploads run one at a time. Each success appends the
     * URL, advances uploadIndex and chains to the next picture, while a failure dismisses the
     * dialog and stops the chain.
     */
    private UploadFile2UpYun uploadFile2UpYun = new UploadFile2UpYun(new UploadFileHelper.OnUploadPictureListener() {
        @Override
        public void onPictureUploaded(boolean success, String imgPath) {
            if (success) {
                currentUploadPath = String.format("http://%1$s.b0.upaiyun.com/", yunBucketName) + currentUploadPath;
                uploadedPictureList.add(currentUploadPath);
                uploadIndex++;
                uploadNextPicture();
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastHelper.showToastRes(getActivity(), R.string.upload_yun_fail);
            }
        }

        @Override
        public void onProgress(long current, long max) {
            // Percent is current/max scaled to 100 and truncated; for example, current 512 and max
            // 2048 give 0.25 × 100 = 25, shown as "…25%".
            String message = getString(R.string.upload_head_img_message) + (int) ((1.0f * current / max * 1.0f) * 100) + "%";
            progressDialog.setMessage(message);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    });

    /**
     * Position in choosePictureView's list of the picture now being processed; startUpload resets
     * it to 0.
     */
    private int uploadIndex = 0;

    /**
     * Remote URLs collected in the same order as the picture view, web URLs copied as they are;
     * updateTicket(true) joins this list.
     */
    private ArrayList<String> uploadedPictureList;

    /**
     * 当前上传文件的路径
     */
    private String currentUploadPath;

    /**
     * One dialog shared by the detail, upload-settings, upload and update steps.
     */
    private ProgressDialog progressDialog;

    /**
     * The order number is stored under "id", and onCreate reads it back from the arguments.
     */
    public static SmallTicketDetailFragment newInstance(String orderNo) {
        Bundle args = new Bundle();
        args.putString("id", orderNo);
        SmallTicketDetailFragment smallTicketDetailFragment = new SmallTicketDetailFragment();
        smallTicketDetailFragment.setArguments(args);
        return smallTicketDetailFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_small_ticket_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is created here because requestTicketDetail in onViewCreated shows it right
        // away.
        initProgressDialog();
        orderNo = getArguments().getString("id");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Controllers are created lazily, so each one is null-checked before its listener is
        // cleared.
        if (getTicketDetailController != null) {
            getTicketDetailController.setListener(null);
        }
        if (updateTicketController != null) {
            updateTicketController.setListener(null);
        }
        if (getYunKeyController != null) {
            getYunKeyController.setListener(null);
        }
        if (uploadFile2UpYun != null) {
            uploadFile2UpYun.destroy();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The detail request starts only once the view exists, because its handler writes into the
        // injected views.
        choosePictureView.cropOnPick = false;
        requestTicketDetail();
    }

    private void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminateDrawable(new CircularProgressDrawable.Builder(getActivity())
                    .colors(getActivity().getResources().getIntArray(R.array.plus_colors))
                    .sweepSpeed(1f).strokeWidth(4f)
                    .style(CircularProgressDrawable.Style.ROUNDED)
                    .build());
            // Touching outside closes the dialog but does not stop the request in progress.
            progressDialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the picture view, so results of pickers it started reach it.
        choosePictureView.onActivityResult(requestCode, resultCode, data);
    }

    private void requestTicketDetail() {
        if (getTicketDetailController == null) {
            getTicketDetailController = new GetTicketDetailController(ticketDetailListener);
        }
        OrderNoParam orderNoParam = new OrderNoParam();
        orderNoParam.orderNo = orderNo;
        getTicketDetailController.setOrderNoParam(orderNoParam);
        progressDialog.setMessage(getString(R.string.tips_loading));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        getTicketDetailController.execute();
    }

    /**
     * Maps status codes 0..3 to display text and returns null for any other code.
     */
    public static String getTicketStatusText(int status) {
        String str = null;
        if (status == 0) {
            str = "小票未上传";
        } else if (status == 1) {
            str = "待审核";
        } else if (status == 2) {
            str = "审核通过";
        } else if (status == 3) {
            str = "审核不通过";
        }
        return str;
    }

    /**
     * Same mapping as getTicketStatusText, except that every code but 2 gets a "(修改)" prefix;
     * other codes give null.
     */
    public static String getTicketStatusEditText(int status) {
        String str = null;
        if (status == 0) {
            str = "(修改)小票未上传";
        } else if (status == 1) {
            str = "(修改)待审核";
        } else if (status == 2) {
            str = "审核通过";
        } else if (status == 3) {
            str = "(修改)审核不通过";
        }
        return str;
    }

    /**
     * Runs from the debounced submit button. It needs at least one picture, and then picks the
     * upload path or the direct update depending on whether any entry is local.
     */
    void submit() {
        if (choosePictureView.getPictures().size() > 0) {
            if (hasLocalPictures()) {
                requestYunKey();
            } else {
                updateTicket(false);
            }
        } else {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_min_pic));
        }
    }

    /**
     * Stops at the first entry that is not a web URL; for example, [URL, local path] returns true
     * at index 1.
     */
    private boolean hasLocalPictures() {
        boolean hasLocalPictures = false;
        for (int i = 0; i < choosePictureView.getPictures().size(); i++) {
            String picture = choosePictureView.getPictures().get(i);
            if (!ImageHelper.isWebUrl(picture)) {
                hasLocalPictures = true;
                break;
            }
        }
        return hasLocalPictures;
    }

    /**
     * Upload settings are fetched again on every submit with local pictures, before any upload
     * starts.
     */
    private void requestYunKey() {
        if (getYunKeyController == null) {
            getYunKeyController = new GetYunKeyController(yunKeyListener);
        }
        progressDialog.setMessage(getString(R.string.tips_loading));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        getYunKeyController.execute();
    }


    private void startUpload() {
        if (uploadedPictureList == null) {
            uploadedPictureList = new ArrayList<>();
        }
        // Clearing the list and index means a submit retried after a failed upload starts again
        // from the first picture.
        uploadedPictureList.clear();
        uploadIndex = 0;
        uploadNextPicture();
    }

    /**
     * Walks the pictures from uploadIndex onward. Web URLs are copied and skipped by recursion. A
     * local path starts one upload under "/smallTicket/<orderNo>/<random UUID>.jpg", and the
     * upload callback continues the walk. For example, [URL1, local, URL2] copies URL1, uploads
     * the local file, appends its URL on success, copies URL2, then calls updateTicket(true) with
     * three entries in their original order.
     */
    private void uploadNextPicture() {
        if (uploadIndex < choosePictureView.getPictures().size()) {
            String imgPath = choosePictureView.getPictures().get(uploadIndex);
            if (ImageHelper.isWebUrl(imgPath)) {
                uploadedPictureList.add(imgPath);
                uploadIndex++;
                uploadNextPicture();
                return;
            }
            UpFile2UpYunParam up = new UpFile2UpYunParam();
            up.bucket = yunBucketName;
            up.formApiSecret = yunFileKey;
            up.localFilePath = choosePictureView.getPictures().get(uploadIndex);
            UUID uuid = UUID.randomUUID();
            currentUploadPath = "/smallTicket/" + orderNo + "/" + uuid.toString() + ".jpg";
            up.savePath = currentUploadPath;
            uploadFile2UpYun.upload(up);
        } else {
            updateTicket(true);
        }
    }

    private UpdateTicketController updateTicketController;

    private UiDisplayListener<DefaultBaseModel> updateTicketListener = new UiDisplayListener<DefaultBaseModel>() {

        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {
            progressDialog.dismiss();
            String errorMessage = isNetWorkError ? getString(R.string.network_not_available) : getString(R.string.tip_get_data_fail);
            ToastHelper.showToastText(getActivity(), errorMessage);
        }

        @Override
        public void onDataLoaded(DefaultBaseModel updateTicketModel) {
            handleUpdateTicket(updateTicketModel);
        }
    };

    /**
     * On success it posts OrderManageActivity.EVENT_REFRESH and shows a dialog that cannot be
     * cancelled, so the only way out is the positive button, which finishes the host activity.
     * Otherwise a failure toast is shown.
     */
    private void handleUpdateTicket(DefaultBaseModel updateTicketModel) {
        progressDialog.dismiss();
        if (updateTicketModel != null && updateTicketModel.success) {
            EventBus.getDefault().post(OrderManageActivity.EVENT_REFRESH);
            String info = getString(R.string.tips_small_ticket_up_success);
            new MaterialDialog.Builder(getActivity())
                    .title(getString(R.string.app_name))
                    .content(info)
                    .positiveText(getString(R.string.tips_sure))
                    .cancelable(false)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            getActivity().finish();
                        }
                    }).show();

        } else {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_small_ticket_up_fail));
        }
    }

    private void updateTicket(boolean isAfterUpload) {
        if (updateTicketController == null) {
            updateTicketController = new UpdateTicketController(updateTicketListener);
        }
        SmallTicketParam ticketParam = new SmallTicketParam();
        ticketParam.orderNo = orderNo;
        if (!isAfterUpload) {
            ticketParam.ticketPicList = Utils.joinWithSeparator(choosePictureView.getPictures(), ";");
        } else {
            ticketParam.ticketPicList = Utils.joinWithSeparator(uploadedPictureList, ";");
        }
        updateTicketController.ticketParam = ticketParam;
        progressDialog.setMessage(getString(R.string.tips_loading));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        updateTicketController.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause record time on this screen under TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
