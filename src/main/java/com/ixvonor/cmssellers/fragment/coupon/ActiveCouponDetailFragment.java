/*
 * Shows one activity coupon's details loaded from the server and lets the seller edit the coupon,
 * add to its count or cancel it, depending on the status the server returns. The ids passed to
 * newInstance feed the detail request that starts in onCreate. Its listener stores couponData,
 * status and activityId and then calls bindData, which fills the views and uses updateButtons to
 * set the bottom buttons' labels, look and enabled state. The button handlers branch on that
 * stored status: status 2 turns edit into an input dialog, a confirm dialog and an add-count
 * request, while other values open the edit screen. Cancel goes through a confirm dialog to a
 * cancel request, and a successful cancel posts an EventBus string and then either reloads the
 * detail or finishes the host activity.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatEditText;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.ActiveCouponData;
import com.ixvonor.cmssellers.model.ActiveCouponModel;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.coupon.AddActiveCouponNumController;
import com.ixvonor.cmssellers.network.controller.live.ActiveCouponDetailController;
import com.ixvonor.cmssellers.network.controller.live.CancelActiveController;
import com.ixvonor.cmssellers.param.ActiveCouponParam;
import com.ixvonor.cmssellers.param.AddActiveCouponNumParam;
import com.ixvonor.cmssellers.param.CancelApplyActivityParam;
import com.ixvonor.cmssellers.ui.EditActiveCouponActivity;
import com.ixvonor.cmssellers.ui.PictureDetailActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class ActiveCouponDetailFragment extends BaseFragment {

    /**
     * The view fields are package-private so the view injector in the same package can assign them
     * directly. They are null before injection and after reset.
     */
    TextView applyStatusText;
    TextView couponNameText;
    TextView returnReasonText;
    TextView couponCountText;
    TextView oldPriceText;
    TextView currentPriceText;
    TextView applyStartDateText;
    LinearLayout applyStartDateLayout;
    TextView applyEndDateText;
    LinearLayout applyEndDateLayout;
    TextView validityStartDateText;
    LinearLayout validityStartDateLayout;
    TextView validityEndDateText;
    LinearLayout validityEndDateLayout;
    TextView couponContentText;
    TextView usageTemplateText;
    LinearLayout couponPictureLayout;
    Button editButton;
    Button cancelApplyButton;
    LinearLayout bottomLayout;
    LinearLayout applyStatusLayout;
    LinearLayout returnReasonLayout;

    /**
     * Holds the value given to newInstance as couponId. It is sent as goodsId in the detail and
     * add-count requests and as couponId to the edit screen.
     */
    private String goodsId;
    private static final String COUPON_DETAIL_ID = "id";
    private static final String COUPON_DETAIL_TYPE = "type";
    private static final String COUPON_DETAIL_GOODS_ID = "activityGoodsId";
    private ActiveCouponDetailController detailController;
    private CancelActiveController cancelController;
    private AddActiveCouponNumController addCountController;
    /**
     * Status from the last successful detail response, and 0 until one arrives. updateButtons,
     * editCoupon, showCancelApplyDialog and the cancel listener all branch on it.
     */
    private int status;
    /**
     * Detail payload from the last successful response. editCoupon opens the edit screen only when
     * it is non-null.
     */
    private ActiveCouponData couponData;
    private String activityGoodsId;
    /**
     * Replaced each time showAddCountDialog builds its layout. buildAddCountParam reads the number
     * from it again when the request is submitted.
     */
    private AppCompatEditText countInput;
    /**
     * Count text last confirmed in the input dialog. It pre-fills the next dialog and is added to
     * the shown count after a successful add.
     */
    private String addCount;
    /**
     * The open input dialog. It is kept here because autoDismiss is off, so the dialog's own
     * buttons have to dismiss it.
     */
    private MaterialDialog dialog;
    /**
     * Taken from the detail response and sent as activeId in the add-count request.
     */
    private String activityId;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_active_coupon_detail;
    }


    /**
     * The ids travel in the arguments bundle, which is where onCreate reads them back, including
     * when the system recreates the fragment.
     */
    public static ActiveCouponDetailFragment newInstance(String couponId, int type, String activityGoodsId) {
        ActiveCouponDetailFragment fragment = new ActiveCouponDetailFragment();
        Bundle args = new Bundle();
        args.putString(COUPON_DETAIL_ID, couponId);
        args.putInt(COUPON_DETAIL_TYPE, type);
        args.putString(COUPON_DETAIL_GOODS_ID, activityGoodsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            goodsId = getArguments().getString(COUPON_DETAIL_ID);
            activityGoodsId = getArguments().getString(COUPON_DETAIL_GOODS_ID);
        }
        // Registered here and unregistered in onDestroy, so onEvent receives posted strings for
        // the whole life of the fragment.
        EventBus.getDefault().register(this);
        // The request starts before the view is created. The views are filled later by bindData,
        // called from the response callback.
        loadDetail();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept hidden until updateButtons has run, so no buttons appear before the status is
        // known.
        bottomLayout.setVisibility(View.GONE);
    }


    /**
     * Handles the detail response. A network error or a missing body or meta shows the generic
     * error toast. A non-zero errno shows the server's msg, or the generic text if msg is empty.
     * errno 0 with data stores the state first, because bindData calls updateButtons, which reads
     * status.
     */
    private UiDisplayListener<ActiveCouponModel> detailListener = new UiDisplayListener<ActiveCouponModel>() {

        @Override
        public void onError(boolean expose, RetrofitError error) {
            ToastHelper.showToastText(getActivity(), getString(R.string.error_message));
        }

        @Override
        public void onDataLoaded(ActiveCouponModel data) {
            onDetailResult(data);
        }

        public void onDetailResult(ActiveCouponModel data) {
            if (data != null && data.meta != null) {
                if (data.meta.errno == 0) {
                    if (data.result != null && data.result.data != null) {
                        couponData = data.result.data;
                        status = data.result.data.status;
                        activityId = data.result.data.activityId;
                        bindData(data.result.data);
                    }
                } else {
                    String defaultMsg = getString(R.string.error_message);
                    String msg = StringHelper.isNotEmpty(data.meta.msg) ? data.meta.msg : defaultMsg;
                    ToastHelper.showToastText(getActivity(), msg);
                }
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.error_message));
            }
        }
    };

    /**
     * Handles the add-count response with the same error handling as the detail listener.
     */
    private UiDisplayListener<V2BaseModel> addCountListener = new UiDisplayListener<V2BaseModel>() {

        @Override
        public void onError(boolean expose, RetrofitError error) {
            ToastHelper.showToastText(getActivity(), getString(R.string.error_message));
        }

        @Override
        public void onDataLoaded(V2BaseModel data) {
            onAddCountResult(data);
        }

        public void onAddCountResult(V2BaseModel data) {
            if (data != null && data.meta != null) {
                if (data.meta.errno == 0) {
                    ToastHelper.showToastText(getActivity(), getString(R.string.toast_add_count_success));
                    // On success the shown count is updated in place instead of reloading the
                    // detail. For example, a shown 50 plus an addCount of "10" gives 60. Both
                    // strings must parse as integers.
                    String count = StringHelper.getTextViewString(couponCountText);
                    int add = Integer.valueOf(count) + Integer.valueOf(addCount);
                    String temp = String.valueOf(add);
                    couponCountText.setText(temp);
                } else {
                    String defaultMsg = getString(R.string.error_message);
                    String msg = StringHelper.isNotEmpty(data.meta.msg) ? data.meta.msg : defaultMsg;
                    ToastHelper.showToastText(getActivity(), msg);
                }
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.error_message));
            }
        }
    };

    /**
     * Handles the cancel response with the same error handling as the other listeners.
     */
    private UiDisplayListener<V2BaseModel> cancelListener = new UiDisplayListener<V2BaseModel>() {

        @Override
        public void onError(boolean expose, RetrofitError error) {
            ToastHelper.showToastText(getActivity(), getString(R.string.error_message));
        }

        @Override
        public void onDataLoaded(V2BaseModel data) {
            onCancelResult(data);
        }

        public void onCancelResult(V2BaseModel data) {
            if (data != null && data.meta != null) {
                if (data.meta.errno == 0) {
                    // Posted before either branch so the list is refreshed in both cases. This
                    // fragment's own onEvent ignores this string.
                    EventBus.getDefault().post("refreshActivityList");
                    // Uses the same status test as showCancelApplyDialog. For status 0 or 1 the
                    // host activity is closed. For any other status the detail is reloaded so the
                    // new status and buttons are shown.
                    if(status != 0 && status != 1){
                        loadDetail();
                    } else {
                        getActivity().finish();
                    }
                } else {
                    String defaultMsg = getString(R.string.error_message);
                    String msg = StringHelper.isNotEmpty(data.meta.msg) ? data.meta.msg : defaultMsg;
                    ToastHelper.showToastText(getActivity(), msg);
                }
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.error_message));
            }
        }
    };

    /**
     * Depends only on the status field, so it must run after status has been stored. Cases: 3 or 5
     * hide the bottom bar. 4 shows both buttons disabled, with the add-count and cancel-active
     * labels and the disabled background. 2 enables both, with the add-count and apply-back
     * labels. Any other value, including the initial 0, enables edit and cancel-apply. Every
     * branch sets visibility because onViewCreated starts the bar hidden.
     */
    private void updateButtons() {
        if (status != 3 && status != 5) {
            if (status == 4) {
                bottomLayout.setVisibility(View.VISIBLE);
                editButton.setTextColor(getResources().getColor(R.color.white));
                editButton.setEnabled(false);
                editButton.setText(R.string.bt_add_active_coupon_count);
                editButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_unenable_bg));
                cancelApplyButton.setEnabled(false);
                cancelApplyButton.setText(R.string.bt_cancel_active);
            } else if (status == 2) {
                bottomLayout.setVisibility(View.VISIBLE);
                editButton.setEnabled(true);
                cancelApplyButton.setEnabled(true);
                editButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_bg_red));
                editButton.setTextColor(getResources().getColor(R.color.accent));
                editButton.setText(R.string.bt_add_active_coupon_count);
                cancelApplyButton.setText(R.string.bt_apply_back);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                editButton.setEnabled(true);
                cancelApplyButton.setEnabled(true);
                editButton.setText(getString(R.string.bt_edit));
                editButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_bg_red));
                editButton.setTextColor(getResources().getColor(R.color.accent));
                cancelApplyButton.setText(getString(R.string.bt_cancel_apply));
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }


    private void bindData(ActiveCouponData data) {

        // Runs before the null guard, so the buttons follow status even when there is no data to
        // bind.
        updateButtons();

        if (data == null) {
            return;
        }

        // Each optional row is shown only when its text is non-empty. Otherwise its whole layout
        // is hidden.
        if(StringHelper.isNotEmpty(data.statusDes)){
            applyStatusLayout.setVisibility(View.VISIBLE);
            applyStatusText.setText(data.statusDes);
        } else {
            applyStatusLayout.setVisibility(View.GONE);
        }

        if(StringHelper.isNotEmpty(data.reason)){
            returnReasonLayout.setVisibility(View.VISIBLE);
            returnReasonText.setText(data.reason);
        } else {
            returnReasonLayout.setVisibility(View.GONE);
        }

        couponNameText.setText(data.title);
        // String.valueOf produces the text that the add-count listener later parses back with
        // Integer.valueOf.
        couponCountText.setText(String.valueOf(data.stockCount));
        oldPriceText.setText(String.valueOf(data.orgPrice));
        currentPriceText.setText(String.valueOf(data.activityPrice));
        applyStartDateText.setText(data.publishStartDate);
        applyEndDateText.setText(data.publishEndDate);

        validityStartDateText.setText(data.validBeginDate);
        validityEndDateText.setText(data.validEndDate);
        couponContentText.setText(data.limitRemark);
        usageTemplateText.setText(data.description);

        // Cleared on every bind, so a reload after a cancel or refresh does not add a second set
        // of images.
        couponPictureLayout.removeAllViews();

        if (data.imageList != null && data.imageList.size() > 0) {
            couponPictureLayout.setVisibility(View.VISIBLE);
            // Fits four images across the screen after reserving 40dp. For example, on a 1080px
            // screen where dip2px gives 120px for 40dp, each image is (1080 - 120) / 4 = 240px
            // square, with a 4dp margin on every side.
            int space = Utils.dip2px(getActivity(), 40);
            int width = (Utils.getScreenWidth(getActivity()) - space) / 4;
            int margin = Utils.dip2px(getActivity(), 4);

            for (String url : data.imageList) {
                // Inflated with a null parent, so the layout params built below are the only ones
                // the image gets.
                ImageView imageView = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.item_evaluate_picture, null, false);
                if (StringHelper.isNotEmpty(url)) {
                    Picasso.with(getActivity())
                            .load(url)
                            .placeholder(R.drawable.ic_default_pic)
                            .error(R.drawable.ic_default_pic)
                            .into(imageView);
                } else {
                    imageView.setImageResource(R.drawable.ic_default_pic);
                }

                // The url travels on the tag, so the listener reads it from the clicked view. An
                // empty url opens nothing.
                imageView.setTag(url);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = v.getTag().toString();
                        if (StringHelper.isNotEmpty(url)) {
                            Intent intent = new Intent(getActivity(), PictureDetailActivity.class);
                            intent.putExtra("url", url);
                            getActivity().startActivity(intent);
                        }
                    }
                });

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
                layoutParams.setMargins(margin, margin, margin, margin);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;

                couponPictureLayout.addView(imageView, layoutParams);
            }
        } else {
            couponPictureLayout.setVisibility(View.GONE);
        }

    }


    /**
     * EventBus delivers every posted String to this method. Only the refresh string checked here
     * reloads the detail.
     */
    public void onEvent(String msg) {
        if (StringHelper.isNotEmpty(msg) && "refreshOrganizeSignInfoFragment".equals(msg)) {
            loadDetail();
        }
    }

    /**
     * The controller is created once with detailListener and reused for every reload. onDestroy
     * clears its listener.
     */
    private void loadDetail() {
        if (detailController == null) {
            detailController = new ActiveCouponDetailController(detailListener);
        }
        detailController.fetchDetail(buildDetailParam());
    }

    /**
     * The detail request is keyed by both ids taken from the arguments.
     */
    private ActiveCouponParam buildDetailParam() {
        ActiveCouponParam param = new ActiveCouponParam();
        param.goodsId = goodsId;
        param.activityGoodsId = activityGoodsId;
        return param;
    }

    /**
     * With status 2, updateButtons gives this button the add-count label, so the count dialog
     * opens. For any other status the edit screen opens, but only when couponData has loaded and
     * all three ids are non-empty. Otherwise nothing happens.
     */
    void editCoupon() {
        if(status == 2){
            showAddCountDialog();
        } else {
            if(couponData != null && StringHelper.isNotEmpty(couponData.activityId)
                    && StringHelper.isNotEmpty(goodsId) && StringHelper.isNotEmpty(activityGoodsId)) {
                Intent intent = new Intent(getActivity(), EditActiveCouponActivity.class);
                intent.putExtra("id", couponData.activityId);
                intent.putExtra("couponId", goodsId);
                intent.putExtra("activityGoodsId", activityGoodsId);
                startActivity(intent);
            }

        }
    }

    private void showAddCountDialog() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.include_add_coupon_count_view, null, false);

        countInput = (AppCompatEditText) view.findViewById(R.id.et_count);
        countInput.setFocusable(true);
        countInput.setFocusableInTouchMode(true);
        countInput.requestFocus();

        // Pre-fills the last confirmed count and places the cursor at its end.
        if (StringHelper.isNotEmpty(addCount)) {
            countInput.setText(addCount);
            countInput.setSelection(addCount.length());
        }

        TextView cancle = (TextView) view.findViewById(R.id.bt_cancel);
        TextView commit = (TextView) view.findViewById(R.id.bt_commit);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // An empty entry shows a toast and leaves the dialog open. Otherwise the text is saved to
        // addCount and the confirm dialog opens before this one is dismissed.
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringHelper.isEmpty(StringHelper.getEditTextString(countInput))) {
                    ToastHelper.showToastText(getActivity(), getString(R.string.toast_add_count_empty));
                } else {
                    addCount = StringHelper.getEditTextString(countInput);
                    showAddCountConfirm(addCount);
                    dialog.dismiss();
                }

            }
        });

        // autoDismiss(false) keeps the dialog up until one of the two handlers above dismisses it.
        // That is why the dialog field is assigned here.
        dialog = new MaterialDialog.Builder(getActivity())
                .customView(view, false)
                .autoDismiss(false).show();

        // Waits 500ms before asking for the keyboard, so the dialog window has time to appear and
        // the input can take focus.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) countInput
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(countInput, 0);
            }

        }, 500);
    }


    private void showAddCountConfirm(String count) {
        String textFormat = getString(R.string.text_add_coupon_count);
        String tip = String.format(textFormat, count);
        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
        // Colors count.length() + 1 characters starting at index 2 of the formatted tip. For a
        // count of "10" that is characters 2 to 4, so the count must sit at index 2 of the format.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.accent)), 2, 2 + count.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // title is called twice, and the second call, with the colored text, sets the title that
        // is shown.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.title_add_coupon_count)
                .title(builder)
                .negativeText(R.string.cancel)
                .positiveText(R.string.tips_sure)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        // The confirm dialog is dismissed before the request is sent. The result
                        // arrives later through addCountListener.
                        submitAddCount();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The controller is created once with addCountListener and reused for later submits.
     */
    private void submitAddCount(){
        if (addCountController == null) {
            addCountController = new AddActiveCouponNumController(addCountListener);
        }
        addCountController.submitActiveCouponNum(buildAddCountParam());
    }

    private AddActiveCouponNumParam buildAddCountParam(){
        AddActiveCouponNumParam param = new AddActiveCouponNumParam();
        param.goodsId = goodsId;
        // The number is parsed again from countInput, which holds the same text that was saved to
        // addCount on commit. It must be an integer for Integer.valueOf to succeed.
        param.number = Integer.valueOf(StringHelper.getEditTextString(countInput));
        param.activityGoodsId = activityGoodsId;
        param.activeId = activityId;
        // shopId is read from the stored userShopMid preference.
        param.shopId = SharedPreferencesHelper.getInstance().getString("userShopMid");
        return param;
    }

    /**
     * Picks the title and message pair with the same status test the cancel listener uses to
     * choose between finishing and reloading. Status 0 or 1 gets the cancel-apply texts, and any
     * other status gets the cancel-activity texts.
     */
    void showCancelApplyDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(status != 0 && status != 1 ? R.string.title_cancel_apply_activity : R.string.title_cancel_apply)
                .content(status != 0 && status != 1 ? R.string.text_cancel_apply_active : R.string.text_cancel_apply)
                .negativeText(R.string.cancel)
                .positiveText(R.string.tips_sure)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        cancelApply();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The controller is created once with cancelListener and reused.
     */
    private void cancelApply() {
        if (cancelController == null) {
            cancelController = new CancelActiveController(cancelListener);
        }
        cancelController.submitCancel(buildCancelParam());
    }

    /**
     * The cancel request is identified by activityGoodsId alone.
     */
    private CancelApplyActivityParam buildCancelParam() {
        CancelApplyActivityParam param = new CancelApplyActivityParam();
        param.activityGoodsId = activityGoodsId;
        return param;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start and end use the same name and are paired across onResume and onPause.
        MobclickAgent.onPageStart("ActiveCouponDetailFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ActiveCouponDetailFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each controller's listener is cleared so it no longer refers to this fragment's
        // callbacks. Controllers that were never created are skipped.
        if (detailController != null) {
            detailController.setListener(null);
        }
        if (cancelController != null) {
            cancelController.setListener(null);
        }
        if(addCountController != null){
            addCountController.setListener(null);
        }
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }


}
