/*
 * Edits an existing shop notice or creates a new one from a form that holds text, an optional
 * start and end date, and up to three pictures. The submit action calls validateAndSubmit, then
 * checkDatesAndSubmit, then either submitNotice directly or fetchYunKeyThenUpload. The key
 * response from fetchYunKeyThenUpload starts uploadNextPicture, which walks the chosen pictures
 * one at a time; the uploader callback advances uploadIndex, and submitNotice runs once the list
 * is exhausted. uploadedPicList, uploadIndex and uploadPath are shared across these steps, and one
 * progress dialog stays up until a result or an error dismisses it. On success the notice list is
 * notified and the host activity finishes.
 */
package com.ixvonor.cmssellers.fragment.notice;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateChangedListener;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.RecyclerViewListener;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.model.GetShopNoticeListModel;
import com.ixvonor.cmssellers.model.GetYunKeyModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.GetYunKeyController;
import com.ixvonor.cmssellers.network.controller.notice.EditNotice2Controller;
import com.ixvonor.cmssellers.param.EditNotice2Param;
import com.ixvonor.cmssellers.param.UpFile2UpYunParam;
import com.ixvonor.cmssellers.ui.NoticeListActivity;
import com.ixvonor.cmssellers.upload.UploadFileHelper;
import com.ixvonor.cmssellers.utils.CheckInputContent;
import com.ixvonor.cmssellers.utils.ImageHelper;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.UploadFile2UpYun;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.view.ChoosePictureUpView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import retrofit.RetrofitError;

public class EditNotice2Fragment extends BaseFragment {
    /**
     * Assigned by the generated injector, so these fields must not be private.
     */
    MaterialEditText contentEditText;
    TextView startTimeView;
    TextView endTimeView;
    ChoosePictureUpView choosePictureView;
    View startDateLayout;
    View endDateLayout;
    TextView notifyUpView;
    private EditNotice2Controller editNoticeController;
    private ProgressDialog progressDialog;
    private PopupWindow popupWindow;
    private String shopMid;
    /**
     * Stays null for a new notice, and also when isBand is true, so submitNotice then sends no id.
     */
    private String noticeId;
    /**
     * Dates held as yyyy-MM-dd strings, or empty when unset; the picker, the default-month path
     * and fillNoticeData all write this format.
     */
    private String beginTime;
    private String endTime;
    /**
     * Day picked in the open calendar dialog. It is reset to today whenever a picker opens and is
     * copied to beginTime or endTime only on confirm.
     */
    private String selectedDate;
    private boolean isBand = false;

    //picker dialog
    //0 start date 、1 end date
    private int pickingDateType = 0;
    /**
     * Remote links in the same order as the chosen pictures, rebuilt from empty on each upload
     * pass and sent as the notice's picture list. It stays null until the first pass, so a first
     * submit with no pictures sends a null list.
     */
    private ArrayList<String> uploadedPicList;
    /**
     * Position in choosePictureView.getPictures() of the picture being handled. uploadNextPicture
     * advances it for web links; the uploader callback advances it for finished uploads.
     */
    private int uploadIndex = 0;
    /**
     * Save path of the upload in flight. It is regenerated for each picture and turned into a full
     * link when that upload reports success.
     */
    private String uploadPath;
    private GetShopNoticeListModel.GetShopNoticeListData noticeData;

