/*
 * Lets a seller create, edit, take offline or delete a live session: its name, start and end time,
 * pictures, and a commodity list with pinned order. The liveType argument picks the path: "2"
 * turns the button into delete, "3" marks an offline save, and other values save or send. A save
 * runs commit and validateInput. When pictures exist it then runs fetchYunKey, prepareUploads and
 * uploadNextPicture, one file at a time, before saveLive. On success commitSortOrder sends the pin
 * order and the activity finishes. The submitting flag is shared by all of these steps to block a
 * second submit, and commodity choices come back through EventBus events.
 */
package com.ixvonor.cmssellers.fragment.live;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.EditLiveCommodityAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.bean.live.LiveAddressData;
import com.ixvonor.cmssellers.bean.live.LiveListDetail;
import com.ixvonor.cmssellers.event.SelectCommodityListEvent;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.GetYunKeyModel;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.GetYunKeyController;
import com.ixvonor.cmssellers.network.controller.live.DeleteLiveController;
import com.ixvonor.cmssellers.network.controller.live.EditLiveController;
import com.ixvonor.cmssellers.network.controller.live.StickyCommodityController;
import com.ixvonor.cmssellers.param.EditLiveParam;
import com.ixvonor.cmssellers.param.StickyCommodityParam;
import com.ixvonor.cmssellers.param.UpFile2UpYunParam;
import com.ixvonor.cmssellers.ui.LiveManageActivity;
import com.ixvonor.cmssellers.ui.SelectCommodityActivity;
import com.ixvonor.cmssellers.upload.UploadFileHelper;
import com.ixvonor.cmssellers.utils.DateTimePickDialogUtil;
import com.ixvonor.cmssellers.utils.ImageHelper;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.UploadFile2UpYun;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.ixvonor.cmssellers.view.ChoosePictureUpView;
import com.ixvonor.cmssellers.view.RecycleViewDividerItem;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import retrofit.RetrofitError;

/**
 * 直播编辑Fragment
 *
 */

public class EditLiveFragment extends BaseFragment {
    /** 开始日期 */
    TextView tvStartTime;
    /** 结束日期 */
    TextView tvEndTime;
    /** 确定按钮 */
    Button btCommit;
    /** 直播名称 */
    AppCompatEditText metLiveName;
    /** 直播选择的商品 */
    RecyclerView recycleViewCommodity;
    /** 直播选择的商品的地址 */
    TextView tvLiveAddress;
    /** 直播选择的商品的品牌 */
    TextView tvLiveBrand;
    /** 相机取图片选中图片显示view */
    ChoosePictureUpView choosePictureView;

    /** 进入的类型 */
    private String liveType;
    /** 直播开始时间*/
    private String beginTime = "";
    /** 直播结束时间*/
    private String endTime = "";
    /** picker预设时间 0 开始时间, 1 结束时间*/
    private int pickTarget = 0;
    /** 是否显示菜单按钮*/
    private boolean canEdit = false;
    /** 是否为编辑已有直播, false 为新开直播*/
    private boolean isModifyLive = false;
    /** 直播编辑数据*/
    private LiveListDetail liveDetail;
    /**
     * Guide popup shown on first entry; its own dismiss listener sets it back to null.
     */
    private PopupWindow showCasePopup;
    /** 是否选择商品的标识*/
    private boolean isSelected = false;
    /** 防止快速重复提交表单*/
    private boolean submitting = false;
    /** 直播商品列表数据*/
    private EditLiveCommodityAdapter commodityAdapter;
    /** 商品置顶排序请求*/
    private StickyCommodityController stickyController;
    /** 选择直播商品列表ID回调*/
    public ArrayList<String> commodityIds;
    /** 已选择直播商品列表ID*/
    public ArrayList<String> selectedCommodityIds = new ArrayList<String>();
    /** 已选择的直播商品*/
    private ArrayList<Commodity> selectedCommodities =new ArrayList<>();
    /** 删除直播Controller*/
    private DeleteLiveController deleteLiveController;
    /** 保存/编辑直播Controller*/
    private EditLiveController editLiveController;
    /** 是否从首页入口进入编辑直播*/
    private boolean fromHome = false;


