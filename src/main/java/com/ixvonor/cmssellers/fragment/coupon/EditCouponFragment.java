/*
 * Runs a form for creating or editing a coupon. It fills the fields from a passed-in
 * CreateCouponParam, keeps price and limit inputs in shape while the user types, and collects four
 * date-times through one shared picker. On apply, it validates the form, uploads pictures and
 * submits through a chain of callbacks: onApply, requestYunKeyThenSubmit, handleYunKeyResult,
 * uploadNextPicture repeated per picture, submitCoupon, then handleSubmitResult. couponParam is
 * shared state written by the arguments, the check boxes, fillForm, submitCoupon and onPreview.
 * Network and upload failures re-enable the apply button and dismiss the progress dialog.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.RecyclerViewListener;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.model.GetDefaultTemplateModel;
import com.ixvonor.cmssellers.model.GetYunKeyModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.GetYunKeyController;
import com.ixvonor.cmssellers.network.controller.coupon.CreateCouponController;
import com.ixvonor.cmssellers.network.controller.coupon.GetDefaultTemplateController;
import com.ixvonor.cmssellers.param.CreateCouponParam;
import com.ixvonor.cmssellers.param.UpFile2UpYunParam;
import com.ixvonor.cmssellers.param.commodity.ShopIdParam;
import com.ixvonor.cmssellers.ui.CouponManageActivity;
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
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import retrofit.RetrofitError;

/**
 * The view fields below are package-private so the view injector can assign them before
 * onViewCreated and null them in its reset.
 */
public class EditCouponFragment extends BaseFragment {

    EditText couponNameEdit;
    EditText couponCountEdit;
    EditText limitBuyEdit;
    EditText oldPriceEdit;
    EditText currentPriceEdit;
    EditText limitPublishEdit;
    EditText limitUseEdit;
    MaterialEditText useRestrictionEdit;
    MaterialEditText useDescriptionEdit;

    ChoosePictureUpView choosePictureView;
    TextView applyStartDateText;
    TextView applyEndDateText;
    TextView validityStartDateText;
    TextView validityEndDateText;

    Button applyButton;
    LinearLayout applyStartDateLayout;
    LinearLayout applyEndDateLayout;
    LinearLayout validityStartDateLayout;
    LinearLayout validityEndDateLayout;
    View moreInfoLayout;
    TextView moreInfoText;

    CheckBox refundCheckBox;
    CheckBox orderCheckBox;
    TextView noticeText;

    /**
     * Null means a new coupon is being created; a value from the arguments means an existing one
     * is being edited. The check listener, submitCoupon and onPreview create it on demand and then
     * overwrite its fields from the form.
     */
    private CreateCouponParam couponParam;
    /**
     * Selects which date the shared picker fills: 0 apply start, 1 apply end, 2 validity start, 3
     * validity end. Each pick method sets it just before opening the picker, and the picker
     * listener reads it when a value arrives.
     */
    private int pickerIndex = 0;
    /**
     * These four strings are written by the picker listener and again by validateInput from the
     * TextViews. submitCoupon reads the TextViews directly, so the displayed text is what gets
     * sent.
     */
    private String publishBeginDate;
    private String publishEndDate;
    private String validBeginDate;
    private String validEndDate;
    private DateTimePickDialogUtil dateTimePicker;
    private ProgressDialog progressDialog;

    private String shopMid;

    private CreateCouponController createCouponController;
    private GetYunKeyController yunKeyController;
    private GetDefaultTemplateController defaultTemplateController;

    /**
     * picUrls holds remote picture URLs in the same order as choosePictureView's pictures and is
     * rebuilt on each submission. uploadIndex is the position currently being handled.
     * uploadPicPath holds the save path of the upload in flight and is later replaced by its full
     * URL.
     */
    private ArrayList<String> picUrls;
    private String uploadPicPath;
    private int uploadIndex = 0;
    private PopupWindow showCasePopup;

    /**
     * Empty until a successful key response supplies them. A field the response leaves empty keeps
     * its earlier value.
     */
    private String yunBaseUrl = "";
    private String yunFileKey = "";
    private String yunBucketName = "";

    /**
     * Read from the hosting activity's "homeIntent" extra. When true, a successful submission
     * opens CouponManageActivity before the activity finishes.
     */
    private boolean fromHomeIntent = false;