    /**
     * Both values go into the argument bundle so onCreate can read them back after the fragment is
     * recreated.
     */
    public static EditNotice2Fragment newInstance(GetShopNoticeListModel.GetShopNoticeListData data, boolean isBand) {
        EditNotice2Fragment f = new EditNotice2Fragment();
        Bundle b = new Bundle();
        b.putParcelable("data", data);
        b.putBoolean("isBand", isBand);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_notice2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the submit item never appears.
        setHasOptionsMenu(true);
        noticeData = getArguments().getParcelable("data");
        isBand = getArguments().getBoolean("isBand");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the listeners keeps a late key or submit response from reaching this destroyed
        // fragment.
        if (yunKeyController != null) {
            yunKeyController.setListener(null);
        }
        if (editNoticeController != null) {
            editNoticeController.setListener(null);
        }
        if (upYunUploader != null) {
            upYunUploader.destroy();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items the host activity inflated, leaving only the submit action.
        menu.clear();
        inflater.inflate(R.menu.menu_edit_notice_submit, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = false;
        if (item.getItemId() == R.id.action_submit) {
            validateAndSubmit();
            res = true;
        } else {
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        choosePictureView.setMaxPic(3);
        choosePictureView.setDataChangeListener(new RecyclerViewListener() {
            @Override
            public void onCountChanged(int size) {
                // The hint is visible only while no picture is chosen.
                if (size > 0) {
                    notifyUpView.setVisibility(View.GONE);
                } else {
                    notifyUpView.setVisibility(View.VISIBLE);
                }
            }
        });

        progressDialog = new ProgressDialog(getActivity());
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable
                .Builder(getActivity())
                .colors(getActivity().getResources().getIntArray(R.array.plus_colors))
                .sweepSpeed(1f)
                .strokeWidth(4f)
                .style(CircularProgressDrawable.Style.ROUNDED).build();
        progressDialog.setIndeterminateDrawable(circularProgressDrawable);
        // Touches outside the dialog do not close it. A background upload can therefore only end
        // through its own callbacks or a dismissal made by code.
        progressDialog.setCanceledOnTouchOutside(false);
        // Every dismissal destroys the uploader, including the one after a submit result or a
        // failed upload.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (upYunUploader != null) {
                    upYunUploader.destroy();
                }
            }
        });
        // Example: with a 1080 px screen and dip2px(8) returning 24, pw = (1080 - 48) / 4 - 48 =
        // 258 - 48 = 210 using integer division. The hint's left margin below is then 210 * 1.2 =
        // 252 px.
        int pw = (Utils.getScreenWidth(getActivity()) - Utils.dip2px(getActivity(), 8) * 2) / 4 - Utils.dip2px(getActivity(), 8) * 2;
        FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) notifyUpView.getLayoutParams();
        para.setMargins((int) (pw * 1.2f), para.topMargin, para.rightMargin, para.bottomMargin);
        notifyUpView.setLayoutParams(para);
        fillNoticeData();
        // The guide appears once. The flag is cleared inside the delayed runnable just before the
        // popup opens, so later visits skip it even if it is closed at once.
        if (SharedPreferencesHelper.getInstance().getBoolean("isFirstEditNotice", true)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedPreferencesHelper.getInstance().putBoolean("isFirstEditNotice", false);
                    showGuideView();
                }
            }, 200);
        }
    }

    private void showGuideView() {
        // Shows a full-screen guide popup. A touch on the image or the background closes it, and
        // the dismiss listener then sets popupWindow back to null.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.include_show_case_view, null, false);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_show_case);
        Picasso.with(getActivity()).load(R.drawable.ic_show_case_view_picture_move1).into(imageView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.setMargins(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 160), Utils.dip2px(getActivity(), 8), 0);
        imageView.setLayoutParams(layoutParams);
        LinearLayout bgLayout = (LinearLayout) contentView.findViewById(R.id.ll_bg);
        bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Fully transparent background, so only the inflated guide layout is visible over the
        // screen.
        ColorDrawable cd = new ColorDrawable(0x0000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
            }
        });
        popupWindow.update();
        View view = getView();
        // getView() serves only as the anchor whose window the popup attaches to; the popup is
        // centred with no offset.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * For an existing notice, copies its content, dates and pictures into the form. shopMid is
     * read from preferences in every case, and the date labels are refreshed last to show either
     * the loaded dates or the prompt.
     */
    private void fillNoticeData() {
        if (noticeData != null) {
            if (StringHelper.isNotEmpty(noticeData.content)) {
                contentEditText.setText(noticeData.content);
            }
            // Keeps the first ten characters, the length of a yyyy-MM-dd date, so anything after
            // the date is dropped. Both values must be non-null and at least ten characters long,
            // or this line throws.
            beginTime = noticeData.beginTime.substring(0, 10);
            endTime = noticeData.endTime.substring(0, 10);
            if (noticeData.picList != null && noticeData.picList.size() > 0) {
                choosePictureView.setPictures(noticeData.picList);
            }
            if (!isBand) noticeId = noticeData.id;
        }
        shopMid = prefs.getString("userShopMid");
        refreshDateViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the picture view unfiltered.
        choosePictureView.onActivityResult(requestCode, resultCode, data);
    }

    private void submitOrUploadPictures() {
        // Runs the upload pass whenever any picture is chosen, even if every one is already a web
        // link, because uploadNextPicture is what copies links into uploadedPicList.
        if (choosePictureView.getPictures().size() > 0) {
            fetchYunKeyThenUpload();
        } else {
            // Links from an earlier upload pass are dropped, as no picture is chosen now.
            if (uploadedPicList != null) {
                uploadedPicList.clear();
            }
            submitNotice();
        }
    }

    private void validateAndSubmit() {
        // Checks run in order: empty text, then expressions, then dates. The first failure shows a
        // toast and stops the submit.
        String content = StringHelper.getEditTextString(contentEditText);
        if (StringHelper.isEmpty(content)) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_notice_content));
            return;
        }
        if (CheckInputContent.containsExpression(content)) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.forbid_input_expression);
            return;
        }
        checkDatesAndSubmit();
    }

    private void checkDatesAndSubmit() {
        // Dates are compared and defaulted as yyyy-MM-dd strings, the same format the picker
        // writes.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final Date today = new Date();
        final String todayStr = sdf.format(today);
        // A default is offered only when both dates are empty. If only one is set, the other still
        // goes through the isValidDate checks below.
        if (StringHelper.isEmpty(beginTime) && StringHelper.isEmpty(endTime)) {
            new MaterialDialog.Builder(getActivity()).content("由于您发布的公告未设置起始日期,系统将默认设为发布一个月").title("发布公告")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            beginTime = todayStr;
                            // Date.setMonth rolls a December date into January of the next year. A
                            // day the target month lacks overflows: the 31st moved into a 30-day
                            // month lands on the 1st of the month after.
                            today.setMonth((today.getMonth() + 1));
                            endTime = sdf.format(today);
                            refreshDateViews();
                            // Submission continues only from the positive button. The negative
                            // button just closes the dialog so the user can set the dates.
                            submitOrUploadPictures();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                        }
                    }).negativeText("返回设置").positiveText("没问题").show();
        } else {
            if (!StringHelper.isValidDate(beginTime)) {
                ToastHelper.showToastText(getActivity(), getString(R.string.tips_choose_start_date));
                return;
            }
            if (!StringHelper.isValidDate(endTime)) {
                ToastHelper.showToastText(getActivity(), getString(R.string.tips_choose_end_date));
                return;
            }
            // Comparing zero-padded yyyy-MM-dd strings orders them like the dates themselves, for
            // example month 09 before 10. Equal dates pass, which allows a one-day notice.
            if (beginTime.compareToIgnoreCase(endTime) > 0) {
                ToastHelper.showToastText(getActivity(), getString(R.string.tips_end_big_start_date));
                return;
            }
            submitOrUploadPictures();
        }
    }

    /**
     * Receives the result of the request started in submitNotice. Each path dismisses the progress
     * dialog first, and that dismissal also destroys the uploader through the dialog's dismiss
     * listener.
     */
    private UiDisplayListener<DefaultBaseModel> submitListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel defaultBaseModel) {
            handleSubmitResult(defaultBaseModel);
        }

        public void handleSubmitResult(DefaultBaseModel model) {
            progressDialog.dismiss();
            if (model != null && model.success) {
                String sussesStr = getString(R.string.tips_notice_create_success);
                if (StringHelper.isNotEmpty(model.message)) {
                    sussesStr = model.message;
                }
                // Posts the change on the default EventBus before finishing the activity, so the
                // notice list can reload.
                NoticeListActivity.notifyNoticeChanged(EventBus.getDefault());
                getActivity().finish();
            } else {
                // Falls back to the generic failure text when the model is null or carries no
                // message.
                String errorStr = getString(R.string.tips_notice_create_fail);
                if (model != null && StringHelper.isNotEmpty(model.message)) {
                    errorStr = model.message;
                }
                ToastHelper.showToastText(getActivity(), errorStr);
            }
        }

        @Override
        public void onError(boolean isNetworkUnavaiable, RetrofitError retrofitError) {
            progressDialog.dismiss();
            String errorTips = getString(R.string.network_not_available);
            // isNetworkUnavaiable chooses between the no-network text and the generic
            // fetch-failure text.
            if (!isNetworkUnavaiable) {
                errorTips = getString(R.string.tip_get_data_fail);
            }
            ToastHelper.showToastText(getActivity(), errorTips);
        }
    };

    private void submitNotice() {
        // The controller is created once and reused, and its results always arrive in
        // submitListener.
        if (editNoticeController == null) {
            editNoticeController = new EditNotice2Controller(submitListener);
        }
        EditNotice2Param editParam = new EditNotice2Param();
        // id is null for a new notice, and picList is null if no upload pass has run yet.
        editParam.id = noticeId;
        editParam.shopMId = shopMid;
        editParam.content = StringHelper.getEditTextString(contentEditText);
        editParam.beginAt = beginTime;
        editParam.endAt = endTime;
        editParam.picList = uploadedPicList;
        progressDialog.setMessage(getString(R.string.loading_message));
        // The dialog may still be up from the upload pass, so it is shown only when hidden.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        editNoticeController.setEditNotice2Param(editParam);
    }

    void chooseStartDate() {
        // Both rows stay disabled while a picker is open, so a tap on the other row cannot stack a
        // second dialog. The dismiss listener re-enables them however the dialog closes.
        setDateButtonsEnabled(false);
        // onPositive reads this to decide which date the pick replaces.
        pickingDateType = 0;
        showDatePicker(R.string.tips_start_time);
    }

    void chooseEndDate() {
        setDateButtonsEnabled(false);
        pickingDateType = 1;
        showDatePicker(R.string.tips_end_time);
    }

    private void setDateButtonsEnabled(boolean enabled) {
        startDateLayout.setEnabled(enabled);
        endDateLayout.setEnabled(enabled);
    }

    private void showDatePicker(int strId) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.include_date_new_view, null, false);
        MaterialCalendarView materialCalendarView = (MaterialCalendarView) contentView.findViewById(R.id.calendarView);
        // Resetting to today each time means that confirming without touching the calendar stores
        // today's date, not an earlier pick.
        Date today = new Date(System.currentTimeMillis());
        selectedDate = sdf.format(today);
        materialCalendarView.setSelectedDate(today);
        materialCalendarView.setOnDateChangedListener(new OnDateChangedListener() {
            @Override
            public void onDateChanged(MaterialCalendarView widget, CalendarDay date) {
                selectedDate = sdf.format(date.getDate());
            }
        });

        new MaterialDialog.Builder(getActivity()).title(strId).customView(contentView, false)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setDateButtonsEnabled(true);
                    }
                }).callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                // Any other pickingDateType value leaves both dates unchanged.
                switch (pickingDateType) {
                    case 0:
                        beginTime = selectedDate;
                        refreshDateViews();
                        break;
                    case 1:
                        endTime = selectedDate;
                        refreshDateViews();
                        break;
                }
                super.onPositive(dialog);
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
            }
        }).negativeText(R.string.cancel).positiveText(R.string.confirm)
                .show();
    }

    private void refreshDateViews() {
        // Unset dates show the set prompt in the accent colour; set dates show their value in the
        // normal text colour.
        int greenColor = getResources().getColor(R.color.accent);
        int blackColor = getResources().getColor(R.color.normal_text);
        if (StringHelper.isEmpty(beginTime)) {
            startTimeView.setText(getString(R.string.set));
            startTimeView.setTextColor(greenColor);
        } else {
            startTimeView.setText(beginTime);
            startTimeView.setTextColor(blackColor);
        }

        if (StringHelper.isEmpty(endTime)) {
            endTimeView.setText(getString(R.string.set));
            endTimeView.setTextColor(greenColor);
        } else {
            endTimeView.setText(endTime);
            endTimeView.setTextColor(blackColor);
        }
    }

    /**
     * Upload credentials start empty. A response overwrites a field only when it carries a
     * non-empty value, so a value from an earlier response survives a later one that omits it.
     */
    private GetYunKeyController yunKeyController;
    private String yunBaseUrl = "";
    private String yunFormApiSecret = "";
    private String yunBucketName = "";

    /**
     * Every submit with pictures requests the key again before uploading; the response arrives in
     * yunKeyListener.
     */
    private void fetchYunKeyThenUpload() {
        if (yunKeyController == null) {
            yunKeyController = new GetYunKeyController(yunKeyListener);
        }
        progressDialog.setMessage(getString(R.string.loading_message));
        progressDialog.show();
        yunKeyController.execute();
    }

    /**
     * Created with the fragment and shared by every upload. Its callback drives the pass one
     * picture at a time.
     */
    private UploadFile2UpYun upYunUploader = new UploadFile2UpYun(new UploadFileHelper.OnUploadPictureListener() {
        @Override
        public void onProgress(long current, long total) {
            // Example: 512 of 2048 bytes gives a rate of 0.25 and 25%. The cast truncates, so 999
            // of 1000 shows 99%.
            float rate = current * 1.0f / total * 1.0f;
            int percent = (int) (rate * 100);
            String message = getString(R.string.upload_head_img_message) + percent + "%";
            progressDialog.setMessage(message);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onPictureUploaded(boolean result, String url) {
            if (result) {
                // Builds the stored link from the bucket name and the save path chosen in
                // uploadNextPicture.
                uploadPath = String.format("http://%1$s.b0.upaiyun.com/", yunBucketName) + uploadPath;
                uploadedPicList.add(uploadPath);
                uploadIndex++;
                // Advancing here and calling uploadNextPicture again is what continues the pass;
                // there is no loop.
                uploadNextPicture();
            } else {
                // A failed upload ends the pass and nothing is submitted. The links gathered so
                // far stay in uploadedPicList until the next pass clears them.
                progressDialog.dismiss();
                // The callback can arrive after the fragment has left its activity, so the toast
                // is skipped in that case.
                if (getActivity() != null) {
                    ToastHelper.showToastRes(getActivity(), R.string.upload_yun_fail);
                }
            }
        }
    });

    private UiDisplayListener<GetYunKeyModel> yunKeyListener = new UiDisplayListener<GetYunKeyModel>() {
        @Override
        public void onDataLoaded(GetYunKeyModel model) {
            handleYunKey(model);
        }

        public void handleYunKey(GetYunKeyModel model) {
            // A successful response without info counts as an upload failure. An unsuccessful
            // response shows its message only when it has one; otherwise the dialog just closes.
            if (model != null && model.success) {
                if (model.info != null) {
                    if (StringHelper.isNotEmpty(model.info.yunBaseUrl)) {
                        yunBaseUrl = model.info.yunBaseUrl;
                    }
                    if (StringHelper.isNotEmpty(model.info.yunBucketName)) {
                        yunBucketName = model.info.yunBucketName;
                    }
                    if (StringHelper.isNotEmpty(model.info.yunFileKey)) {
                        yunFormApiSecret = model.info.yunFileKey;
                    }
                    prepareUploadPictures();
                } else {
                    progressDialog.dismiss();
                    ToastHelper.showToastRes(getActivity(), R.string.upload_yun_fail);
                }
            } else {
                progressDialog.dismiss();
                if (model != null && StringHelper.isNotEmpty(model.message)) {
                    ToastHelper.showToastText(getActivity(), model.message);
                }
            }
        }

        @Override
        public void onError(boolean isNetworkUnavaiable, RetrofitError retrofitError) {
            progressDialog.dismiss();
            String errorTips = getString(R.string.network_not_available);
            if (!isNetworkUnavaiable) {
                errorTips = getString(R.string.tip_get_data_fail);
            }
            ToastHelper.showToastText(getActivity(), errorTips);
        }
    };

    /**
     * Each pass starts from an empty list at index 0, so a retry after a failure does not
     * duplicate links.
     */
    private void prepareUploadPictures() {
        if (uploadedPicList == null) {
            uploadedPicList = new ArrayList<>();
        }
        uploadedPicList.clear();
        uploadIndex = 0;
        progressDialog.setMessage(getString(R.string.loading_message));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        uploadNextPicture();
    }

    private void uploadNextPicture() {
        // With three pictures, indices 0 to 2 are handled and index 3 leads to submitNotice. The
        // list is read from the view on each step.
        if (uploadIndex < choosePictureView.getPictures().size()) {
            String filePath = choosePictureView.getPictures().get(uploadIndex);
            if (ImageHelper.isWebUrl(filePath)) {
                // Web links are kept without uploading, and the recursion continues at once on the
                // same call stack.
                uploadedPicList.add(filePath);
                uploadIndex++;
                uploadNextPicture();
            } else {
                UpFile2UpYunParam fileParam = new UpFile2UpYunParam();
                fileParam.bucket = yunBucketName;
                fileParam.formApiSecret = yunFormApiSecret;
                fileParam.localFilePath = filePath;
                // A random UUID name keeps each save path distinct. The path is stored in the
                // field because the success callback needs it.
                uploadPath = "/smallTicket/" + UUID.randomUUID().toString() + ".jpg";
                fileParam.savePath = uploadPath;
                upYunUploader.upload(fileParam);
            }
        } else {
            submitNotice();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page analytics under TAG; onPause ends the same page.
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
