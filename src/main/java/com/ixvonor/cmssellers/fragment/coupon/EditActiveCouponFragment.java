/*
 * Shows the form for creating or editing an activity coupon and submits it to the server. A
 * factory method decides the mode: with a coupon id the form is filled from a detail request,
 * otherwise only the default usage texts are loaded. Preview packs the form into a
 * CreateCouponParam and opens a preview screen. Submit first validates, then asks for
 * confirmation, then fetches upload keys, then uploads the local pictures one at a time, and
 * finally posts the coupon with its dates as epoch milliseconds. The preview and submit paths
 * share createCouponParam, the picture list and the progress dialog, and onDestroy detaches every
 * controller listener.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.RecyclerViewListener;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.ActiveCouponData;
import com.ixvonor.cmssellers.model.ActiveCouponModel;
import com.ixvonor.cmssellers.model.GetDefaultTemplateModel;
import com.ixvonor.cmssellers.model.GetYunKeyModel;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.GetYunKeyController;
import com.ixvonor.cmssellers.network.controller.coupon.CreateActiveCouponController;
import com.ixvonor.cmssellers.network.controller.coupon.GetDefaultTemplateController;
import com.ixvonor.cmssellers.network.controller.live.ActiveCouponDetailController;
import com.ixvonor.cmssellers.param.ActiveCouponParam;
import com.ixvonor.cmssellers.param.CreateCouponParam;
import com.ixvonor.cmssellers.param.UpFile2UpYunParam;
import com.ixvonor.cmssellers.param.commodity.ShopIdParam;
import com.ixvonor.cmssellers.ui.CouponPreviewActivity;
import com.ixvonor.cmssellers.ui.TemplateListActivity;
import com.ixvonor.cmssellers.upload.UploadFileHelper;
import com.ixvonor.cmssellers.utils.DateTimePickDialogUtil;
import com.ixvonor.cmssellers.utils.ImageHelper;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.UploadFile2UpYun;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.view.ChoosePictureUpView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import retrofit.RetrofitError;

public class EditActiveCouponFragment extends BaseFragment {

    /**
     * The view fields below are filled by the view injector and are non-null only between its
     * inject and reset calls.
     */
    AppCompatEditText couponNameEdit;

    AppCompatEditText couponCountEdit;

    AppCompatEditText oldPriceEdit;

    AppCompatEditText currentPriceEdit;

    TextView applyStartDateText;

    LinearLayout applyStartDateLayout;

    TextView applyEndDateText;

    LinearLayout applyEndDateLayout;

    TextView validityStartDateText;

    /**
     * Records through pickTarget that the next picked value belongs to the validity start. The
     * single shared dateTimePickListener then writes it to the right field.
     */
    void pickValidityStartDate() {
        pickTarget = 0;
        showDateTimePicker("");
    }

    LinearLayout validityStartDateLayout;

    TextView validityEndDateText;

    /**
     * Sets pickTarget to 1 so that dateTimePickListener fills the validity end instead of the
     * start.
     */
    void pickValidityEndDate() {
        pickTarget = 1;
        showDateTimePicker("");
    }

    LinearLayout validityEndDateLayout;

    TextView useLimitTemplateText;

    /**
     * Opens the template list with type 2 under request code 272. onActivityResult then puts the
     * chosen text into useRestrictionEdit.
     */
    void openUseLimitTemplateList() {
        Intent intent = new Intent(getActivity(), TemplateListActivity.class);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 272);
    }

    MaterialEditText useRestrictionEdit;

    TextView usageTemplateText;

    /**
     * Opens the template list with type 1 under request code 273. onActivityResult puts the chosen
     * text into usageDescriptionEdit.
     */
    void openUsageTemplateList() {
        Intent intent = new Intent(getActivity(), TemplateListActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 273);
    }

    MaterialEditText usageDescriptionEdit;

    ChoosePictureUpView picturePicker;

    Button previewButton;

    /**
     * Builds a preview without touching the network. It differs from submitCoupon in three ways:
     * dates stay as the displayed text, pictures stay as the picker's paths (possibly local
     * files), and activityId is not set. The param object is kept and reused by submitCoupon, so
     * useShopCount set here carries over into a later submit.
     */
    void previewCoupon() {
        if (!validateInput()) {
            return;
        }
        if (createCouponParam == null) {
            createCouponParam = new CreateCouponParam();
        }
        createCouponParam.shopId = SharedPreferencesHelper.getInstance().getString("userShopMid");
        createCouponParam.title = StringHelper.getEditTextString(couponNameEdit);
        createCouponParam.totalCount = StringHelper.getEditTextString(couponCountEdit);
        try {
            // Both prices are reformatted to two decimals, e.g. "12.5" becomes "12.50". Text that
            // does not parse, such as "1.2.3", shows the price tip and aborts the preview.
            float origin = Float.parseFloat(StringHelper.getEditTextString(oldPriceEdit));
            createCouponParam.originalPrice = String.format("%.2f", origin);
            float over = Float.parseFloat(StringHelper.getEditTextString(currentPriceEdit));
            createCouponParam.currentPrice = String.format("%.2f", over);
        } catch (Exception e) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_right_price));
            return;
        }
        createCouponParam.publishBeginDate = StringHelper.getTextViewString(applyStartDateText);
        createCouponParam.publishEndDate = StringHelper.getTextViewString(applyEndDateText);
        createCouponParam.validBeginDate = StringHelper.getTextViewString(validityStartDateText);
        createCouponParam.validEndDate = StringHelper.getTextViewString(validityEndDateText);
        createCouponParam.useRestriction = StringHelper.getEditTextString(useRestrictionEdit);
        createCouponParam.useDescription = StringHelper.getEditTextString(usageDescriptionEdit);
        createCouponParam.detailPicUrls = picturePicker.getPictures();

        createCouponParam.useShopCount = 1;

        Intent intent = new Intent();
        intent.putExtra("data", createCouponParam);
        intent.setClass(getActivity(), CouponPreviewActivity.class);
        startActivity(intent);
    }

    Button applyButton;

    TextView tvNoticeContent;

    /**
     * Runs only once validateInput passes. On confirmation the apply button is disabled and stays
     * disabled until one of the key, upload or submit callbacks re-enables it. That keeps a second
     * tap from starting a parallel submission.
     */
    void confirmSubmit() {
        if (!validateInput()) {
            return;
        }
        new MaterialDialog.Builder(getActivity())
                .title(R.string.tips_confirm_submission)
                .content(R.string.tips_confirm_active_coupon)
                .negativeText(R.string.cancel)
                .positiveText(R.string.tips_sure)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        applyButton.setEnabled(false);
                        // With pictures, the chain runs requestYunKey, then the upload of each
                        // picture, then submitCoupon. Otherwise it submits directly.
                        if(picturePicker.getPictures().size()>0){
                            requestYunKey();
                        }else{
                            submitCoupon();
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Created lazily by whichever of previewCoupon or submitCoupon runs first, and then shared
     * between them.
     */
    private CreateCouponParam createCouponParam;

    private CreateActiveCouponController createCouponController;

    /**
     * activityId, the two publish dates, goodsId and activityGoodsId come from the arguments.
     * fillForm may overwrite the publish dates.
     */
    private String activityId;
    private String publishStartDate;
    private String publishEndDate;
    private String validBeginDate;
    private String validEndDate;
    private String activityGoodsId;
    private String goodsId;

    private GetDefaultTemplateController defaultTemplateController;
    private ActiveCouponDetailController activeCouponDetailController;
    private String shopMid;

    private ProgressDialog progressDialog;

    /**
     * The final picture URLs to be submitted, rebuilt on every upload run by startUploadPictures.
     */
    private ArrayList<String> detailPicUrls;

    /**
     * 0 means the validity start and 1 means the validity end. The listener ignores any other
     * value.
     */
    private int pickTarget = 0;
    private DateTimePickDialogUtil dateTimePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_sign_up_coupon;
    }

    /**
     * Builds the create mode: the publish window is given and shown read-only, and since no
     * couponId is set, onViewCreated loads the default template.
     */
    public static EditActiveCouponFragment newInstanceByActivity(String startDate, String endDate, String id) {
        EditActiveCouponFragment fragment = new EditActiveCouponFragment();
        Bundle args = new Bundle();
        args.putString("startDate", startDate);
        args.putString("endDate", endDate);
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the edit mode: couponId is read into goodsId, which makes onViewCreated load the
     * coupon detail. Its publish dates then come from that detail.
     */
    public static EditActiveCouponFragment newInstanceByCoupon(String couponId, String id, String activityGoodsId) {
        EditActiveCouponFragment fragment = new EditActiveCouponFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("couponId", couponId);
        args.putString("activityGoodsId", activityGoodsId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the mode arguments and the shop id before any view exists. The progress dialog is
     * created here so that every later step can show it without a null check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            publishStartDate = getArguments().getString("startDate");
            publishEndDate = getArguments().getString("endDate");
            activityId = getArguments().getString("id");
            goodsId = getArguments().getString("couponId");
            activityGoodsId = getArguments().getString("activityGoodsId");
        }
        shopMid = SharedPreferencesHelper.getInstance().getString("userShopMid");

        initProgressDialog();
    }

    /**
     * Chooses the data source by goodsId: an existing coupon loads its detail, and a new one loads
     * only the shop's default usage texts.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        if (StringHelper.isNotEmpty(goodsId)) {
            loadCouponDetail();
        } else {
            loadDefaultTemplate();
        }
    }

    /**
     * Attaches the picture-count listener and the price watchers, and shows the publish window,
     * which the user cannot edit.
     */
    private void initViews() {
        picturePicker.setCoupon(true);
        picturePicker.setDataChangeListener(new RecyclerViewListener() {
            @Override
            public void onCountChanged(int size) {
                if(picturePicker.getPictures().size()>0){
                    tvNoticeContent.setVisibility(View.GONE);
                }else{
                    tvNoticeContent.setVisibility(View.VISIBLE);
                }
            }
        });

        //获取屏幕宽度
        int available = Utils.getScreenWidth(getActivity()) - Utils.dip2px(getActivity(),8)*2;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)tvNoticeContent.getLayoutParams();
        layoutParams.setMargins((int)(((available/4)-Utils.dip2px(getActivity(),8)*2)*1.5f), layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        tvNoticeContent.setLayoutParams(layoutParams);

        oldPriceEdit.addTextChangedListener(oldPriceWatcher);
        currentPriceEdit.addTextChangedListener(currentPriceWatcher);

        // Both publish rows are disabled because the publish window is fixed by the arguments or
        // by the loaded detail.
        applyStartDateLayout.setEnabled(false);
        applyEndDateLayout.setEnabled(false);
        applyStartDateText.setText(publishStartDate);
        applyEndDateText.setText(publishEndDate);
    }

    /**
     * Creates the controller once, so a later reload reuses it and onDestroy can detach its
     * listener.
     */
    private void loadCouponDetail() {
        if (activeCouponDetailController == null) {
            activeCouponDetailController = new ActiveCouponDetailController(activeCouponListener);
        }
        activeCouponDetailController.fetchDetail(buildDetailParam());
    }

    private ActiveCouponParam buildDetailParam() {
        ActiveCouponParam param = new ActiveCouponParam();
        param.goodsId = goodsId;
        param.activityGoodsId = activityGoodsId;
        return param;
    }

    /**
     * Fills the form only when errno is 0 and data is present. A non-zero errno shows the server's
     * message when one is given, otherwise a generic error.
     */
    private UiDisplayListener<ActiveCouponModel> activeCouponListener = new UiDisplayListener<ActiveCouponModel>() {
        @Override
        public void onDataLoaded(ActiveCouponModel model) {
            handleActiveCouponModel(model);
        }

        @Override
        public void onError(boolean network, RetrofitError error) {
            ToastHelper.showToastText(getActivity(), getString(R.string.error_message));
        }

        private void handleActiveCouponModel(ActiveCouponModel model) {
            if (model == null || model.meta == null) {
                ToastHelper.showToastText(getActivity(), getString(R.string.error_message));
                return;
            }
            if (model.meta.errno == 0) {
                if (model.result != null && model.result.data != null) {
                    fillForm(model.result.data);
                }
            } else {
                String msg = getString(R.string.error_message);
                if (StringHelper.isNotEmpty(model.meta.msg)) {
                    msg = model.meta.msg;
                }
                ToastHelper.showToastText(getActivity(), msg);
            }
        }
    };

    /**
     * Asks for the shop's default template. Only the usage description and restriction texts are
     * filled from it.
     */
    private void loadDefaultTemplate() {
        if (defaultTemplateController == null) {
            defaultTemplateController = new GetDefaultTemplateController(defaultTemplateListener);
        }
        ShopIdParam param = new ShopIdParam();
        param.shopId = shopMid;
        defaultTemplateController.loadDefaultTemplate(param);
    }

    /**
     * Each price setText passes through the price watchers, so a value such as "12.345" appears as
     * "12.34". Publish dates replace the stored fields only when non-empty, and validateInput
     * later checks the validity end against publishEndDate. The picture list is replaced only when
     * the detail has images.
     */
    private void fillForm(ActiveCouponData data) {
        if (data == null) {
            return;
        }
        couponNameEdit.setText(data.title);
        couponCountEdit.setText(String.valueOf(data.stockCount));
        oldPriceEdit.setText(String.valueOf(data.orgPrice));
        currentPriceEdit.setText(String.valueOf(data.activityPrice));
        if (StringHelper.isNotEmpty(data.publishStartDate)) {
            applyStartDateText.setText(data.publishStartDate);
            publishStartDate = data.publishStartDate;
        }
        if (StringHelper.isNotEmpty(data.publishEndDate)) {
            applyEndDateText.setText(data.publishEndDate);
            publishEndDate = data.publishEndDate;
        }
        validityStartDateText.setText(data.validBeginDate);
        validityEndDateText.setText(data.validEndDate);
        useRestrictionEdit.setText(data.limitRemark);
        usageDescriptionEdit.setText(data.description);
        if(data.imageList != null && data.imageList.size() > 0) {
            picturePicker.setPictures(data.imageList);
        }
    }

    private UiDisplayListener<GetDefaultTemplateModel> defaultTemplateListener = new UiDisplayListener<GetDefaultTemplateModel>() {
        @Override
        public void onDataLoaded(GetDefaultTemplateModel model) {
            handleDefaultTemplateModel(model);
        }

        @Override
        public void onError(boolean network, RetrofitError error) {
        }

        // Failures and empty responses are ignored, leaving the fields blank for the user to fill.
        // The cursor is moved to the end of any inserted text.
        private void handleDefaultTemplateModel(GetDefaultTemplateModel model) {
            if (model != null && model.meta != null
                    && model.meta.errno == 0
                    && model.result != null
                    && model.result.data != null) {
                if (StringHelper.isNotEmpty(model.result.data.useDescription)) {
                    usageDescriptionEdit.setText(model.result.data.useDescription);
                    usageDescriptionEdit.setSelection(model.result.data.useDescription.length());
                }
                if (StringHelper.isNotEmpty(model.result.data.useRestriction)) {
                    useRestrictionEdit.setText(model.result.data.useRestriction);
                    useRestrictionEdit.setSelection(model.result.data.useRestriction.length());
                }
            }
        }
    };

    /**
     * A progress dialog that cannot be dismissed by touching outside it. It is shared by the key
     * fetch, the uploads and the submit.
     */
    private void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminateDrawable(new CircularProgressDrawable.Builder(getActivity())
                    .colors(getActivity().getResources().getIntArray(R.array.plus_colors))
                    .sweepSpeed(1.f)
                    .strokeWidth(4.f)
                    .style(CircularProgressDrawable.Style.ROUNDED)
                    .build());
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * The old-price field rejects a leading dot and keeps at most two decimals. Its own setText
     * fires the watcher again, but the second pass finds the length unchanged and returns, which
     * ends the recursion.
     */
    private TextWatcher oldPriceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                if (s.charAt(0) == '.') {
                    oldPriceEdit.setText("");
                    return;
                }
                String result = truncateToTwoDecimals(s.toString());
                if (result.length() == s.length()) {
                    return;
                }
                oldPriceEdit.setText(result);
                oldPriceEdit.setSelection(result.length());
            }
        }
    };

    /**
     * Same rules as oldPriceWatcher, applied to the current price.
     */
    private TextWatcher currentPriceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                if (s.charAt(0) == '.') {
                    currentPriceEdit.setText("");
                    return;
                }
                String result = truncateToTwoDecimals(s.toString());
                if (result.length() == s.length()) {
                    return;
                }
                currentPriceEdit.setText(result);
                currentPriceEdit.setSelection(result.length());
            }
        }
    };

    /**
     * Truncates and does not round. For "3.14159" the dot is at 1, the tail ".14159" is longer
     * than 3, so the text is cut at index 4 to give "3.14". "5.1" and "12" come back unchanged. A
     * dot at index 0 is left to the watchers, which clear the field.
     */
    private String truncateToTwoDecimals(String inputNumber) {
        int dotIndex = inputNumber.indexOf('.');
        if (dotIndex > 0) {
            String dots = inputNumber.substring(dotIndex, inputNumber.length());
            if (dots.length() > 3) {
                int end = dotIndex + 3;
                inputNumber = inputNumber.substring(0, end);
            }
        }
        return inputNumber;
    }

    /**
     * Every result goes to the picture picker first, so picture selections are handled there. Only
     * codes 272 and 273 with RESULT_OK are template picks, and each puts the returned "data" text
     * into its field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        picturePicker.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 272 && resultCode == Activity.RESULT_OK) {
            String temp = data.getStringExtra("data");
            useRestrictionEdit.setText(temp);
            useRestrictionEdit.setSelection(temp.length());
        } else if (requestCode == 273 && resultCode == Activity.RESULT_OK) {
            String temp = data.getStringExtra("data");
            usageDescriptionEdit.setText(temp);
            usageDescriptionEdit.setSelection(temp.length());
        }
    }

    /**
     * One picker dialog is reused. Its listener is set again before each show, and the text it
     * writes depends on pickTarget.
     */
    private void showDateTimePicker(String currentTime) {
        if (dateTimePicker == null) {
            dateTimePicker = new DateTimePickDialogUtil(getActivity());
        }
        dateTimePicker.setDateTimePickListener(dateTimePickListener);
        dateTimePicker.setDateTime(currentTime);
        dateTimePicker.show();
    }

    private DateTimePickDialogUtil.DateTimePickListener dateTimePickListener = new DateTimePickDialogUtil.DateTimePickListener() {
        @Override
        public void onDateTimePicked(String dateTime) {
            // Everything after the last colon is replaced with "00", so a value ending in
            // "10:30:45" becomes "10:30:00". The stored field and the visible text change
            // together.
            String result = dateTime.substring(0, dateTime.lastIndexOf(":")) + ":00";
            switch (pickTarget) {
                case 0:
                    validBeginDate = result;
                    validityStartDateText.setTextColor(getResources().getColor(R.color.primary_text));
                    validityStartDateText.setText(validBeginDate);
                    break;
                case 1:
                    validEndDate = result;
                    validityEndDateText.setTextColor(getResources().getColor(R.color.primary_text));
                    validityEndDateText.setText(validEndDate);
                    break;
            }
        }
    };

    /**
     * Checks the fields in order and toasts only the first failure, returning false. Prices of
     * 10000000 or more are rejected. A price that fails to parse passes this check and is caught
     * later in previewCoupon or submitCoupon.
     */
    private boolean validateInput() {
        boolean ok;
        ok = false;
        if (StringHelper.isEditTextEmpty(couponNameEdit)) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_coupon_name));
        } else if (StringHelper.isEditTextEmpty(couponCountEdit)) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_coupon_count));
        } else if (StringHelper.isEditTextEmpty(oldPriceEdit)) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_old_price));
        } else {
            try {
                double x = Double.parseDouble(StringHelper.getEditTextString(oldPriceEdit));
                if(x >= 10000000){
                    ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_old_price_big));
                    return ok;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (StringHelper.isEditTextEmpty(currentPriceEdit)) {
                ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_current_price));
            }else{
                try {
                    double x = Double.parseDouble(StringHelper.getEditTextString(currentPriceEdit));
                    if(x >= 10000000){
                        ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_current_price_big));
                        return ok;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINESE).format(new Date());

                // The validity dates are read back from the visible text and compared as strings.
                // Their order therefore follows character order, e.g. "10:00:00" sorts after
                // "09:00:00".
                validBeginDate = validityStartDateText.getText().toString();
                if (!StringHelper.isValidDate(validBeginDate)) {
                    ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_valid_date));
                } else {
                    validEndDate = validityEndDateText.getText().toString();
                    if (!StringHelper.isValidDate(validEndDate)) {
                        ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_valid_over_date));
                    } else if (validBeginDate.compareToIgnoreCase(validEndDate) > 0) {
                        ToastHelper.showToastText(getActivity(), getString(R.string.tips_valid_over_date_big_start_date));
                    } else if (publishEndDate != null && validEndDate.compareToIgnoreCase(publishEndDate) < 0) {
                        ToastHelper.showToastText(getActivity(), getString(R.string.tips_valid_over_date_big_publish_date));
                    } else if (StringHelper.isEditTextEmpty(useRestrictionEdit)) {
                        ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_limit_use));
                    } else if (StringHelper.isEditTextEmpty(usageDescriptionEdit)) {
                        ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_method));
                    }
                    else if (picturePicker.getPictures().size() == 0) {
                        ToastHelper.showToastText(getActivity(), getString(R.string.tips_detail_one_pic));
                    }
                    else {
                        ok = true;
                    }
                }
            }
        }
        return ok;
    }

    private GetYunKeyController yunKeyController;

    /**
     * Shows the loading dialog and fetches upload keys. yunKeyListener continues the chain or
     * restores the button.
     */
    private void requestYunKey() {
        if(yunKeyController == null) {
            yunKeyController = new GetYunKeyController(yunKeyListener);
        }
        progressDialog.setMessage(getString(R.string.loading_message));
        progressDialog.show();

        yunKeyController.execute();
    }

    /**
     * The key fields are replaced only by non-empty values, so a later fetch missing a value keeps
     * the earlier one.
     */
    private String yunBaseUrl = "";
    private String yunFileKey = "";
    private String yunBucketName = "";

    private UiDisplayListener<GetYunKeyModel> yunKeyListener = new UiDisplayListener<GetYunKeyModel>() {
        @Override
        public void onDataLoaded(GetYunKeyModel result) {
            handleYunKeyModel(result);
        }

        @Override
        public void onError(boolean network, RetrofitError error) {
            applyButton.setEnabled(true);
            progressDialog.dismiss();
            ToastHelper.showToastRes(getActivity(), R.string.get_yun_info_fail);
        }

        // The chain continues only when success is set and info is present. Each failure branch
        // re-enables the apply button and hides the dialog so that the user can retry.
        private void handleYunKeyModel(GetYunKeyModel result) {
            if (result != null && result.success) {
                if (result.info != null) {
                    if (StringHelper.isNotEmpty(result.info.yunBaseUrl)) {
                        yunBaseUrl = result.info.yunBaseUrl;
                    }
                    if (StringHelper.isNotEmpty(result.info.yunBucketName)) {
                        yunBucketName = result.info.yunBucketName;
                    }
                    if (StringHelper.isNotEmpty(result.info.yunFileKey)) {
                        yunFileKey = result.info.yunFileKey;
                    }
                    startUploadPictures();
                } else {
                    applyButton.setEnabled(true);
                    progressDialog.dismiss();
                    ToastHelper.showToastRes(getActivity(), R.string.get_yun_info_fail);
                }
            } else {
                applyButton.setEnabled(true);
                progressDialog.dismiss();
                ToastHelper.showToastRes(getActivity(), R.string.get_yun_info_fail);
            }
        }
    };

    /**
     * State of the upload chain. uploadIndex is the position in the picker list, and
     * uploadedPicUrl is the save path of the single upload in progress. Since that path is one
     * field, uploads must run one at a time.
     */
    private int uploadIndex = 0;
    private String uploadedPicUrl;

    /**
     * Restarts from index 0 with an empty list, so a retry after a failed upload does not repeat
     * URLs from the earlier run.
     */
    private void startUploadPictures() {
        if (detailPicUrls == null) {
            detailPicUrls = new ArrayList<>();
        }
        detailPicUrls.clear();
        uploadIndex = 0;
        uploadNextPicture();
    }

    /**
     * Web URLs, such as images loaded from a coupon detail, are kept as they are and the next one
     * is handled at once. A local file is uploaded under a path built from the shop id and a
     * random UUID, and its callback advances the index. Once the index passes the last picture,
     * submitCoupon runs.
     */
    private void uploadNextPicture() {
        if (uploadIndex < picturePicker.getPictures().size()) {
            String localPic = picturePicker.getPictures().get(uploadIndex);
            if (ImageHelper.isWebUrl(localPic)) {
                detailPicUrls.add(localPic);
                uploadIndex++;
                uploadNextPicture();
            } else {
                UpFile2UpYunParam param = new UpFile2UpYunParam();
                param.bucket = yunBucketName;
                param.formApiSecret = yunFileKey;
                param.localFilePath = localPic;
                UUID uuid = UUID.randomUUID();
                uploadedPicUrl = "system/mall/user/coupon/" + shopMid + "/" + uuid.toString() + ".jpg";
                param.savePath = uploadedPicUrl;
                pictureUploader.upload(param);
            }
        } else {
            submitCoupon();
        }
    }

    /**
     * On success the saved path is prefixed with a host built from the bucket name, added to
     * detailPicUrls, and the next picture starts. On failure the chain stops, and the null checks
     * guard against views or the activity already being gone.
     */
    private UploadFile2UpYun pictureUploader = new UploadFile2UpYun(new UploadFileHelper.OnUploadPictureListener() {
        @Override
        public void onPictureUploaded(boolean ok, String msg) {
            if (ok) {
                uploadedPicUrl = String.format("http://%1$s.b0.upaiyun.com/", yunBucketName) + uploadedPicUrl;
                detailPicUrls.add(uploadedPicUrl);
                uploadIndex++;
                uploadNextPicture();
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (applyButton != null) {
                    applyButton.setEnabled(true);
                }
                if (getActivity() != null) {
                    ToastHelper.showToastRes(getActivity(), R.string.upload_yun_fail);
                }
            }
        }

        @Override
        public void onProgress(long uploadBytes, long totalBytes) {
            // Shows the percentage of the current file, e.g. 512 of 2048 bytes gives 0.25 * 100 =
            // 25%. The dialog is reshown if it was closed.
            String msg = getString(R.string.upload_head_img_message) + (int)((uploadBytes*1.0f)/(totalBytes*1.0f) * 100) + "%";
            progressDialog.setMessage(msg);
            if(!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    });

    /**
     * Unlike previewCoupon, this sends all four dates as epoch milliseconds and sends the uploaded
     * URLs in detailPicUrls rather than the picker's paths. goodsId and activityGoodsId are added
     * only in edit mode.
     */
    private void submitCoupon() {
        if (createCouponController == null) {
            createCouponController = new CreateActiveCouponController(createCouponListener);
        }
        if (createCouponParam == null) {
            createCouponParam = new CreateCouponParam();
        }
        createCouponParam.activityId = activityId;
        createCouponParam.shopId = SharedPreferencesHelper.getInstance().getString("userShopMid");
        createCouponParam.title = StringHelper.getEditTextString(couponNameEdit);
        createCouponParam.totalCount = StringHelper.getEditTextString(couponCountEdit);
        try {
            float origin = Float.parseFloat(StringHelper.getEditTextString(oldPriceEdit));
            createCouponParam.originalPrice = String.format("%.2f", origin);
            float over = Float.parseFloat(StringHelper.getEditTextString(currentPriceEdit));
            createCouponParam.currentPrice = String.format("%.2f", over);
        } catch (Exception e) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_right_price));
            return;
        }
        createCouponParam.publishBeginDate = String.valueOf(parseDateToMillis(StringHelper.getTextViewString(applyStartDateText)));
        createCouponParam.publishEndDate = String.valueOf(parseDateToMillis(StringHelper.getTextViewString(applyEndDateText)));
        createCouponParam.validBeginDate = String.valueOf(parseDateToMillis(StringHelper.getTextViewString(validityStartDateText)));
        createCouponParam.validEndDate = String.valueOf(parseDateToMillis(StringHelper.getTextViewString(validityEndDateText)));
        createCouponParam.useRestriction = StringHelper.getEditTextString(useRestrictionEdit);
        createCouponParam.useDescription = StringHelper.getEditTextString(usageDescriptionEdit);
        createCouponParam.detailPicUrls = detailPicUrls;

        if (StringHelper.isNotEmpty(goodsId)) {
            createCouponParam.goodsId = goodsId;
        }
        if (StringHelper.isNotEmpty(activityGoodsId)) {
            createCouponParam.activityGoodsId = activityGoodsId;
        }

        progressDialog.setMessage(getString(R.string.loading_message));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        createCouponController.submitActiveCoupon(createCouponParam);
    }

    /**
     * Parses with the "yyyy-MM-dd HH:mm" pattern. SimpleDateFormat.parse stops after the minutes,
     * so a trailing ":00" from the picker is ignored. Empty text returns null.
     */
    private Long parseDateToMillis(String time) {
        Long result = null;
        if (StringHelper.isNotEmpty(time)) {
            Calendar c = Calendar.getInstance();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINESE);
                c.setTime(formatter.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            result = c.getTimeInMillis();
        }
        return result;
    }

    /**
     * Every response re-enables the apply button and hides the dialog. On errno 0 it shows an edit
     * or create message depending on activityGoodsId, posts a refresh event and finishes the host
     * activity. Otherwise the server's message is shown.
     */
    private UiDisplayListener<V2BaseModel> createCouponListener = new UiDisplayListener<V2BaseModel>() {
        @Override
        public void onDataLoaded(V2BaseModel model) {
            handleSubmitResult(model);
        }

        @Override
        public void onError(boolean network, RetrofitError error) {
            applyButton.setEnabled(true);
            progressDialog.dismiss();
            ToastHelper.showToastRes(getActivity(), network ? R.string.network_not_available : R.string.server_error);
        }

        private void handleSubmitResult(V2BaseModel model) {
            applyButton.setEnabled(true);
            progressDialog.dismiss();

            if (model == null || model.meta == null) {
                ToastHelper.showToastRes(getActivity(), R.string.server_error);
                return;
            }
            if (model.meta.errno == 0) {
                int promptMsg;
                if (StringHelper.isNotEmpty(activityGoodsId)) {
                    promptMsg = R.string.feedback_commit_success;
                } else {
                    promptMsg = R.string.tips_activity_coupon_submit_success_msg;
                }
                ToastHelper.showToastRes(getActivity(), promptMsg);
                // Posted as a plain String, so only EventBus subscribers that accept String events
                // and check this text will react.
                EventBus.getDefault().post("refreshOrganizeSignInfoFragment");
                getActivity().finish();
                return;
            }
            String errorStr = getString(R.string.server_error);
            if (StringHelper.isNotEmpty(model.meta.msg)) {
                errorStr = model.meta.msg;
            }
            ToastHelper.showToastText(getActivity(), errorStr);
        }

    };

    /**
     * Detaches every controller listener and destroys the uploader, so that responses arriving
     * after destruction no longer reach views that reset has cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (createCouponController != null) {
            createCouponController.setListener(null);
        }
        if(defaultTemplateController != null) {
            defaultTemplateController.setListener(null);
        }
        if (activeCouponDetailController != null) {
            activeCouponDetailController.setListener(null);
        }
        if (yunKeyController != null) {
            yunKeyController.setListener(null);
        }
        if (pictureUploader != null) {
            pictureUploader.destroy();
        }
    }
    /**
     * Page tracking is paired: onPageStart here and onPageEnd in onPause, both under the same page
     * name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("EditActiveCouponFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EditActiveCouponFragment");
    }
}