    /**
     * Stores the param under "data", the key onCreate reads back. A null param gives a fragment in
     * create mode, where fillForm skips all prefilling and the title change.
     */
    public static EditCouponFragment newInstance(CreateCouponParam data) {
        EditCouponFragment fragment = new EditCouponFragment();
        Bundle argument = new Bundle();
        argument.putParcelable("data", data);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_coupon;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; without arguments getArguments
        // returns null and this line throws.
        couponParam = getArguments().getParcelable("data");
        shopMid = SharedPreferencesHelper.getInstance().getString("userShopMid");
        fromHomeIntent = getActivity().getIntent().getBooleanExtra("homeIntent", false);
        // Creating the dialog once here lets every later step call setMessage and show on it
        // without checking for null.
        initProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing, paired with onPageEnd in onPause under the same TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        choosePictureView.setCoupon(true);
        // Runs on every change in the picture count. The notice hint shows only while no picture
        // is chosen.
        choosePictureView.setDataChangeListener(new RecyclerViewListener() {
            @Override
            public void onCountChanged(int position) {
                if (choosePictureView.getPictures().size() > 0) {
                    noticeText.setVisibility(View.GONE);
                } else {
                    noticeText.setVisibility(View.VISIBLE);
                }
            }
        });

        // The watchers and check listeners are attached before fillForm runs. Prefilled prices
        // therefore go through the same trimming, and fillForm's setChecked calls reach
        // afterSaleCheckListener.
        oldPriceEdit.addTextChangedListener(oldPriceWatcher);
        currentPriceEdit.addTextChangedListener(currentPriceWatcher);
        limitBuyEdit.addTextChangedListener(limitBuyWatcher);
        limitPublishEdit.addTextChangedListener(limitPublishWatcher);
        limitUseEdit.addTextChangedListener(limitUseWatcher);

        refundCheckBox.setOnCheckedChangeListener(afterSaleCheckListener);
        orderCheckBox.setOnCheckedChangeListener(afterSaleCheckListener);

        // Divides the screen, less two 8dp margins, into four item widths, then removes another
        // 16dp. For example, at 1080px wide with dip2px(8) returning 24, the result is (1080 - 48)
        // / 4 - 48 = 210, which puts the notice's left margin at 252px.
        int screenWidth = Utils.getScreenWidth(getActivity());
        int itemWidth = (screenWidth - Utils.dip2px(getActivity(), 8) * 2) / 4;
        itemWidth = itemWidth - Utils.dip2px(getActivity(), 8) * 2;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) noticeText.getLayoutParams();
        params.setMargins((int) (itemWidth * 1.2f), params.topMargin, params.rightMargin, params.bottomMargin);
        noticeText.setLayoutParams(params);