    /**
     * Final picture URLs for the save request, in the same order as the chosen pictures.
     * prepareUploads rebuilds this list from empty on each upload run.
     */
    private ArrayList<String> uploadedPictureUrls;
    private GetYunKeyController yunKeyController;
    private DateTimePickDialogUtil dateTimePicker;
    private ProgressDialog progressDialog;
    /**
     * Position in choosePictureView.getPictures() of the picture being handled. uploadNextPicture
     * calls saveLive once this reaches the list size.
     */
    private int uploadIndex = 0;
    /**
     * Remote save path of the file being uploaded now. The upload callback turns it into a full
     * URL, so this shared field allows only one upload in flight at a time.
     */
    private String currentPicturePath;
    /**
     * Values copied from the key response. Each field keeps its previous value when the response
     * field is empty. yunBucketName is used both as the upload bucket and in the final picture
     * URL.
     */
    private String yunBaseUrl = "";
    private String yunFileKey = "";
    private String yunBucketName = "";
    /**
     * 删除直播信息回调
     */
    private UiDisplayListener<V2BaseModel> deleteListener = new UiDisplayListener<V2BaseModel>() {
        @Override
        public void onDataLoaded(V2BaseModel data) {
            // The loading dialog opened by deleteLive is closed first, on success and on failure
            // alike.
            ProgressDialogHelper.dismissCurrent();
            // A null response or a null meta shows nothing. submitting is still reset below so the
            // user can try the delete again.
            if (data != null && data.meta != null) {
                if (data.meta.errno == 0) {
                    // A plain string event asks the live list screen to reload before this screen
                    // closes.
                    EventBus.getDefault().post("refreshLiveManageList");
                    ToastHelper.showToastText(getActivity(), getActivity().getResources().getString(R.string.tips_delete_success));
                    getActivity().finish();
                } else {
                    String msg = getActivity().getResources().getString(R.string.server_error);
                    if (StringHelper.isNotEmpty(data.meta.msg)) {
                        msg = data.meta.msg;
                    }
                    ToastHelper.showToastText(getActivity(), msg);
                }
            }
            submitting = false;
        }

        @Override
        public void onError(boolean isNoNetWork, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            submitting = false;
        }
    };
    /**
     * 保存/编辑直播信息回调
     */
    private UiDisplayListener<V2BaseModel> editListener = new UiDisplayListener<V2BaseModel>() {
        @Override
        public void onDataLoaded(V2BaseModel data) {
            if (data != null) {
                if (data.meta.errno == 0) {
                    // The success toast depends on the path: type 3 is an offline save, type 2 is
                    // a draft save, and anything else is a send.
                    if ("3".equals(liveType)) {
                        ToastHelper.showToastText(getActivity(), getString(R.string.toast_under_line_success));
                    } else if ("2".equals(liveType)) {
                        ToastHelper.showToastText(getActivity(), getString(R.string.save_success));
                    } else {
                        ToastHelper.showToastText(getActivity(), getString(R.string.toast_send_success));
                    }
                    // commitSortOrder returns true when it has sent a pin-order request;
                    // stickyListener then closes the screen instead. Finishing here happens only
                    // when the adapter's item list is empty.
                    if (!commitSortOrder()) {
                        // When the screen was entered from the home entry, LiveManageActivity is
                        // started before this activity finishes.
                        if (fromHome) {
                            startActivity(new Intent(getActivity(), LiveManageActivity.class));
                            getActivity().finish();
                        } else {
                            getActivity().finish();
                        }
                    }
                } else {
                    String msg = getString(R.string.server_error);
                    if (StringHelper.isNotEmpty(data.meta.msg)) {
                        msg = data.meta.msg;
                    }
                    ToastHelper.showToastText(getActivity(), msg);
                }
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
            // Reset on every response path so that a failed save can be submitted again.
            submitting = false;
        }

        @Override
        public void onError(boolean isNoNetWork, RetrofitError error) {
            submitting = false;
            if (isNoNetWork) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };
    /**
     * 商品置顶排序回调
     */
    private UiDisplayListener<V2BaseModel> stickyListener = new UiDisplayListener<V2BaseModel>() {
        @Override
        public void onDataLoaded(V2BaseModel data) {
            //直播列表页刷数据
            EventBus.getDefault().post("refreshLiveManageList");
            if (fromHome) {
                startActivity(new Intent(getActivity(), LiveManageActivity.class));
                getActivity().finish();
            } else {
                getActivity().finish();
            }
        }

        @Override
        public void onError(boolean isNoNetWork, RetrofitError error) {

        }
    };

    /**
     * 获取云秘钥回调
     */
    private UiDisplayListener<GetYunKeyModel> yunKeyListener = new UiDisplayListener<GetYunKeyModel>() {
        @Override
        public void onDataLoaded(GetYunKeyModel data) {
            ProgressDialogHelper.dismissCurrent();
            // submitting is cleared when the response arrives and set again only when upload info
            // is present. Any failure or missing info therefore leaves the form open for another
            // submit.
            submitting = false;
            if (data != null && data.success) {
                if (data.info != null) {
                    // Empty fields in the response leave the previously stored value in place.
                    if (StringHelper.isNotEmpty(data.info.yunBaseUrl)) {
                        yunBaseUrl = data.info.yunBaseUrl;
                    }
                    if (StringHelper.isNotEmpty(data.info.yunBucketName)) {
                        yunBucketName = data.info.yunBucketName;
                    }
                    if (StringHelper.isNotEmpty(data.info.yunFileKey)) {
                        yunFileKey = data.info.yunFileKey;
                    }
                    submitting = true;
                    prepareUploads();
                } else {
                    ToastHelper.showToastRes(getActivity(), R.string.upload_yun_fail);
                }
            } else if (data != null && StringHelper.isNotEmpty(data.message)) {
                ToastHelper.showToastText(getActivity(), data.message);
            }
        }

        @Override
        public void onError(boolean isNoNetWork, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            submitting = false;
            // The message tells a missing network apart from any other failure to get the key.
            String errorStr = getString(R.string.network_not_available);
            if (!isNoNetWork) {
                errorStr = getString(R.string.tip_get_data_fail);
            }
            ToastHelper.showToastText(getActivity(), errorStr);
        }
    };

    /**
     * 日期时间选择回调
     */
    private DateTimePickDialogUtil.DateTimePickListener dateTimePickListener = new DateTimePickDialogUtil.DateTimePickListener() {
        @Override
        public void onDateTimePicked(String dateTimeStr) {
            //精确到分钟
            String dateTime = dateTimeStr.substring(0, dateTimeStr.lastIndexOf(":"));
            // pickTarget was set by setStartDate or setEndDate when the picker was opened. It
            // decides which label and which millisecond field this pick fills.
            if (pickTarget == 0) {
                /** 选择开始时间完整数据*/
                tvStartTime.setText(dateTime);
                beginTime = String.valueOf(parseTimeMillis(dateTime));
            } else {
                /** 选择结束时间完整数据*/
                tvEndTime.setText(dateTime);
                endTime = String.valueOf(parseTimeMillis(dateTime));
            }
        }
    };

    private UploadFile2UpYun upYunUploader = new UploadFile2UpYun(new UploadFileHelper.OnUploadPictureListener() {
        @Override
        public void onPictureUploaded(boolean uploadSuccessfully, String uploadedFilePath) {
            // The dialog created in onProgress is closed on each result. It reappears for the next
            // file on that file's first progress event.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (uploadSuccessfully) {
                // currentPicturePath holds the save path set in uploadNextPicture, such as
                // /liveDetail/<uuid>.jpg. Putting the bucket host in front gives the URL stored
                // for the save request.
                currentPicturePath = String.format("http://%1$s.b0.upaiyun.com/", yunBucketName) + currentPicturePath;
                uploadedPictureUrls.add(currentPicturePath);
                // Moving the index forward and calling uploadNextPicture continues the chain.
                // After the last picture the chain ends in saveLive.
                uploadIndex++;
                uploadNextPicture();
            } else {
                // There is no retry. Clearing submitting lets the user press save again, which
                // fetches the key again and restarts from the first picture.
                if (getActivity() != null) {
                    /** 上传失败, 允许重新提交*/
                    submitting = false;
                    ToastHelper.showToastRes(getActivity(), R.string.upload_yun_fail);
                }
            }
        }

        @Override
        public void onProgress(long currentSize, long totalSize) {
            // Created lazily on the first progress event and reused for every later file.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity());

                progressDialog.setIndeterminateDrawable(new CircularProgressDrawable.Builder(getActivity())
                        .colors(getActivity().getResources().getIntArray(R.array.plus_colors))
                        .sweepSpeed(1f)
                        .strokeWidth(4f)
                        .style(CircularProgressDrawable.Style.ROUNDED)
                        .build());
                progressDialog.setCanceledOnTouchOutside(true);
            }
            // Example: 512 of 1024 bytes gives 0.5 * 100 = 50. With totalSize 0 the float division
            // yields NaN or Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
            int percent = (int) (currentSize * 1.0f / totalSize * 1.0f * 100);
            String message = getString(R.string.upload_head_img_message) + percent + "%";
            progressDialog.setMessage(message);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    });

    /**
     * <p>获取新实例
     * @param modifyLive true 编辑直播而非新开直播, false 为新开直播
     * @param type 进入的类型
     * @param liveDetail 直播编辑信息
     * @return EditLiveFragment Fragment刚创建
     */
    public static EditLiveFragment newInstance(boolean modifyLive, String type, LiveListDetail liveDetail) {
        EditLiveFragment fragment = new EditLiveFragment();
        Bundle args = new Bundle();
        // The keys modifyLive, type and data are read back in onCreate under the same names.
        args.putBoolean("modifyLive", modifyLive);
        args.putString("type", type);
        args.putParcelable("data", liveDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_live;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            isModifyLive = getArguments().getBoolean("modifyLive", false);
            liveType = getArguments().getString("type");
            liveDetail = getArguments().getParcelable("data");
        }
        // fromHome comes from the hosting activity's intent, not from the fragment arguments.
        fromHome = getActivity().getIntent().getBooleanExtra("homeIntent", false);
        // Registering lets the two onEvent methods receive commodity and address results.
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initAdapters has to run before initView, because initView appends commodities to the
        // commodityAdapter that initAdapters creates.
        initAdapters();
        initView();
        /** 首次进入添加引导页*/
        if(SharedPreferencesHelper.getInstance().getBoolean("isFirstEditLive", true)){
            // The guide is posted with a 200 ms delay. The first-run flag is written false just
            // before the guide shows, so later visits skip it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedPreferencesHelper.getInstance().putBoolean("isFirstEditLive", false);
                    showCaseGuide();
                }
            }, 200);
        }
    }

    private void showCaseGuide(){
        View caseView = LayoutInflater.from(getActivity()).inflate(R.layout.include_show_case_view, null, false);
        ImageView iv = (ImageView) caseView.findViewById(R.id.iv_show_case);
        Picasso.with(getActivity())
                .load(R.drawable.ic_show_case_view_picture_move1)
                .into(iv);
        LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
        // Margins of 8, 45, 8 and 0 dp are converted to pixels for the current screen density.
        ivParams.setMargins(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 45), Utils.dip2px(getActivity(), 8), 0);
        iv.setLayoutParams(ivParams);
        LinearLayout ll = (LinearLayout) caseView.findViewById(R.id.ll_bg);
        // A tap on the background or on the image closes the popup.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCasePopup.dismiss();
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCasePopup.dismiss();
            }
        });
        showCasePopup = new PopupWindow(caseView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        showCasePopup.setFocusable(true);
        showCasePopup.setOutsideTouchable(true);

        // A transparent background drawable is set together with focus and outside touch.
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        showCasePopup.setBackgroundDrawable(dw);
        showCasePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Clearing the field on dismiss drops the reference once the popup is gone.
                showCasePopup = null;
            }
        });
        showCasePopup.update();
        // The anchor is the fragment's own view. It is used only to centre the
        // popup.
        View view = getView();
        showCasePopup.showAtLocation(view,
                Gravity.CENTER , 0, 0);
    }

    /**
     * 初始化适配器
     */
    private void initAdapters() {
        /** 禁止嵌套滚动*/
        recycleViewCommodity.setNestedScrollingEnabled(false);
        recycleViewCommodity.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecycleViewDividerItem divider = new RecycleViewDividerItem(getActivity(), 1);
        divider.setDivider(getResources().getDrawable(R.drawable.ic_slim_line_bg));
        recycleViewCommodity.addItemDecoration(divider);
        // The adapter is created here but attached only by showCommodityList, once there are
        // commodities to show.
        commodityAdapter = new EditLiveCommodityAdapter(getActivity());
        /** 直播添加照片时候,专用逻辑*/
        choosePictureView.setLive(true);

    }

    private void showCommodityList(){
        // Called after each fill. Visibility is changed only while the list is GONE, and the
        // adapter is attached only the first time.
        if(recycleViewCommodity.getVisibility() == View.GONE){
            ViewHelper.setViewGoneOrVisible(recycleViewCommodity, false);
        }
        if(recycleViewCommodity.getAdapter() == null) {
            recycleViewCommodity.setAdapter(commodityAdapter);
        }
    }

    private void initView() {
        /** 编辑非草稿直播时显示菜单按钮*/
        canEdit = isModifyLive && !"2".equals(liveType);

        /** 编辑类型为 2 的直播时显示 删除, 否则显示 保存/发送*/
        if (isModifyLive && "2".equals(liveType)) {
            // canEdit, computed just above, controls the offline menu item in onCreateOptionsMenu:
            // the item shows only for an existing live that is not type 2. An edit of type 2 gets
            // a delete button, which commit routes to showDeleteConfirm.
            btCommit.setText(R.string.delete);
        } else {
            btCommit.setText(R.string.bt_save_commit);
        }

        // Fills the form from an existing live. Without a detail the fields stay empty, and
        // beginTime and endTime stay unset until picked.
        if (liveDetail != null) {
            if (StringHelper.isNotEmpty(liveDetail.title)){
                metLiveName.setText(liveDetail.title);
                metLiveName.setSelection(liveDetail.title.length());
            }

            if (StringHelper.isNotEmpty(liveDetail.beginTime)) {
                /** 开始时间戳*/
                beginTime = liveDetail.beginTime;
                // Times are kept as millisecond strings and formatted only for display.
                // Long.valueOf throws if the stored value is not a number.
                Date date = new Date(Long.valueOf(liveDetail.beginTime));
                /** 开始时间显示格式 yyyy-MM-dd HH:mm*/
                SimpleDateFormat timeFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);
                String time = timeFormat.format(date);
                tvStartTime.setText(time);
            }

            if(StringHelper.isNotEmpty(liveDetail.endTime)){
                /** 结束时间戳*/
                endTime = liveDetail.endTime;
                Date date = new Date(Long.valueOf(liveDetail.endTime));
                /** 结束时间显示格式 yyyy-MM-dd HH:mm*/
                SimpleDateFormat timeFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINESE);
                String time = timeFormat.format(date);
                tvEndTime.setText(time);
            }

            if(liveDetail.commodityList != null && liveDetail.commodityList.size() > 0){
                for(Commodity commodity:liveDetail.commodityList){
                    // A nonzero server sort marks a commodity as pinned (sortBy 1); zero marks it
                    // as unpinned (sortBy 0).
                    if(commodity.sort != 0){
                        commodity.sortBy = 1;
                    }else{
                        commodity.sortBy = 0;
                    }
                    LogUtils.e("EditLiveFragment sort=", commodity.sort +"");
                }
                //排序
                sortCommodities(liveDetail.commodityList);
                selectedCommodities.addAll(liveDetail.commodityList);
                commodityAdapter.appendItems(liveDetail.commodityList);
                showCommodityList();
                // These ids are what buildEditParam sends when the user has not picked commodities
                // again.
                for(Commodity commodity: liveDetail.commodityList){
                    selectedCommodityIds.add(commodity.commodityId);
                }
            }

            if(liveDetail.urlList != null && liveDetail.urlList.size() > 0){
                choosePictureView.setPictures(liveDetail.urlList);
            }

            tvLiveAddress.setText(liveDetail.address);

            if(liveDetail.brandNames != null && liveDetail.brandNames.length > 0){
                // Names are joined with commas and the trailing comma is removed. Example: ["A",
                // "B"] becomes "A,B," and then "A,B".
                String strBrandName = "";
                for(String brandName : liveDetail.brandNames){
                    strBrandName += brandName + ",";
                }
                if(StringHelper.isNotEmpty(strBrandName)){
                    strBrandName = strBrandName.substring(0, strBrandName.length() - 1);
                }
                tvLiveBrand.setText(strBrandName);
            }
        }
    }

    /**
     * 接收选择商品事件, 刷新商品列表
     * @param event 选择商品事件
     */
    public void onEvent(SelectCommodityListEvent event) {
        if (event != null){
            // isSelected tells validateInput that the user has picked commodities again. From then
            // on, an empty pick blocks saving an existing live.
            isSelected = true;
            selectedCommodities.clear();
            commodityAdapter.clearItems();
            // commodityIds is reset on each event, so buildEditParam falls back to
            // selectedCommodityIds unless this event brings ids.
            commodityIds = null;
            if(event.commodityList != null && event.commodityList.size() > 0 ){
                //排序
                sortCommodities(event.commodityList);
                selectedCommodities.addAll(event.commodityList);
                commodityAdapter.appendItems(event.commodityList);
                showCommodityList();
            }
            if(event.commodityIds != null && event.commodityIds.size() > 0 ){
                commodityIds = event.commodityIds;
            }else{
                // An event with no ids empties the old id list and clears the address and brand
                // labels.
                selectedCommodityIds.clear();
                tvLiveAddress.setText("");
                tvLiveBrand.setText("");
            }
        }
    }
    //置顶商品之后的商品按更新时间倒序排列
    private void sortCommodities(List<Commodity> list){
        // Finds the first pinned item that is directly followed by an unpinned one; sorting starts
        // right after it. Example: sortBy values 1,1,0,0 give sortByStart 2, so only the last two
        // items are reordered. If no such pair exists, sortByStart stays 0 and the whole list is
        // sorted.
        int sortByStart = 0;
        int size = list.size();
        for(int i = 0; i < size; i++) {
            Commodity commodity = list.get(i);
            if (commodity.sortBy == 1) {
                if(i + 1 < size) {
                    Commodity commodityNext = list.get(i + 1);
                    if (commodityNext != null && commodityNext.sortBy == 0) {
                        sortByStart = i + 1;
                        break;
                    }
                }
            }
        }
        // For a non-empty list sortByStart is at most size - 1, so this check skips only an empty
        // list.
        if(sortByStart != size) {
            // subList is a view of the list, so sorting it reorders the caller's list in place.
            Collections.sort(list.subList(sortByStart, size), new Comparator<Commodity>() {
                @Override
                public int compare(Commodity lhs, Commodity rhs) {
                    // Comparing rhs to lhs gives descending order by the string form of
                    // updateDateForSort.
                    return String.valueOf(rhs.updateDateForSort).compareTo(String.valueOf(lhs.updateDateForSort));
                }
            });
        }
    }

    /**
     * 直播地址以及品牌回显
     * @param addressData 直播地址以及品牌回显
     */
    public void onEvent(LiveAddressData addressData){
        if (addressData != null){
            tvLiveAddress.setText(addressData.commodityAddress);
            // Brands are set only when present; an empty list leaves the previous brand text on
            // screen.
            if(addressData.brandNames != null && addressData.brandNames.size() > 0){
                String strBrandName = "";
                for(String brandName : addressData.brandNames){
                    strBrandName += brandName + ",";
                }
                if(StringHelper.isNotEmpty(strBrandName)){
                    strBrandName = strBrandName.substring(0, strBrandName.length() - 1);
                }
                tvLiveBrand.setText(strBrandName);
            }
        }
    }

    void setStartDate() {
        if (StringHelper.isNotEmpty(beginTime)) {
            Date date = new Date(Long.valueOf(beginTime));
            // Seconds are included here for the picker, and the pick callback strips them again.
            SimpleDateFormat timeFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
            String time = timeFormat.format(date);
            // When no start time is set yet, the picker gets an empty string.
            showDatePicker(time);
        } else {
            showDatePicker("");
        }
        // pickTarget tells dateTimePickListener which field the next pick fills.
        pickTarget = 0;
    }

    void setEndDate() {
        if (StringHelper.isNotEmpty(endTime)) {
            Date date = new Date(Long.valueOf(endTime));
            SimpleDateFormat timeFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
            String time = timeFormat.format(date);
            showDatePicker(time);
        } else {
            showDatePicker("");
        }
        pickTarget = 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        choosePictureView.onActivityResult(requestCode, resultCode, data);
    }

    void commit() {
        // Type 2 means delete. Without a liveId nothing happens, and a submit already in progress
        // blocks the dialog.
        if("2".equals(liveType)){
            if(!submitting){
                if(liveDetail != null && StringHelper.isNotEmpty(liveDetail.liveId)){
                    showDeleteConfirm();
                }
            }
        }else if(validateInput()) {
            /** 选择了图片时先获取云KEY*/
            if(choosePictureView.getPictures().size() > 0 ) {
                if(!submitting) {
                    submitting = true;
                    fetchYunKey();
                }
            }else{
                if(!submitting) {
                    submitting = true;
                    saveLive();
                }
            }
        }
    }

    private void showDeleteConfirm() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.title_delete_live)
                .content(R.string.tips_delete_live)
                .negativeText(R.string.cancel)
                .negativeColor(getActivity().getResources().getColor(R.color.secondary_text))
                .positiveText(R.string.delete)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        deleteLive();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void deleteLive(){
        if(deleteLiveController == null){
            deleteLiveController = new DeleteLiveController(deleteListener);
        }
        ProgressDialogHelper.showDefaultLoading(getActivity());
        submitting = true;
        // liveDetail is non-null here because commit checked it before opening the dialog.
        deleteLiveController.submitDelete(liveDetail.liveId);
    }

    private void saveLive() {
        if(editLiveController == null){
            editLiveController = new EditLiveController(editListener);
        }
        editLiveController.submitEdit(buildEditParam());

    }
    private EditLiveParam buildEditParam() {
        EditLiveParam param = new EditLiveParam();
        param.liveName = StringHelper.getEditTextString(metLiveName);
        // An offline save (type 3) always sends the ids already on the live. Other types prefer
        // the ids from the latest pick and fall back to the existing ones.
        if("3".equals(liveType)){
            /** 下线直播时沿用已有商品*/
            if (selectedCommodityIds != null && selectedCommodityIds.size() > 0) {
                // ArrayList.toString renders the ids as "[a, b]", and that text is what
                // commodityIdList carries.
                param.commodityIdList = selectedCommodityIds.toString();
            }
        }else{
            if (commodityIds != null && commodityIds.size() > 0) {
                param.commodityIdList = commodityIds.toString();
            }else if( selectedCommodityIds != null && selectedCommodityIds.size() > 0){
                param.commodityIdList = selectedCommodityIds.toString();
            }
        }

        param.beginTime = beginTime;
        param.endTime = endTime;

        /**
         * 根据进入类型设置直播状态
         */
        if(StringHelper.isEmpty(liveType)){
            param.liveStatus = 0;
        }else{
            if("0".equals(liveType)){
                param.liveStatus = 0;
            }else if("1".equals(liveType)) {
                param.liveStatus = 1;
            }else if("2".equals(liveType)){
                param.liveStatus = 2;
            }else if("3".equals(liveType)){
                param.liveStatus = 2;
            }
        }

        if(liveDetail != null && StringHelper.isNotEmpty(liveDetail.liveId)){
            param.liveId = liveDetail.liveId;
        }

        // When no pictures were uploaded, an empty list is sent instead of null.
        if(uploadedPictureUrls != null && uploadedPictureUrls.size() > 0){
            param.urlList = uploadedPictureUrls;
        }else{
            param.urlList = new ArrayList<>();
        }
        return param;
    }

    /**
     * 编辑/新建直播信息成功后,更新商品排序
     * @return 是否发起了商品排序请求
     */
    private boolean commitSortOrder(){
        boolean valid = true;
        StickyCommodityParam param = buildStickyParam();
        // A null param means the adapter had no items; the caller then finishes the screen itself.
        if (param == null) {
            valid = false;
        } else{
            if(stickyController == null){
                stickyController = new StickyCommodityController(stickyListener);
            }
            stickyController.submitSticky(param);
        }
        return valid;
    }
    /**
     * 构建商品置顶排序参数
     * @return 直播置顶商品Param, 无商品时为 null
     */
    private StickyCommodityParam buildStickyParam() {
        List<Commodity> commodities = commodityAdapter.getItems();
        if (commodities.size() == 0) {
            return null;
        }
        StickyCommodityParam param = new StickyCommodityParam();
        param.commoditySortVos = new ArrayList<>();
        int currentSort = 1;
        // Walks from the bottom, so pinned items are numbered upward from 1: the lowest pinned
        // item gets 1 and the top one gets the highest number. Example: A pinned, B pinned, C
        // unpinned gives C 0, B 1, A 2, added to the list in that reversed order.
        for (int i = commodities.size() - 1; i >= 0; i--) {
            Commodity product = commodities.get(i);
            StickyCommodityParam.StickyItem item = new StickyCommodityParam.StickyItem();
            item.commodityId =product.commodityId;
            if(product.sortBy == 1 ){
                item.sort = currentSort;
                currentSort++;
            }else{
                item.sort = 0;
            }
            param.commoditySortVos.add(item);
        }
        return param;
    }

    /**
     * 选择直播商品
     */
    void selectCommodity() {
        Intent intent = new Intent(getActivity(), SelectCommodityActivity.class);
        if(selectedCommodities.size() > 0){
            // Current picks are flagged isSelected before being passed to the selection screen.
            // That activity is started without a request code, so picks reach this screen only
            // through onEvent.
            for (Commodity commodity:selectedCommodities){
                commodity.isSelected = true;
            }
            intent.putParcelableArrayListExtra("data", selectedCommodities);
        }
        intent.putExtra("type", liveType);
        if(liveDetail != null && StringHelper.isNotEmpty(liveDetail.liveId)){
            intent.putExtra("id",liveDetail.liveId);
        }
        startActivity(intent);
    }

    //显示日期选择对话框
    private void showDatePicker(String date) {
        if (dateTimePicker == null) {
            dateTimePicker = new DateTimePickDialogUtil(getActivity());
        }
        // One picker is created lazily and reused. The listener is set again on each call, and the
        // date may be an empty string when no time has been set yet.
        dateTimePicker.setDateTimePickListener(dateTimePickListener);
        dateTimePicker.setDateTime(date);
        dateTimePicker.setMinDateToNow();
        dateTimePicker.show();
    }

    /**
     * Checks stop at the first failure, and each failure shows one toast. The order is: name,
     * start, start day not before today for a new live, end, end after start, then commodities.
     */
    private boolean validateInput() {
        boolean valid = true;
        if (StringHelper.isEmpty(StringHelper.getEditTextString(metLiveName))) {
            valid = false;
            ToastHelper.showToastText(getActivity(), getString(R.string.tip_live_name_null));
        }else if (StringHelper.isEmpty(beginTime)) {
            valid = false;
            ToastHelper.showToastText(getActivity(), getString(R.string.tip_choose_live_start_time));
        }else if (!isModifyLive && StringHelper.isNotEmpty(beginTime) && formatDate(Long.valueOf(beginTime)).compareToIgnoreCase(formatDate(System.currentTimeMillis())) < 0) {
            /** 新开直播开始时间不能小于当前日期*/
            valid = false;
            // The comparison uses yyyy-MM-dd strings, so a start time earlier today still passes
            // and only earlier days fail. Edits of an existing live skip this check.
            ToastHelper.showToastText(getActivity(), getString(R.string.tip_start_time_erro));
        }else if (StringHelper.isEmpty(endTime)) {
            valid = false;
            ToastHelper.showToastText(getActivity(), getString(R.string.tip_choose_live_end_time));
        }else if (StringHelper.isNotEmpty(endTime) && StringHelper.isNotEmpty(beginTime) && ((Long.valueOf(endTime) - Long.valueOf(beginTime)) <= 0)) {
            /** 新开直播和修改直播时都需要验证*/
            valid = false;
            ToastHelper.showToastText(getActivity(), getString(R.string.tip_end_time_erro));
        }else {
            // A new live needs commodity ids from a pick. An existing live needs them only after
            // the user has opened the picker and returned an empty choice.
            if(!isModifyLive){
                /** 新开直播时候未选择商品*/
                if(commodityIds == null || commodityIds.size() == 0){
                    valid = false;
                    ToastHelper.showToastText(getActivity(), getString(R.string.tip_live_commodity_null));
                    return valid;
                }
            }else{
                /** 编辑直播时重新选择过商品, 但商品为空*/
                if(isSelected){
                    if(commodityIds == null || commodityIds.size() == 0){
                        valid = false;
                        ToastHelper.showToastText(getActivity(), getString(R.string.tip_live_commodity_null));
                        return valid;
                    }
                }
            }
            /** 直播最长5天, 超出时结束时间改为开始时间后5天 */
            if(StringHelper.isNotEmpty(beginTime) && StringHelper.isNotEmpty(endTime) && ((Long.valueOf(endTime) - Long.valueOf(beginTime)) > (60 * 60 * 24 * 5 * 1000L))){
                // When end is more than 432,000,000 ms (5 days) after start, the end is moved to
                // exactly start plus 5 days, both shown and stored. The form still counts as
                // valid, so the save continues with the new end.
                ToastHelper.showToastText(getActivity(), getString(R.string.tip_live_max_time));
                Date date = new Date(Long.valueOf(beginTime) + (60 * 60 * 24 * 5 * 1000L));
                SimpleDateFormat timeFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINESE);
                // endTime briefly holds the formatted text for display and is then parsed back to
                // milliseconds. Parsing at minute precision drops any seconds that came from the
                // start value.
                endTime = timeFormat.format(date);
                tvEndTime.setText(endTime);
                endTime = String.valueOf(parseTimeMillis(endTime));
            }
        }
        return valid;
    }

    private String formatDate(long time) {
        Date date = new Date(time);
        // A day-only format lets the start-date check ignore the time of day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        return format.format(date);
    }

    private Long parseTimeMillis(String startTime) {
        Calendar calendar = Calendar.getInstance();
        try {
            // On a ParseException the calendar keeps the current time, so the method returns the
            // current time instead of failing.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE).parse(startTime));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return calendar.getTimeInMillis();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items the activity added, leaving only this menu.
        menu.clear();
        inflater.inflate(R.menu.menu_live_manage, menu);
        final MenuItem item = menu.findItem(R.id.item_new);
        TextView tvMenuTitle = (TextView)item.getActionView().findViewById(R.id.tv_menu_title);
        tvMenuTitle.setText(R.string.label_outline);
        // The action view's own text receives the taps, so it forwards them to
        // onOptionsItemSelected by hand.
        tvMenuTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(item);
            }
        });
        // The item is visible only when initView set canEdit.
        if(canEdit) {
            item.setVisible(true);
        }else{
            item.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean valid = true;
        if (item.getItemId() == R.id.item_new) {
            /** 下线直播 3*/
            liveType = "3";
            saveLive();
        } else {
            valid = super.onOptionsItemSelected(item);
        }
        return valid;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(editLiveController != null){
            // Listeners are detached from every controller created so far, and the uploader is
            // destroyed, before the fragment unregisters from EventBus.
            editLiveController.setListener(null);
        }
        if(yunKeyController != null){
            yunKeyController.setListener(null);
        }
        if(deleteLiveController != null){
            deleteLiveController.setListener(null);
        }
        if(stickyController != null){
            stickyController.setListener(null);
        }
        if(upYunUploader != null){
            upYunUploader.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported to MobclickAgent under TAG, paired across onResume and
        // onPause.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
    /**
     * 获取云秘钥
     */
    private void fetchYunKey() {
        if (yunKeyController == null) {
            yunKeyController = new GetYunKeyController(yunKeyListener);
        }
        // yunKeyListener closes this loading dialog on both success and error.
        ProgressDialogHelper.showDefaultLoading(getActivity());
        yunKeyController.execute();
    }

    private void prepareUploads() {
        if (uploadedPictureUrls == null) {
            uploadedPictureUrls = new ArrayList<>();
        }
        // Clearing the list and restarting at index 0 means a repeated submit uploads every local
        // picture again.
        uploadedPictureUrls.clear();
        uploadIndex = 0;
        uploadNextPicture();
    }

    private void uploadNextPicture() {
        if (uploadIndex < choosePictureView.getPictures().size()) {
            String picturePath = choosePictureView.getPictures().get(uploadIndex);
            // Pictures that are already web URLs are kept as they are without uploading; only
            // local files are sent.
            if (ImageHelper.isWebUrl(picturePath)) {
                uploadedPictureUrls.add(picturePath);
                uploadIndex++;
                uploadNextPicture();
            } else {
                UpFile2UpYunParam param = new UpFile2UpYunParam();
                param.bucket = yunBucketName;
                param.formApiSecret = yunFileKey;
                param.localFilePath = choosePictureView.getPictures().get(uploadIndex);
                // A random UUID name under /liveDetail/ gives each upload its own save path. The
                // upload callback later turns this path into the full URL.
                currentPicturePath = "/liveDetail/" + UUID.randomUUID().toString() + ".jpg";
                param.savePath = currentPicturePath;
                upYunUploader.upload(param);
            }
        } else {
            // Past the last picture, saveLive sends the form with uploadedPictureUrls in picture
            // order.
            saveLive();
        }
    }
}
