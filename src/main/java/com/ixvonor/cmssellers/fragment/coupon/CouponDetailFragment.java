/*
 * Shows one coupon's details and lets the seller act on it according to a type passed in the
 * arguments: type 1 allows adding stock and taking the coupon offline, and type 2 offers copying
 * it into a new coupon. onViewCreated configures the buttons and the image list, then calls
 * loadDetail. The detail response is copied into a CreateCouponParam, which fillCouponInfo writes
 * into the layout and which the copy action hands to the edit screen. Each network action shows a
 * loading dialog and goes through a lazily created controller. A listener field answers it and
 * dismisses that dialog, and onDestroy detaches those listeners.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.ImgListAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.CouponDetailModel;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.coupon.AddCouponNumController;
import com.ixvonor.cmssellers.network.controller.coupon.CouponDetailController;
import com.ixvonor.cmssellers.network.controller.coupon.OffLineCouponController;
import com.ixvonor.cmssellers.param.AddCouponNumParam;
import com.ixvonor.cmssellers.param.CouponIdParam;
import com.ixvonor.cmssellers.param.CreateCouponParam;
import com.ixvonor.cmssellers.ui.CouponManageActivity;
import com.ixvonor.cmssellers.ui.EditCouponActivity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class CouponDetailFragment extends BaseFragment {
    /**
     * The view fields are package-visible so that the generated injector can assign them. They are
     * only valid between inject and reset.
     */
    View contentView;
    RecyclerView rvImgList;
    Button btnLeft;
    Button btnRight;
    View llMoreInfo;
    TextView tvMoreInfo;
    CheckBox checkRefund;
    CheckBox checkBoxOrder;
    /**
     * The coupon id read from the "id" argument and sent unchanged with the detail, offline and
     * add-count requests.
     */
    private String couponId;
    /**
     * Created on the first successful detail load and then reused. A later reload overwrites only
     * the fields the server returns non-empty, so empty values keep the earlier ones.
     */
    private  CreateCouponParam couponParam;
    private ImgListAdapter imgListAdapter;
    //1：进行中（可追加数量、下线），2：可复制新建
    private int couponType;
    /**
     * Each controller is built on first use with its matching listener field, and is null until
     * then.
     */
    private CouponDetailController couponDetailController;
    private OffLineCouponController offLineController;
    private AddCouponNumController addCouponNumController;

    /**
     * The hotId is stored under "id" and read back in onCreate as the coupon id.
     */
    public static CouponDetailFragment newInstance(int type, String hotId) {
        CouponDetailFragment fragment = new CouponDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        arguments.putString("id", hotId);
        fragment.setArguments(arguments);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取传递过来的类型
        couponType = getArguments().getInt("type", 0);
        couponId = getArguments().getString("id");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics counts the time the page is visible.
        MobclickAgent.onPageStart("CouponDetailFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CouponDetailFragment");
    }

  @Override
    public void onDestroy() {
      super.onDestroy();
      // Controllers are created lazily, so only those actually used exist and have their listener
      // cleared.
      if (couponDetailController != null) {
          couponDetailController.setListener(null);
      }
      if (offLineController != null) {
          offLineController.setListener(null);
      }
      if (addCouponNumController != null) {
          addCouponNumController.setListener(null);
      }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A copyable coupon hides the left button, relabels the right one, and drops its left
        // margin so it sits alone. The cast requires the button's parent to be a LinearLayout, or
        // a ClassCastException is thrown.
        if(couponType == 2) {
            btnLeft.setVisibility(View.GONE);
            btnRight.setText("复制新建");
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btnRight.getLayoutParams();
            params.leftMargin = 0;
            btnRight.setLayoutParams(params);
        }
        imgListAdapter = new ImgListAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Detail pictures scroll sideways in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvImgList.setLayoutManager(layoutManager);
        rvImgList.setAdapter(imgListAdapter);
        // The checkboxes only display the after-sale options from the server, so the user cannot
        // toggle them.
        checkRefund.setEnabled(false);
        checkBoxOrder.setEnabled(false);
        // Runs every time the view is created, so recreating the view fetches the detail again.
        loadDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_detail;
    }

    /**
     * 加载优惠券详情
     */
    private void loadDetail() {
        // Also called after stock is added successfully, to refresh the shown numbers. The loading
        // dialog shown here is dismissed by detailListener on both success and error.
        if(couponDetailController == null) {
            couponDetailController = new CouponDetailController(detailListener);
        }
        CouponIdParam param = new CouponIdParam();
        param.couponId = couponId;
        ProgressDialogHelper.showDefaultLoading(getActivity());
        couponDetailController.loadCouponDetail(param);
    }

    //加载详情
    private UiDisplayListener<CouponDetailModel> detailListener = new UiDisplayListener<CouponDetailModel>(){
        @Override
        public void onDataLoaded(CouponDetailModel couponDetailModel) {
            handleDetail(couponDetailModel);
        }

        @Override
        public void onError(boolean isConnected, RetrofitError retrofitError) {
            ProgressDialogHelper.dismissCurrent();
            ToastHelper.showToastRes(getActivity(),R.string.server_error);
        }
        public void handleDetail(CouponDetailModel model) {
            ProgressDialogHelper.dismissCurrent();
            // A null or unsuccessful reply only shows a toast. A successful reply with null info
            // just closes the dialog and leaves the screen unchanged.
            if (model == null || !model.success) {
                ToastHelper.showToastRes(getActivity(),R.string.server_error);
            }
            else if (model.info != null) {
                if(couponParam == null) {
                    couponParam = new CreateCouponParam();
                }
                CouponDetailModel.CouponDetailData dataJson = model.info;
                // shopId is copied even when empty, unlike the text fields below it.
                couponParam.shopId = dataJson.id;
                if(StringHelper.isNotEmpty(dataJson.title)) {
                    couponParam.title = dataJson.title;
                }
                if(StringHelper.isNotEmpty(dataJson.groupon_num)) {
                    couponParam.totalCount = dataJson.groupon_num;
                }
                if(StringHelper.isNotEmpty(dataJson.user_quota)) {
                    couponParam.limitCount = dataJson.user_quota;
                }
                if(StringHelper.isNotEmpty(dataJson.groupon_original)) {
                    couponParam.originalPrice = dataJson.groupon_original;
                }
                if(StringHelper.isNotEmpty(dataJson.groupon_price)) {
                    couponParam.currentPrice = dataJson.groupon_price;
                }
                if (StringHelper.isNotEmpty(dataJson.public_start)) {
                    couponParam.publishBeginDate = dataJson.public_start;
                }
                if (StringHelper.isNotEmpty(dataJson.public_end)) {
                    couponParam.publishEndDate = dataJson.public_end;
                }
                if (StringHelper.isNotEmpty(dataJson.start_time)) {
                    couponParam.validBeginDate = dataJson.start_time;
                }
                if (StringHelper.isNotEmpty(dataJson.end_time)) {
                    couponParam.validEndDate = dataJson.end_time;
                }
                if (StringHelper.isNotEmpty(dataJson.use_restriction)) {
                    couponParam.useRestriction = dataJson.use_restriction;
                }
                if (StringHelper.isNotEmpty(dataJson.use_mode)) {
                    couponParam.useDescription = dataJson.use_mode;
                }
                if (StringHelper.isNotEmpty(dataJson.after_sale_service)) {
                    couponParam.afterService = dataJson.after_sale_service;
                }
                // The shop count is the number of applicable shops, with 1 when the list is null
                // or empty. For example, three shops give 3 and an empty list gives 1.
                if(dataJson.apply_shops != null && dataJson.apply_shops.size() > 0) {
                    couponParam.useShopCount = dataJson.apply_shops.size();
                }else {
                    couponParam.useShopCount = 1;
                }
                if(dataJson.carouselImg != null) {
                    couponParam.detailPicUrls = dataJson.carouselImg;
                }
                if(StringHelper.isNotEmpty(dataJson.limitPublishCount)) {
                    couponParam.limitPublishCount = dataJson.limitPublishCount;
                }
                if(StringHelper.isNotEmpty(dataJson.limitUseCount)) {
                    couponParam.limitUseCount = dataJson.limitUseCount;
                }
                // Copied unconditionally, so a null here leaves the checkboxes as they were in
                // fillCouponInfo.
                couponParam.afterSaleService = dataJson.afterSaleService;
                fillCouponInfo();
            }
        }
    };



    /**
     *填充优惠券信息
     */
    private void fillCouponInfo() {
        // Does nothing until a detail load has filled couponParam. Each text view is set only for
        // a non-empty value, so the layout's default text shows otherwise.
        if(couponParam == null) {
            return;
        }
        if(StringHelper.isNotEmpty(couponParam.title)) {
            Utils.setTextById(contentView,R.id.tv_coupon_name,couponParam.title);
        }
        if(StringHelper.isNotEmpty(couponParam.totalCount)) {
            Utils.setTextById(contentView,R.id.tv_coupon_count,couponParam.totalCount);
        }
        if(StringHelper.isNotEmpty(couponParam.limitCount)) {
            Utils.setTextById(contentView,R.id.tv_coupon_use_limit,couponParam.limitCount);
        }
        if(StringHelper.isNotEmpty(couponParam.originalPrice)){
            Utils.setTextById(contentView,R.id.tv_coupon_original_price,couponParam.originalPrice);
        }
        if(StringHelper.isNotEmpty(couponParam.currentPrice)) {
            Utils.setTextById(contentView,R.id.tv_coupon_current_price,couponParam.currentPrice);
        }
        if (StringHelper.isNotEmpty(couponParam.publishBeginDate)) {
            Utils.setTextById(contentView,R.id.tv_apply_start_date,couponParam.publishBeginDate);
        }
        if (StringHelper.isNotEmpty(couponParam.publishEndDate)) {
            Utils.setTextById(contentView,R.id.tv_apply_end_date,couponParam.publishEndDate);
        }
        if (StringHelper.isNotEmpty(couponParam.validBeginDate)) {
            Utils.setTextById(contentView,R.id.tv_validity_start_date,couponParam.validBeginDate);
        }
        if (StringHelper.isNotEmpty(couponParam.validEndDate)) {
            Utils.setTextById(contentView,R.id.tv_validity_end_date,couponParam.validEndDate);
        }
        if (StringHelper.isNotEmpty(couponParam.useRestriction)) {
            Utils.setTextById(contentView,R.id.tv_use_limit,couponParam.useRestriction);
        }
        if (StringHelper.isNotEmpty(couponParam.useDescription)) {
            Utils.setTextById(contentView,R.id.tv_use_method,couponParam.useDescription);
        }
        if(StringHelper.isNotEmpty(couponParam.limitPublishCount)) {
            Utils.setTextById(contentView,R.id.tv_coupon_per_day_publish,couponParam.limitPublishCount);
        }
        if(StringHelper.isNotEmpty(couponParam.limitUseCount)) {
            Utils.setTextById(contentView,R.id.tv_coupon_per_day_use,couponParam.limitUseCount);
        }
        // Only positions 0 and 2 of the list are read, and position 1 is ignored. For example,
        // ["1","0","1"] checks both boxes, and ["1"] checks refund while unchecking order because
        // its size is not above 2.
        if(couponParam.afterSaleService != null) {
            if(couponParam.afterSaleService.size() > 0 && couponParam.afterSaleService.get(0).equals("1")) {
                checkRefund.setChecked(true);
            }else {
                checkRefund.setChecked(false);
            }
            if(couponParam.afterSaleService.size() > 2 && couponParam.afterSaleService.get(2).equals("1")) {
                checkBoxOrder.setChecked(true);
            }else {
                checkBoxOrder.setChecked(false);
            }
        }
        // Old pictures are replaced only when the new list has at least one URL, so an empty list
        // keeps whatever was shown before. indexText holds the position as text, starting at "0".
        if(couponParam.detailPicUrls != null) {
            int size = couponParam.detailPicUrls.size();
            if(size > 0){
                imgListAdapter.clearItems();
                    ArrayList<ImgListAdapter.ImgListData> imgList = new ArrayList<ImgListAdapter.ImgListData>();
                    for(int i = 0; i < size; i++) {
                        ImgListAdapter.ImgListData data = new ImgListAdapter.ImgListData();
                        data.indexText = "" + i;
                        data.url = couponParam.detailPicUrls.get(i);
                        imgList.add(data);
                    }
                imgListAdapter.appendItems(imgList);
            }
        }
    }

    /**
     * Flips the more-info block and then sets the arrow from the resulting visibility: up when
     * expanded, down when collapsed.
     */
    void toggleMoreInfo(){
        llMoreInfo.setVisibility(llMoreInfo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        if(llMoreInfo.getVisibility() == View.VISIBLE) {
            tvMoreInfo.setCompoundDrawablesWithIntrinsicBounds(null,null,
                    getResources().getDrawable(R.drawable.ic_arrow_up),null);
        }else {
            tvMoreInfo.setCompoundDrawablesWithIntrinsicBounds(null,null,
                    getResources().getDrawable(R.drawable.ic_arrow_down),null);
        }
    }
    /**
     * Only an ongoing coupon (type 1) can get more stock. For other types, the click does nothing.
     */
    void onAddCountClick() {
        if(couponType == 1) {
            showAddCountDialog();
        }
    }
    /**
     * Type 1 asks for confirmation before the offline request. Type 2 opens the edit screen with
     * the loaded couponParam under "data" as a template. Any other type ignores the click.
     */
    void onOffLineClick() {
       if (couponType == 1) {
           new MaterialDialog.Builder(getActivity()).content(R.string.tips_coupon_off_line).positiveText(R.string.tips_sure)
                   .negativeText(R.string.cancel).callback(new MaterialDialog.ButtonCallback() {
               @Override
               public void onPositive(MaterialDialog dialog) {
                   super.onPositive(dialog);
                   offLineCoupon(couponId);
               }
               @Override
               public void onNegative(MaterialDialog dialog) {
                   super.onNegative(dialog);
               }
           }).show();
       }else if(couponType == 2) {
           Intent intent = new Intent(getActivity(),EditCouponActivity.class);
           intent.putExtra("data",couponParam);
           startActivity(intent);
       }
    }

    /**
     * The request goes through the controller's setCouponIdParam. Its reply arrives in
     * offLineListener, which dismisses the loading dialog.
     */
    private void offLineCoupon(String couponId) {
        if(offLineController == null) {
            offLineController = new OffLineCouponController(offLineListener);
        }
        CouponIdParam idParam = new CouponIdParam();
        idParam.couponId = couponId;
        ProgressDialogHelper.showDefaultLoading(getActivity());
        offLineController.setCouponIdParam(idParam);
    }

    private UiDisplayListener<DefaultBaseModel> offLineListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel defaultBaseModel) {
         handleOffLine(defaultBaseModel);
        }

        @Override
        public void onError(boolean isConnected, RetrofitError retrofitError) {
           ProgressDialogHelper.dismissCurrent();
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }
        public void handleOffLine(DefaultBaseModel model) {
            ProgressDialogHelper.dismissCurrent();
            // On success, the coupon list screen is told to refresh through the default EventBus.
            // Confirming the following dialog finishes the host activity.
            if(model != null && model.success) {
                CouponManageActivity.postRefreshEvent(EventBus.getDefault());
               String msg = getString(R.string.tips_offline_success);
                new MaterialDialog.Builder(getActivity())
                        .title(getString(R.string.app_name))
                        .content(msg)
                        .positiveText(getString(R.string.tips_sure))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                getActivity().finish();
                            }
                        }).show();
            }else {
                // The server's own message replaces the generic failure text when one is present.
                String msg = getString(R.string.tips_offline_fail);
                if(model != null && StringHelper.isNotEmpty(model.message)) {
                    msg = model.message;
                }
                ToastHelper.showShortToast(getActivity(), msg);
            }
        }
    };

    /**
     * The entered text must parse as an int. For example, "50" calls addCount(50), while "abc" or
     * a value beyond the int range throws, and the catch turns that into an error toast. An empty
     * field only shows a prompt toast, and no request is sent.
     */
    private void showAddCountDialog() {
       final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_counpon_add_count,null,false);
        final MaterialEditText idEditText = (MaterialEditText) dialogView.findViewById(R.id.et_id);
        new MaterialDialog.Builder(getActivity())
                .title(R.string.tips_add_count)
                .negativeText(R.string.cancel)
                .positiveText(R.string.tips_sure)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        if(StringHelper.isEditTextEmpty(idEditText)) {
                            ToastHelper.showBriefToast(getActivity(),getString(R.string.tips_input_count));
                        }else {
                            try{
                                int num = Integer.parseInt(StringHelper.getEditTextString(idEditText));
                                addCount(num);
                            }catch (Exception ex) {
                                ToastHelper.showToastText(getActivity(),getString(R.string.tips_input_data_error));
                            }
                        }
                    }
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }
                })
                .customView(dialogView,false)
                .backgroundColor(getResources().getColor(R.color.white))
                .show();
    }


    /**
     * Sends the coupon id and the parsed number. The reply is handled by addCountListener, which
     * closes the loading dialog.
     */
    private void addCount(int num) {
       if(addCouponNumController == null) {
           addCouponNumController = new AddCouponNumController(addCountListener);
       }
        AddCouponNumParam param = new AddCouponNumParam();
        param.couponId = couponId;
        param.num = num;
        ProgressDialogHelper.showDefaultLoading(getActivity());
        addCouponNumController.submitCouponNum(param);
    }

    private UiDisplayListener<V2BaseModel> addCountListener = new UiDisplayListener<V2BaseModel>() {
        @Override
        public void onDataLoaded(V2BaseModel v2BaseModel) {
            handleAddCountResult(v2BaseModel);
        }

        @Override
        public void onError(boolean isConnected, RetrofitError retrofitError) {
            ProgressDialogHelper.dismissCurrent();
            if (isConnected) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
        public void handleAddCountResult(V2BaseModel model) {
            ProgressDialogHelper.dismissCurrent();
            // Success means a non-null model with meta.errno equal to 0. Any other case shows the
            // server's meta.msg when present, or else the generic server error.
            if(model == null || model.meta == null || model.meta.errno != 0) {
                String msg = getString(R.string.server_error);
                if(model != null && model.meta != null && StringHelper.isNotEmpty(model.meta.msg)) {
                    msg = model.meta.msg;
                }
                ToastHelper.showToastText(getActivity(),msg);
            }else {
                // Reloads the detail so the screen shows the new total. loadDetail opens its own
                // loading dialog, which detailListener closes.
                loadDetail();
                ToastHelper.showToastText(getActivity(),getString(R.string.tips_add_data_success));
            }
        }
    };

}