        fillForm();
        // The guide is posted 200 ms later so showCaseGuide anchors its popup to a root view that
        // has already been laid out. The preference flag is cleared before the guide shows, so it
        // appears at most once while the stored flag stays false.
        if (SharedPreferencesHelper.getInstance().getBoolean("isFirstEditCoupon", true)) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedPreferencesHelper.getInstance().putBoolean("isFirstEditCoupon", false);
                    showCaseGuide();
                }
            }, 200);
        }
    }

    /**
     * Inflates a full-screen overlay with a hint image placed near the bottom. A tap on either the
     * background or the image dismisses it, and the dismiss listener drops the field so the popup
     * is not kept afterwards.
     */
    private void showCaseGuide() {
        View bgView = LayoutInflater.from(getActivity()).inflate(R.layout.include_show_case_view, null, false);
        ImageView showCaseView = (ImageView) bgView.findViewById(R.id.iv_show_case);
        Picasso.with(getActivity()).load(R.drawable.ic_show_case_view_picture_move2).into(showCaseView);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) showCaseView.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
        lp.setMargins(Utils.dip2px(getActivity(), 8), 0, Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 70));
        showCaseView.setLayoutParams(lp);

        LinearLayout linearLayout = (LinearLayout) bgView.findViewById(R.id.ll_bg);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCasePopup.dismiss();
            }
        });

        showCaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCasePopup.dismiss();
            }
        });
        showCasePopup = new PopupWindow(bgView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable plus outside-touchable, together with a background drawable, lets outside
        // touches and the back key close the popup. On older platform versions, a PopupWindow
        // without a background ignores outside touches.
        showCasePopup.setFocusable(true);
        showCasePopup.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x0000);
        showCasePopup.setBackgroundDrawable(dw);
        showCasePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showCasePopup = null;
            }
        });
        showCasePopup.update();
        View rootView = getView();
        showCasePopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Cuts the text to at most two digits after the first '.'. For example, "12.3456" has '.' at
     * index 2, the tail ".3456" is 5 characters long, and the text becomes "12.34". "12.34" itself
     * is returned unchanged. Because index must be greater than 0, a leading '.' is left alone
     * here; the watchers clear that case before calling.
     */
    private String trimDecimalPlaces(String text) {
        int index = text.indexOf('.');
        if (index > 0 && text.substring(index, text.length()).length() > 3) {
            index += 3;
            text = text.substring(0, index);
        }
        return text;
    }

    // 监听原始價格是否合法
    private TextWatcher oldPriceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Calling setText inside afterTextChanged re-enters this watcher. On the second pass
            // the text is already trimmed, so the lengths match and it stops. A leading '.' clears
            // the field, and the re-entry then sees length 0 and does nothing. The cursor is moved
            // to the end after trimming.
            if (s.length() > 0) {
                if (s.charAt(0) == '.') {
                    oldPriceEdit.setText("");
                } else {
                    String temp = trimDecimalPlaces(s.toString());
                    if (temp.length() != s.length()) {
                        oldPriceEdit.setText(temp);
                        oldPriceEdit.setSelection(temp.length());
                    }
                }
            }
        }
    };

    // 监听现在價格是否合法
    private TextWatcher currentPriceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Applies the same leading-dot and two-decimal rules as the original-price watcher,
            // but to the current price.
            if (s.length() > 0) {
                if (s.charAt(0) == '.') {
                    currentPriceEdit.setText("");
                } else {
                    String temp = trimDecimalPlaces(s.toString());
                    if (temp.length() != s.length()) {
                        currentPriceEdit.setText(temp);
                        currentPriceEdit.setSelection(temp.length());
                    }
                }
            }
        }
    };

    // 监听每人仅限使用的数量
    private TextWatcher limitUseWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any entry of two or more characters that starts with '0' collapses to "0". For
            // example, typing "0" then "5" leaves "0". A lone "0" is kept here and rejected later
            // by validateInput.
            if (s.length() > 1 && s.charAt(0) == '0') {
                limitUseEdit.setText("0");
                limitUseEdit.setSelection(1);
            }
        }
    };

    private TextWatcher limitPublishWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Applies the same collapse to "0" as the per-use limit watcher, for the publish
            // limit.
            if (s.length() > 1 && s.charAt(0) == '0') {
                limitPublishEdit.setText("0");
                limitPublishEdit.setSelection(1);
            }
        }
    };

    private TextWatcher limitBuyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Applies the same collapse to "0" for the per-person buy limit.
            if (s.length() > 1 && s.charAt(0) == '0') {
                limitBuyEdit.setText("0");
                limitBuyEdit.setSelection(1);
            }
        }
    };

    /**
     * Keeps a list of "0"/"1" strings in couponParam.afterSaleService. Index 0 follows the refund
     * box and index 2 the order box. When the list is absent, it is created as "1","0","1","0".
     * For example, unchecking refund writes "0" at index 0 and then "1" at index 3. fillForm pads
     * the list to four entries before it calls setChecked, so the set calls here always have
     * indexes to write.
     */
    private CompoundButton.OnCheckedChangeListener afterSaleCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (couponParam == null) {
                couponParam = new CreateCouponParam();
            }
            if (couponParam.afterSaleService == null) {
                couponParam.afterSaleService = new ArrayList<>();
                couponParam.afterSaleService.add("1");
                couponParam.afterSaleService.add("0");
                couponParam.afterSaleService.add("1");
                couponParam.afterSaleService.add("0");
            }
            String status = "0";
            if (isChecked) {
                status = "1";
            }

            if (buttonView.getId() == R.id.check_box_refund) {
                couponParam.afterSaleService.set(0, status);
            } else if (buttonView.getId() == R.id.check_box_order) {
                couponParam.afterSaleService.set(2, status);
            }

            // index 3 always holds the inverse of index 0
            if ("1".equals(couponParam.afterSaleService.get(0))) {
                couponParam.afterSaleService.set(3, "0");
            } else {
                couponParam.afterSaleService.set(3, "1");
            }
        }
    };

    /**
     * Copies each non-empty field of couponParam into its view and switches the title to editing.
     * Empty fields keep the layout's own contents. The method always ends by requesting the shop's
     * default template, whose later reply can replace both text areas.
     */
    private void fillForm() {
        if (couponParam != null) {
            getActivity().setTitle(getString(R.string.edit_coupon));
            if (StringHelper.isNotEmpty(couponParam.title)) {
                couponNameEdit.setText(couponParam.title);
                couponNameEdit.setSelection(couponParam.title.length());
            }
            if (StringHelper.isNotEmpty(couponParam.totalCount)) {
                couponCountEdit.setText(couponParam.totalCount);
            }
            if (StringHelper.isNotEmpty(couponParam.limitCount)) {
                limitBuyEdit.setText(couponParam.limitCount);
            }
            if (StringHelper.isNotEmpty(couponParam.originalPrice)) {
                oldPriceEdit.setText(couponParam.originalPrice);
            }
            if (StringHelper.isNotEmpty(couponParam.currentPrice)) {
                currentPriceEdit.setText(couponParam.currentPrice);
            }
            if (StringHelper.isNotEmpty(couponParam.useRestriction)) {
                useRestrictionEdit.setText(couponParam.useRestriction);
            }
            if (StringHelper.isNotEmpty(couponParam.useDescription)) {
                useDescriptionEdit.setText(couponParam.useDescription);
            }
            if (StringHelper.isNotEmpty(couponParam.publishBeginDate)) {
                applyStartDateText.setText(couponParam.publishBeginDate);
            }
            if (StringHelper.isNotEmpty(couponParam.publishEndDate)) {
                applyEndDateText.setText(couponParam.publishEndDate);
            }
            if (StringHelper.isNotEmpty(couponParam.validBeginDate)) {
                validityStartDateText.setText(couponParam.validBeginDate);
            }
            if (StringHelper.isNotEmpty(couponParam.validEndDate)) {
                validityEndDateText.setText(couponParam.validEndDate);
            }
            if (couponParam.detailPicUrls != null && couponParam.detailPicUrls.size() > 0) {
                choosePictureView.setPictures(couponParam.detailPicUrls);
            }
            if (StringHelper.isNotEmpty(couponParam.limitPublishCount)) {
                limitPublishEdit.setText(couponParam.limitPublishCount);
            }
            if (StringHelper.isNotEmpty(couponParam.limitUseCount)) {
                limitUseEdit.setText(couponParam.limitUseCount);
            }
            // Pads short lists to four entries. For example, ["0","1"] becomes ["0","1","1","0"],
            // and then index 3 is set to "1" because index 0 is "0". A single entry receives three
            // additions and three entries receive one, so each branch ends at exactly four. Lists
            // that already have four or more entries are left as they are.
            if (couponParam.afterSaleService != null && couponParam.afterSaleService.size() > 0) {
                if (couponParam.afterSaleService.size() == 1) {
                    couponParam.afterSaleService.add("0");
                    couponParam.afterSaleService.add("1");
                    couponParam.afterSaleService.add("0");
                }
                if (couponParam.afterSaleService.size() == 2) {
                    couponParam.afterSaleService.add("1");
                    couponParam.afterSaleService.add("0");
                }
                if (couponParam.afterSaleService.size() == 3) {
                    couponParam.afterSaleService.add("0");
                }
                // setChecked fires afterSaleCheckListener only when a box's state actually
                // changes. The index-3 update below also covers the case where neither box
                // changed.
                boolean isChecked = "1".equals(couponParam.afterSaleService.get(0));
                refundCheckBox.setChecked(isChecked);
                isChecked = "1".equals(couponParam.afterSaleService.get(2));
                orderCheckBox.setChecked(isChecked);
                if ("1".equals(couponParam.afterSaleService.get(0))) {
                    couponParam.afterSaleService.set(3, "0");
                } else {
                    couponParam.afterSaleService.set(3, "1");
                }
            } else {
                // A missing or empty list is replaced with the default four flags. The check boxes
                // are not touched here.
                couponParam.afterSaleService = new ArrayList<>();
                couponParam.afterSaleService.add("1");
                couponParam.afterSaleService.add("0");
                couponParam.afterSaleService.add("1");
                couponParam.afterSaleService.add("0");
            }
        }
        loadDefaultTemplate();
    }

    /**
     * Flips the section between VISIBLE and GONE and sets the label's arrow to match: up while
     * open, down while closed.
     */
    void toggleMoreInfo() {
        moreInfoLayout.setVisibility(moreInfoLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (moreInfoLayout.getVisibility() == View.VISIBLE) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_up);
            moreInfoText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_down);
            moreInfoText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    /**
     * The four pick methods share one picker. Each one only records which date should receive the
     * result.
     */
    void pickApplyStartDate() {
        pickerIndex = 0;
        showDateTimePicker("");
    }

    void pickApplyEndDate() {
        pickerIndex = 1;
        showDateTimePicker("");
    }

    void pickValidityStartDate() {
        pickerIndex = 2;
        showDateTimePicker("");
    }

    void pickValidityEndDate() {
        pickerIndex = 3;
        showDateTimePicker("");
    }

    /**
     * The picker is created lazily and reused. The listener and starting value are set again on
     * every call, before show.
     */
    private void showDateTimePicker(String defaultDate) {
        if (dateTimePicker == null) {
            dateTimePicker = new DateTimePickDialogUtil(getActivity());
        }
        dateTimePicker.setDateTimePickListener(dateTimePickListener);
        dateTimePicker.setDateTime(defaultDate);
        dateTimePicker.show();
    }

    private DateTimePickDialogUtil.DateTimePickListener dateTimePickListener = new DateTimePickDialogUtil.DateTimePickListener() {
        @Override
        public void onDateTimePicked(String timeStr) {
            // Keeps everything before the last ':' and appends ":00", so a value ending "12:30:45"
            // becomes "12:30:00". The picked string must contain a ':'; with none, lastIndexOf
            // returns -1 and substring throws.
            timeStr = timeStr.substring(0, timeStr.lastIndexOf(":")) + ":00";
            switch (pickerIndex) {
                case 0:
                    publishBeginDate = timeStr;
                    applyStartDateText.setTextColor(getResources().getColor(R.color.primary_text));
                    applyStartDateText.setText(publishBeginDate);
                    break;
                case 1:
                    publishEndDate = timeStr;
                    applyEndDateText.setTextColor(getResources().getColor(R.color.primary_text));
                    applyEndDateText.setText(publishEndDate);
                    break;
                case 2:
                    validBeginDate = timeStr;
                    validityStartDateText.setTextColor(getResources().getColor(R.color.primary_text));
                    validityStartDateText.setText(validBeginDate);
                    break;
                case 3:
                    validEndDate = timeStr;
                    validityEndDateText.setTextColor(getResources().getColor(R.color.primary_text));
                    validityEndDateText.setText(validEndDate);
                    break;
            }
        }
    };

    /**
     * Detaches this fragment's callbacks from the create and template controllers, and destroys
     * the uploader.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (createCouponController != null) {
            createCouponController.setListener(null);
        }
        if (defaultTemplateController != null) {
            defaultTemplateController.setListener(null);
        }
        if (upYunUploader != null) {
            upYunUploader.destroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        choosePictureView.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 272 && resultCode == Activity.RESULT_OK) {
            String useLimit = data.getStringExtra("data");
            useRestrictionEdit.setText(useLimit);
            useRestrictionEdit.setSelection(useLimit.length());
        } else if (requestCode == 273 && resultCode == Activity.RESULT_OK) {
            String usageMethod = data.getStringExtra("data");
            useDescriptionEdit.setText(usageMethod);
            useDescriptionEdit.setSelection(usageMethod.length());
        }
    }

    private void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            // The dialog uses a circular indeterminate drawable. setCanceledOnTouchOutside(false)
            // keeps an outside tap from hiding it while an upload or submission is running.
            Drawable drawable = new CircularProgressDrawable.Builder(getActivity())
                    .colors(getActivity().getResources().getIntArray(R.array.plus_colors))
                    .sweepSpeed(1.0f)
                    .strokeWidth(4.0f)
                    .style(CircularProgressDrawable.Style.ROUNDED).build();
            progressDialog.setIndeterminateDrawable(drawable);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Runs the checks in a fixed order. The first failure shows its toast and returns false, so
     * the user sees one problem at a time; true comes back only after every check passes. As a
     * side effect, it copies the four date TextViews into the date fields.
     */
    private boolean validateInput() {
        boolean result = false;
        if (StringHelper.isEditTextEmpty(couponNameEdit)) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_coupon_name));
            return result;
        }

        if (StringHelper.isEditTextEmpty(couponCountEdit)) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_coupon_count));
            return result;
        }

        // The three limits are optional: empty passes, and only an exact "0" is rejected. The
        // watchers collapse any text that starts with '0' to "0", so this covers every zero-led
        // entry.
        String limitStr = StringHelper.getEditTextString(limitBuyEdit);
        if (StringHelper.isNotEmpty(limitStr)) {
            if (limitStr.equals("0")) {
                ToastHelper.showToastText(getActivity(), getString(R.string.tips_coupon_limit_buy));
                return result;
            }
        }
        limitStr = StringHelper.getEditTextString(limitUseEdit);
        if (StringHelper.isNotEmpty(limitStr)) {
            if (limitStr.equals("0")) {
                ToastHelper.showToastText(getActivity(), getString(R.string.tips_coupon_limit_use));
                return result;
            }
        }
        limitStr = StringHelper.getEditTextString(limitPublishEdit);
        if (StringHelper.isNotEmpty(limitStr)) {
            if (limitStr.equals("0")) {
                ToastHelper.showToastText(getActivity(), getString(R.string.tips_coupon_limit_publish));
                return result;
            }
        }

        // An empty per-person limit counts as 0, so it never exceeds the total. For example, total
        // 10 with limit 20 is rejected. A value too large for int, or one that is not a number,
        // throws, and the check is skipped.
        String countStr = StringHelper.getEditTextString(couponCountEdit);
        String limitCountStr = StringHelper.getEditTextString(limitBuyEdit);
        if (StringHelper.isEmpty(limitCountStr)) {
            limitCountStr = "0";
        }
        try {
            int totalCount = Integer.parseInt(countStr);
            int limitCount = Integer.parseInt(limitCountStr);
            if (totalCount < limitCount) {
                ToastHelper.showToastText(getActivity(), getString(R.string.tips_limit_count_not_big_sum));
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (StringHelper.isEditTextEmpty(oldPriceEdit)) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_old_price));
            return result;
        }

        // Prices of 10,000,000 or more are rejected, while 9999999.99 passes. If parsing fails,
        // the check is skipped; submitCoupon parses the price again and shows the price toast on
        // failure.
        try {
            double oldPrice = Double.parseDouble(StringHelper.getEditTextString(oldPriceEdit));
            if (oldPrice >= 10000000) {
                ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_old_price_big));
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (StringHelper.isEditTextEmpty(currentPriceEdit)) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_current_price));
            return result;
        }

        try {
            double currentPrice = Double.parseDouble(StringHelper.getEditTextString(currentPriceEdit));
            if (currentPrice >= 10000000) {
                ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_current_price_big));
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The date checks below compare strings, not dates. That gives the right order only while
        // every string shares this fixed-width, zero-padded "yyyy-MM-dd HH:mm:ss" layout.
        String curDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(new Date());

        // Enforces these rules: publish begin and validity begin are not before now, each end is
        // not before its begin, validity begin is not before publish begin, and validity end is
        // not before publish end. Equal strings pass every comparison.
        publishBeginDate = applyStartDateText.getText().toString();
        if (!StringHelper.isValidDate(publishBeginDate)) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_publish_date));
            return result;
        }

        if (publishBeginDate.compareToIgnoreCase(curDate) < 0) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_publish_date_big_now));
            return result;
        }

        publishEndDate = applyEndDateText.getText().toString();
        if (!StringHelper.isValidDate(publishEndDate)) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_over_date));
            return result;
        }

        if (publishBeginDate.compareToIgnoreCase(publishEndDate) > 0) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_publish_date_big_start_date));
            return result;
        }

        validBeginDate = validityStartDateText.getText().toString();
        if (!StringHelper.isValidDate(validBeginDate)) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_valid_date));
            return result;
        }

        if (validBeginDate.compareToIgnoreCase(curDate) < 0) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_valid_date_big_now));
            return result;
        }

        validEndDate = validityEndDateText.getText().toString();
        if (!StringHelper.isValidDate(validEndDate)) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_valid_over_date));
            return result;
        }

        if (validBeginDate.compareToIgnoreCase(validEndDate) > 0) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_valid_over_date_big_start_date));
            return result;
        }

        if (validBeginDate.compareToIgnoreCase(publishBeginDate) < 0) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_valid_date_big_publish_date));
            return result;
        }

        if (validEndDate.compareToIgnoreCase(publishEndDate) < 0) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_valid_over_date_big_publish_date));
            return result;
        }

        if (StringHelper.isEditTextEmpty(useRestrictionEdit)) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_limit_use));
            return result;
        }

        if (StringHelper.isEditTextEmpty(useDescriptionEdit)) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_method));
            return result;
        }

        // At least one picture is required before the form counts as valid.
        if (choosePictureView.getPictures().size() == 0) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_detail_one_pic));
            return result;
        }

        result = true;
        return result;
    }

    /**
     * On a network or server error, the apply button comes back and the dialog closes. A reply of
     * any kind goes to handleSubmitResult.
     */
    private UiDisplayListener<DefaultBaseModel> createCouponCallback = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel responseModel) {
            handleSubmitResult(responseModel);
        }

        @Override
        public void onError(boolean isNetworkAvailable, RetrofitError error) {
            applyButton.setEnabled(true);
            progressDialog.dismiss();
            ToastHelper.showToastRes(getActivity(), isNetworkAvailable ? R.string.network_not_available : R.string.server_error);

        }
    };

    /**
     * This is the last step of the apply chain, reached after every picture is handled.
     * detailPicUrls therefore takes picUrls, which holds remote URLs only. The shop id is re-read
     * from preferences. Prices are reformatted to two decimals in the default locale, so "12.5"
     * becomes "12.50".
     */
    private void submitCoupon() {
        if (createCouponController == null) {
            createCouponController = new CreateCouponController(createCouponCallback);
        }

        if (couponParam == null) {
            couponParam = new CreateCouponParam();
        }

        couponParam.shopId = SharedPreferencesHelper.getInstance().getString("userShopMid");
        couponParam.title = StringHelper.getEditTextString(couponNameEdit);
        couponParam.totalCount = StringHelper.getEditTextString(couponCountEdit);
        couponParam.limitCount = StringHelper.getEditTextString(limitBuyEdit);

        try {
            float value = Float.parseFloat(StringHelper.getEditTextString(oldPriceEdit));
            couponParam.originalPrice = String.format("%.2f", value);

            value = Float.parseFloat(StringHelper.getEditTextString(currentPriceEdit));
            couponParam.currentPrice = String.format("%.2f", value);
        } catch (Exception e) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_right_price));
            return;
        }

        couponParam.publishBeginDate = StringHelper.getTextViewString(applyStartDateText);
        couponParam.publishEndDate = StringHelper.getTextViewString(applyEndDateText);
        couponParam.validBeginDate = StringHelper.getTextViewString(validityStartDateText);
        couponParam.validEndDate = StringHelper.getTextViewString(validityEndDateText);
        couponParam.useRestriction = StringHelper.getEditTextString(useRestrictionEdit);
        couponParam.useDescription = StringHelper.getEditTextString(useDescriptionEdit);
        couponParam.detailPicUrls = picUrls;
        couponParam.limitPublishCount = StringHelper.getEditTextString(limitPublishEdit);
        couponParam.limitUseCount = StringHelper.getEditTextString(limitUseEdit);
        // Fills in the default four flags when no list exists. Otherwise it re-derives index 3
        // from index 0; by this point fillForm's padding or the check listener has left at least
        // four entries.
        if (couponParam.afterSaleService == null) {
            couponParam.afterSaleService = new ArrayList<>();
            couponParam.afterSaleService.add("1");
            couponParam.afterSaleService.add("0");
            couponParam.afterSaleService.add("1");
            couponParam.afterSaleService.add("0");
        } else {
            if ("1".equals(couponParam.afterSaleService.get(0))) {
                couponParam.afterSaleService.set(3, "0");
            } else {
                couponParam.afterSaleService.set(3, "1");
            }
        }
        // The dialog is usually already showing from the key request, so it is shown only when it
        // is hidden.
        progressDialog.setMessage(getString(R.string.loading_message));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        createCouponController.submitCoupon(couponParam);
    }

    /**
     * Upload credentials are requested again on every submission. The reply goes to
     * yunKeyCallback, which starts the uploads.
     */
    private void requestYunKeyThenSubmit() {
        if (yunKeyController == null) {
            yunKeyController = new GetYunKeyController(yunKeyCallback);
        }
        progressDialog.setMessage(getString(R.string.loading_message));
        progressDialog.show();
        yunKeyController.execute();
    }

    /**
     * Clears earlier results so that a retry after a failed upload starts again from the first
     * picture without duplicating URLs.
     */
    private void resetPicUrlsAndUpload() {
        if (picUrls == null) {
            picUrls = new ArrayList<>();
        }
        picUrls.clear();
        uploadIndex = 0;
        uploadNextPicture();
    }

    /**
     * Handles pictures strictly one after another, and picUrls keeps their order. For example,
     * with [web URL, local file, web URL]: index 0 is appended at once, index 1 is uploaded and
     * appended in the upload callback, index 2 is appended, and then index 3 equals the size, so
     * submitCoupon runs.
     */
    private void uploadNextPicture() {
        if (uploadIndex < choosePictureView.getPictures().size()) {
            String localPicPath = choosePictureView.getPictures().get(uploadIndex);

            // Pictures that are already web URLs skip the upload and recurse straight to the next
            // index.
            if (ImageHelper.isWebUrl(localPicPath)) {
                picUrls.add(localPicPath);
                uploadIndex++;
                uploadNextPicture();
            } else {
                UpFile2UpYunParam param = new UpFile2UpYunParam();
                param.bucket = yunBucketName;
                param.formApiSecret = yunFileKey;
                param.localFilePath = localPicPath;
                UUID uuid = UUID.randomUUID();
                // A random UUID gives each upload its own save path under the shop's id, with a
                // ".jpg" ending.
                uploadPicPath = "system/mall/user/coupon/" + shopMid + "/" + uuid.toString() + ".jpg";
                param.savePath = uploadPicPath;
                // The upload runs asynchronously. Progress and completion come back through the
                // listener given to upYunUploader, which advances uploadIndex.
                upYunUploader.upload(param);
            }
        } else {
            submitCoupon();
        }
    }

    private UiDisplayListener<GetYunKeyModel> yunKeyCallback = new UiDisplayListener<GetYunKeyModel>() {
        @Override
        public void onDataLoaded(GetYunKeyModel responseModel) {
            handleYunKeyResult(responseModel);
        }

        @Override
        public void onError(boolean isNetworkAvailable, RetrofitError error) {
            applyButton.setEnabled(true);
            progressDialog.dismiss();
            ToastHelper.showToastRes(getActivity(), R.string.get_yun_info_fail);
        }
    };

    /**
     * Treats the reply as usable only when it is non-null, has success set and carries info. Every
     * other case takes the same failure path as a network error.
     */
    private void handleYunKeyResult(GetYunKeyModel responseModel) {
        if (responseModel != null && responseModel.success) {
            if (responseModel.info != null) {
                if (StringHelper.isNotEmpty(responseModel.info.yunBaseUrl)) {
                    yunBaseUrl = responseModel.info.yunBaseUrl;
                }
                if (StringHelper.isNotEmpty(responseModel.info.yunBucketName)) {
                    yunBucketName = responseModel.info.yunBucketName;
                }
                if (StringHelper.isNotEmpty(responseModel.info.yunFileKey)) {
                    yunFileKey = responseModel.info.yunFileKey;
                }
                resetPicUrlsAndUpload();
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

    /**
     * Created together with the fragment as a field initializer, and released in onDestroy.
     */
    private UploadFile2UpYun upYunUploader = new UploadFile2UpYun(new UploadFileHelper.OnUploadPictureListener() {
        @Override
        public void onPictureUploaded(boolean result, String remoteUrl) {
            if (result) {
                // Builds the stored address from an http host derived from yunBucketName plus the
                // save path, not from remoteUrl. It then appends that address and moves on to the
                // next picture.
                uploadPicPath = String.format("http://%1$s.b0.upaiyun.com/", yunBucketName) + uploadPicPath;
                picUrls.add(uploadPicPath);
                uploadIndex++;
                uploadNextPicture();
            } else {
                // 图片上传失败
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
        public void onProgress(long progress, long max) {
            String messagePre = getString(R.string.upload_head_img_message);
            // Uses float division, so small progress values are not truncated to 0 before the
            // multiply. For example, 512 of 2048 gives 25, and the message ends in "25%".
            int percentage = (int) ((progress * 1f / max * 1f) * 100);
            String message = messagePre + percentage + "%";
            progressDialog.setMessage(message);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    });

    private void handleSubmitResult(DefaultBaseModel responseModel) {
        // The button and dialog are restored first, whatever the response holds.
        applyButton.setEnabled(true);
        progressDialog.dismiss();
        if (responseModel != null) {
            if (responseModel.success) {
                String message = getString(R.string.toast_send_success);
                String tips = "";
                if (StringHelper.isNotEmpty(responseModel.message)) {
                    tips = responseModel.message;
                } else {
                    tips = message;
                }
                // The dialog cannot be cancelled, so confirming is the only way out. Confirming
                // posts a refresh event for CouponManageActivity on the default EventBus, opens
                // that activity when the form was started from home, and finishes the current
                // activity.
                new MaterialDialog.Builder(getActivity())
                        .title(getString(R.string.app_name))
                        .content(tips)
                        .positiveText(getString(R.string.tips_sure))
                        .cancelable(false)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                CouponManageActivity.postRefreshEvent(EventBus.getDefault());
                                if (fromHomeIntent) {
                                    Intent intent = new Intent(getActivity(), CouponManageActivity.class);
                                    startActivity(intent);
                                }
                                getActivity().finish();
                            }
                        })
                        .show();
            } else {
                // The server's own message is preferred, with a generic server error as the
                // fallback.
                String message = getString(R.string.server_error);
                if (StringHelper.isNotEmpty(responseModel.message)) {
                    message = responseModel.message;
                }
                ToastHelper.showToastText(getActivity(), message);
            }
        } else {
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }
    }

    /**
     * Runs once for each fillForm call, using the shop id read in onCreate.
     */
    private void loadDefaultTemplate() {
        if (defaultTemplateController == null) {
            defaultTemplateController = new GetDefaultTemplateController(defaultTemplateCallback);
        }

        ShopIdParam param = new ShopIdParam();
        param.shopId = shopMid;
        defaultTemplateController.loadDefaultTemplate(param);
    }

    private UiDisplayListener<GetDefaultTemplateModel> defaultTemplateCallback = new UiDisplayListener<GetDefaultTemplateModel>() {
        @Override
        public void onDataLoaded(GetDefaultTemplateModel result) {
            handleTemplateResult(result);
        }

        // A failed template load leaves the fields as fillForm set them.
        @Override
        public void onError(boolean isNetworkAvailable, RetrofitError error) {
        }
    };

    private void handleTemplateResult(GetDefaultTemplateModel result) {
        if (result != null) {
            // The template is applied only when errno is 0 and every nested part is present. Each
            // text is replaced only when it is non-empty, and the cursor is moved to its end.
            if (result.meta != null && result.meta.errno == 0 && result.result != null && result.result.data != null) {
                if (StringHelper.isNotEmpty(result.result.data.useDescription)) {
                    useDescriptionEdit.setText(result.result.data.useDescription);
                    useDescriptionEdit.setSelection(result.result.data.useDescription.length());
                }
                if (StringHelper.isNotEmpty(result.result.data.useRestriction)) {
                    useRestrictionEdit.setText(result.result.data.useRestriction);
                    useRestrictionEdit.setSelection(result.result.data.useRestriction.length());
                }
            }
        }
    }

    /**
     * The button is disabled before the asynchronous chain starts. It stays disabled until a
     * failure path or handleSubmitResult enables it again.
     */
    void onApply() {
        if (validateInput()) {
            applyButton.setEnabled(false);

            if (choosePictureView.getPictures().size() > 0) {
                requestYunKeyThenSubmit();
            } else {
                submitCoupon();
            }
        }
    }

    /**
     * Type 2 opens the list of use-restriction templates. The result comes back under request code
     * 272.
     */
    void openUseLimitTemplate() {
        Intent intent = new Intent(getActivity(), TemplateListActivity.class);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 272);
    }

    /**
     * Type 1 opens the list of usage templates. The result comes back under request code 273.
     */
    void usageTemplate() {
        Intent intent = new Intent(getActivity(), TemplateListActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 273);
    }

    /**
     * Validates and copies the form like submitCoupon, but uploads nothing. detailPicUrls takes
     * the picture view's own list, which can hold local paths. useShopCount is set to 1, and
     * couponParam is passed to the preview screen under the "data" extra. The apply button and
     * progress dialog are not touched.
     */
    void onPreview() {
        if (validateInput()) {
            if (couponParam == null) {
                couponParam = new CreateCouponParam();
            }

            couponParam.shopId = SharedPreferencesHelper.getInstance().getString("userShopMid");
            couponParam.title = StringHelper.getEditTextString(couponNameEdit);
            couponParam.totalCount = StringHelper.getEditTextString(couponCountEdit);
            couponParam.limitCount = StringHelper.getEditTextString(limitBuyEdit);
            try {
                float value = Float.parseFloat(StringHelper.getEditTextString(oldPriceEdit));
                couponParam.originalPrice = String.format("%.2f", value);

                value = Float.parseFloat(StringHelper.getEditTextString(currentPriceEdit));
                couponParam.currentPrice = String.format("%.2f", value);
            } catch (Exception e) {
                ToastHelper.showToastText(getActivity(), getString(R.string.tips_right_price));
                return;
            }
            couponParam.publishBeginDate = StringHelper.getTextViewString(applyStartDateText);
            couponParam.publishEndDate = StringHelper.getTextViewString(applyEndDateText);
            couponParam.validBeginDate = StringHelper.getTextViewString(validityStartDateText);
            couponParam.validEndDate = StringHelper.getTextViewString(validityEndDateText);
            couponParam.useRestriction = StringHelper.getEditTextString(useRestrictionEdit);
            couponParam.useDescription = StringHelper.getEditTextString(useDescriptionEdit);
            couponParam.detailPicUrls = choosePictureView.getPictures();
            couponParam.limitPublishCount = StringHelper.getEditTextString(limitPublishEdit);
            couponParam.limitUseCount = StringHelper.getEditTextString(limitUseEdit);
            couponParam.useShopCount = 1;
            if (couponParam.afterSaleService == null) {
                couponParam.afterSaleService = new ArrayList<>();
                couponParam.afterSaleService.add("1");
                couponParam.afterSaleService.add("0");
                couponParam.afterSaleService.add("1");
                couponParam.afterSaleService.add("1");
            } else {
                if ("1".equals(couponParam.afterSaleService.get(0))) {
                    couponParam.afterSaleService.set(3, "0");
                } else {
                    couponParam.afterSaleService.set(3, "1");
                }
            }
            Intent intent = new Intent();
            intent.putExtra("data", couponParam);
            intent.setClass(getActivity(), CouponPreviewActivity.class);
            startActivity(intent);
        }
    }
}
