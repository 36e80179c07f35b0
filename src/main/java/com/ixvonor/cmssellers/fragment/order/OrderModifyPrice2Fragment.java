/*
 * Lets a seller retype the price of each line item of one order, or a ratio for it, and the
 * postage, then submits the new prices. On view creation it requests the order's price detail.
 * handleDetail fills the header, inflates or rebinds one CommodityHolder per sub-order and sums
 * the original line totals into commodityTotal. Each holder turns typed text into a price
 * difference and calls refreshPriceSummary, which adds all differences and the typed postage to
 * rebuild the formula and final total. Confirming sends one new price per holder, and a
 * ModifyPriceEvent with a different total reloads the detail.
 */
package com.ixvonor.cmssellers.fragment.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.commodity.SpecColumn;
import com.ixvonor.cmssellers.event.ModifyPriceEvent;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.ChangePriceDetailModel;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.order.ChangePriceController;
import com.ixvonor.cmssellers.network.controller.order.GetChangePriceDetailController;
import com.ixvonor.cmssellers.param.ChangePriceDetailParam;
import com.ixvonor.cmssellers.param.ChangePriceParam;
import com.ixvonor.cmssellers.ui.ModifyPriceShowcaseActivity;
import com.ixvonor.cmssellers.ui.OrderManageActivity;
import com.ixvonor.cmssellers.ui.QuickModifyPriceActivity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.view.PriceView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;

import retrofit.RetrofitError;

/**
 * OrderModifyPrice2Fragment$$ViewInjector fills the view fields below, so they stay
 * package-visible and are null until injection has run.
 */
public class OrderModifyPrice2Fragment extends BaseFragment {
    LinearLayout contentLayout;
    PriceView expressInput;
    TextView calMethodView;
    TextView sumPriceView;
    TextView tvOrderNumber;
    TextView orderDateView;
    View expressInfoLayout;
    private GetChangePriceDetailController detailController;
    /**
     * Holds the order number from the arguments and, after a ModifyPriceEvent, the postage and
     * total sent with the next detail request.
     */
    private ChangePriceDetailParam detailParam = new ChangePriceDetailParam();
    /**
     * Reused for every submit; its sub-order list is cleared and refilled each time.
     */
    private ChangePriceParam changeParam = new ChangePriceParam();
    /**
     * Holders are kept in the reversed server order, so index i matches entry i of the reversed
     * sonOrderList on a reload.
     */
    private ArrayList<CommodityHolder> commodityHolders = new ArrayList<CommodityHolder>();
    /**
     * Sum of unit price times quantity over all items, each product rounded to two places; reset
     * on every detail load.
     */
    private double commodityTotal = 0;
    private double expressFee = 0;
    /**
     * Last total computed by refreshPriceSummary. The confirm dialog and onEvent read it, so it is
     * only as fresh as that last run.
     */
    private double finalTotal = 0;
    /**
     * Postage typed by the seller. It is -1 when the postage box is empty, which leaves postage
     * out of both the formula and the total.
     */
    private double inputPostage = 0;
    private String calPriceFormat;
    private String calSumPriceFormat;
    private String calPriceFormat2;
    private int accentColor;
    private int blueColor;
    private boolean hasExpress = false;
    private ChangePriceDetailModel.ChangePriceDetailData orderDetail;
    private ChangePriceController changePriceController;
    /**
     * Set only by onEvent and sent with every later detail request; both are null until the first
     * event.
     */
    private String commodityPostage;
    private String orderTotalPrice;
    // Set while server data is bound to the views, so text listeners don't recalculate
    public static boolean loadingFromServer = false;

    /**
     * The id is stored under "id" and read back in onCreate without a null check on the arguments,
     * so the fragment must be created through this method.
     */
    public static OrderModifyPrice2Fragment newInstance(String orderId) {
        OrderModifyPrice2Fragment fragment = new OrderModifyPrice2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_modify_price2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives ModifyPriceEvent for
        // the fragment's whole life.
        EventBus.getDefault().register(this);
        detailParam.orderNo = getArguments().getString("id");
        // Formats and colors are read once and reused on every summary refresh.
        calPriceFormat = getString(R.string.tips_cal_price_format);
        calSumPriceFormat = getString(R.string.tips_cal_sumprice_format);
        calPriceFormat2 = getString(R.string.tips_cal_price_format2);
        accentColor = getResources().getColor(R.color.accent);
        blueColor = getResources().getColor(R.color.color_blue);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Valid postage text becomes inputPostage and refreshes the summary. Text that cannot be
        // parsed shows a hint and restores the server fee, written with String.valueOf, so 8.0
        // becomes "8.0".
        expressInput.setTextChangeListener(new PriceView.TextChangeListener() {
            @Override
            public void onPriceChanged(String text) {
                if (text.length() > 0) {
                    try {
                        inputPostage = Double.parseDouble(text);
                        refreshPriceSummary();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastHelper.showToastRes(getActivity(), R.string.hint_input_postage);
                        String price = String.valueOf(expressFee);
                        expressInput.setText(price);
                        expressInput.setSelection(price.length());
                    }
                } else {
                    // Marks "no postage typed" for refreshPriceSummary, which then uses the
                    // formula without postage.
                    inputPostage = -1;
                    refreshPriceSummary();
                }

            }
        });
        // The first request carries null postage and total, since onEvent has not set them yet.
        loadChangePriceDetail();
        hideKeyboard(contentLayout);
    }

    private UiDisplayListener<ChangePriceDetailModel> detailListener = new UiDisplayListener<ChangePriceDetailModel>() {
        @Override
        public void onDataLoaded(ChangePriceDetailModel changePriceDetailModel) {
            handleDetail(changePriceDetailModel);
        }

        @Override
        public void onError(boolean serverError, RetrofitError retrofit) {
            ProgressDialogHelper.dismissCurrent();
            String message = getString(R.string.network_not_available);
            if (!serverError) {
                message = getString(R.string.tip_get_data_fail);
            }
            ToastHelper.showToastText(getActivity(), message);
        }
    };

    /**
     * Uses the isFirstModifyPrice preference as a once-only flag, set before the guide starts. The
     * "provinceId" and "cityId" extras carry the y and x offsets. x is half the screen width, e.g.
     * 540 on a 1080-pixel screen. y is 112 dp in pixels plus the top of the content view.
     */
    private void showFirstTimeShowcase() {
        if (!prefs.getBoolean("isFirstModifyPrice")) {
            prefs.putBoolean("isFirstModifyPrice", true);
            int statusBarHeight = getActivity().getWindow().findViewById(android.R.id.content).getTop();
            int offsetX = Utils.getScreenWidth(getActivity()) / 2;
            int offsetY = Utils.dip2px(getActivity(), 112) + statusBarHeight;
            Intent firstTimeIntent = new Intent(getActivity(), ModifyPriceShowcaseActivity.class);
            firstTimeIntent.putExtra("provinceId", offsetY);
            firstTimeIntent.putExtra("cityId", offsetX);
            startActivity(firstTimeIntent);
        }
    }

    private void handleDetail(ChangePriceDetailModel detailModel) {
        ProgressDialogHelper.dismissCurrent();
        // Anything short of a successful meta with non-null result data only closes the loading
        // dialog and leaves the screen unchanged.
        if (detailModel != null && detailModel.meta != null && detailModel.meta.isSuccess()
                && detailModel.result != null && detailModel.result.data != null) {
            showFirstTimeShowcase();
            orderDetail = detailModel.result.data;
            // The order-number line stays empty when the server sends no order number.
            String tips = StringHelper.isNotEmpty(orderDetail.orderNo) ? String.format(getString(R.string.tips_order_number), orderDetail.orderNo) : "";
            StringHelper.setTextOrEmpty(tvOrderNumber, tips);
            StringHelper.setTextOrEmpty(orderDateView, orderDetail.orderTime);
            commodityTotal = 0;
            expressFee = 0;
            hasExpress = orderDetail.ifExpress;
            if (StringHelper.isNotEmpty(orderDetail.expressFee)) {
                expressFee = Double.parseDouble(orderDetail.expressFee);
            }
            // inputPostage starts at the server fee, so the summary includes postage until the
            // seller edits the box.
            inputPostage = expressFee;
            // Raised before the setText calls below, because the inputs fire their listeners on
            // programmatic text and the summary must wait until commodityTotal is fully summed.
            loadingFromServer = true;
            if (hasExpress) {
                String text = formatPrice(expressFee);
                expressInput.setText(text);
                expressInput.setSelection(text.length());
                expressInfoLayout.setVisibility(View.VISIBLE);
            } else {
                expressInfoLayout.setVisibility(View.GONE);
            }
            if (orderDetail.sonOrderList != null && orderDetail.sonOrderList.size() > 0) {
                // Reversing and then inserting each row at child index 1 restores server order on
                // screen. For a, b, c the list becomes c, b, a, and inserting c, then b, then a at
                // index 1 leaves a, b, c after the layout's first child.
                Collections.reverse(orderDetail.sonOrderList);
                // Rows are inflated only on the first load. Later loads rebind the existing
                // holders by index, so the reloaded list must be at least as long and in the same
                // order.
                if (commodityHolders.size() == 0) {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    for (ChangePriceDetailModel.SonOrderList sonOrder : orderDetail.sonOrderList) {
                        View itemView = inflater.inflate(R.layout.include_commodity_modify_price, contentLayout, false);
                        CommodityHolder commodityHolder = new CommodityHolder(itemView);
                        commodityHolder.bind(sonOrder);
                        // For example, unit price "12.50" and quantity 4 give 50.00, which is
                        // added to commodityTotal.
                        double totalPrice = round2(Double.parseDouble(sonOrder.commodityCurrentPrice) * sonOrder.num);
                        commodityTotal += totalPrice;
                        commodityHolder.setAddSunListener(priceChangeListener);
                        commodityHolders.add(commodityHolder);
                        contentLayout.addView(itemView, 1);
                    }
                } else {
                    int index = 0;
                    for (CommodityHolder commodityHolder: commodityHolders) {
                        ChangePriceDetailModel.SonOrderList sonOrder = orderDetail.sonOrderList.get(index);
                        double totalPrice = round2(Double.parseDouble(sonOrder.commodityCurrentPrice) * sonOrder.num);
                        commodityTotal += totalPrice;
                        commodityHolder.bind(sonOrder);
                        index++;
                    }
                }
            }
            // Cleared before the single refresh so that this refresh actually runs, now with the
            // complete total.
            loadingFromServer = false;
            refreshPriceSummary();
        }
    }

    /**
     * The diff argument is ignored; the summary is always recomputed from every holder.
     */
    private CommodityHolder.AddSunListener priceChangeListener = new CommodityHolder.AddSunListener() {
        @Override
        public void onPriceDiffChanged(double diff) {
            refreshPriceSummary();
        }
    };

    /**
     * For example, commodity total 100, postage 10 and item differences summing to -5 give a blue
     * "-5.00" suffix and a final total of 105.00. A positive sum gets a "+" and the accent color.
     * A zero sum shows the formula with no suffix. Exceptions are printed and swallowed, which
     * leaves the previous text.
     */
    private void refreshPriceSummary() {
        try {
            if (!loadingFromServer) {
                double diff = 0;
                for (CommodityHolder commodityHolder: commodityHolders) {
                    diff += commodityHolder.getPriceDiff();
                }
                diff = round2(diff);
                String addString = formatPrice(diff);
                if (diff >= 0) {
                    addString = "+" + addString;
                }
                String priceString;
                if (hasExpress) {
                    // Negative postage means the postage box is empty, so the formula without
                    // postage is used, as for orders without express.
                    if (inputPostage < 0) {
                        priceString = String.format(calPriceFormat2, formatPrice(commodityTotal));
                    } else {
                        priceString = String.format(calPriceFormat, formatPrice(commodityTotal), formatPrice(inputPostage));
                    }
                } else {
                    priceString = String.format(calPriceFormat2, formatPrice(commodityTotal));
                }
                String methodString = priceString + addString;
                SpannableString spannableString = new SpannableString(methodString);
                int color = blueColor;
                if (diff > 0) {
                    color = accentColor;
                }
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                // The span covers only the trailing difference text.
                spannableString.setSpan(colorSpan, methodString.length() - addString.length(), methodString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                if (!(diff == 0)) {
                    calMethodView.setText(spannableString);
                } else {
                    calMethodView.setText(priceString);
                }
                if (hasExpress) {
                    if (inputPostage < 0) {
                        finalTotal = commodityTotal + diff;
                    } else {
                        finalTotal = commodityTotal + inputPostage + diff;
                    }
                } else {
                    finalTotal = commodityTotal + diff;
                }
                finalTotal = round2(finalTotal);
                String sumPriceString = String.format(calSumPriceFormat, formatPrice(finalTotal));
                SpannableString ss = new SpannableString(sumPriceString);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(accentColor);
                // Colors everything after the first colon. If the format has no colon, indexOf
                // gives -1 and the whole string is colored.
                ss.setSpan(foregroundColorSpan, sumPriceString.indexOf(":") + 1, sumPriceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sumPriceView.setText(ss);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the content-area tap and after the first load request.
     */
    void hideKeyboard(View view) {
        InputMethodManager imr = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imr.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Does nothing until detail has loaded. With express it requires a non-empty postage box, so
     * the -1 marker is not sent. It passes the order number, the postage as text and the order
     * time to the quick-modify screen.
     */
    void gotoQuickModify() {
        if (orderDetail != null) {
            if (hasExpress && StringHelper.isEditTextEmpty(expressInput)) {
                ToastHelper.showToastText(getActivity(), getString(R.string.tips_please_input_express));
            } else {
                Intent intent = new Intent(getActivity(), QuickModifyPriceActivity.class);
                intent.putExtra("orderNum", orderDetail.orderNo);
                intent.putExtra("orderFee", String.valueOf(inputPostage));
                intent.putExtra("startDate", orderDetail.orderTime);
                startActivity(intent);
            }
        }
    }

    /**
     * Same preconditions as gotoQuickModify. The dialog shows finalTotal from the last refresh,
     * and confirming calls submitChangePrice.
     */
    void showConfirmDialog() {
        if (orderDetail != null) {
            if (hasExpress && StringHelper.isEditTextEmpty(expressInput)) {
                ToastHelper.showToastText(getActivity(), getString(R.string.tips_please_input_express));
            } else {
                String notifyString;
                SpannableString spannableString;
                if (hasExpress) {
                    notifyString = String.format(getString(R.string.tips_notify_modify_price_format), formatPrice(finalTotal), formatPrice(inputPostage));
                    spannableString = new SpannableString(notifyString);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.accent));
                    // The accent span runs from the currency sign up to the opening parenthesis,
                    // so the express format must contain "￥" before "(". The other format is
                    // colored from "￥" to the end.
                    spannableString.setSpan(foregroundColorSpan, notifyString.indexOf("￥"), notifyString.indexOf("("), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    notifyString = String.format(getString(R.string.tips_notify_modify_price_format2), formatPrice(finalTotal));
                    spannableString = new SpannableString(notifyString);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.accent));
                    spannableString.setSpan(foregroundColorSpan, notifyString.indexOf("￥"), notifyString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.tip_modify_price)
                        .negativeText(R.string.cancel)
                        .positiveText(R.string.sure_modify)
                        .content(spannableString)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                submitChangePrice();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Builds one entry per holder: the typed price text or, when the box is empty, the original
     * line total, e.g. 50.0 for 12.50 times 4, rounded and written with String.valueOf. Postage is
     * sent as text only for express orders and as an empty string otherwise.
     */
    private void submitChangePrice() {
        if (hasExpress) {
            changeParam.commodityPostage = String.valueOf(inputPostage);
        } else {
            changeParam.commodityPostage = "";
        }
        changeParam.orderNo = detailParam.orderNo;
        if (changeParam.sonOrderList == null) {
            changeParam.sonOrderList = new ArrayList<ChangePriceParam.SonOrderListParam>();
        }
        changeParam.sonOrderList.clear();
        for (CommodityHolder commodityHolder: commodityHolders) {
            String priceText = StringHelper.getEditTextString(commodityHolder.priceInput).trim();
            if (StringHelper.isNotEmpty(priceText)) {
                ChangePriceDetailModel.SonOrderList sonOrder = commodityHolder.getSonOrder();
                ChangePriceParam.SonOrderListParam sonOrderListParam = new ChangePriceParam.SonOrderListParam();
                sonOrderListParam.sonOrderId = sonOrder.sonOrderId;
                sonOrderListParam.newPrice = priceText;
                changeParam.sonOrderList.add(sonOrderListParam);
            } else {
                ChangePriceDetailModel.SonOrderList sonOrder = commodityHolder.getSonOrder();
                ChangePriceParam.SonOrderListParam sonOrderListParam = new ChangePriceParam.SonOrderListParam();
                sonOrderListParam.sonOrderId = sonOrder.sonOrderId;
                sonOrderListParam.newPrice = String.valueOf(round2(Double.parseDouble(sonOrder.commodityCurrentPrice) * sonOrder.num));
                changeParam.sonOrderList.add(sonOrderListParam);
            }
        }
        // With no holders there is nothing to send, and the hosting activity is closed instead.
        if (changeParam.sonOrderList.size() > 0) {
            if (changePriceController == null) {
                // Created once with changeListener and reused for later submits.
                changePriceController = new ChangePriceController(changeListener);
            }
            ProgressDialogHelper.showDefaultLoading(getActivity());
            changePriceController.setChangePriceParam(changeParam);
        } else {
            getActivity().finish();
        }
    }

    private UiDisplayListener<V2BaseModel> changeListener = new UiDisplayListener<V2BaseModel>() {

        @Override
        public void onDataLoaded(V2BaseModel v2BaseModel) {
            handleResult(v2BaseModel);
        }

        @Override
        public void onError(boolean errorCode, RetrofitError retrofitError) {
            ProgressDialogHelper.dismissCurrent();
            String message = getString(R.string.network_not_available);
            if (!errorCode) {
                message = getString(R.string.tip_get_data_fail);
            }
            ToastHelper.showToastText(getActivity(), message);
        }
    };

    /**
     * Success posts the order-list reload event, shows a toast and closes the activity. A failure
     * with a message shows that message. A null result or a failure without a message only closes
     * the loading dialog.
     */
    private void handleResult(V2BaseModel result) {
        ProgressDialogHelper.dismissCurrent();
        if (result == null) {
            return;
        }
        if (result.meta != null && result.meta.isSuccess()) {
            EventBus.getDefault().post(OrderManageActivity.RELOAD_ORDER_LIST_EVENT);
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_modify_success));
            getActivity().finish();
        } else if (result.meta != null && StringHelper.isNotEmpty(result.meta.msg)) {
            ToastHelper.showToastText(getActivity(), result.meta.msg);
        }
    }

    /**
     * Stores the current postage, or "" without express, and the event's price for the next detail
     * request. It reloads only when that price differs from finalTotal, compared as exact doubles.
     * An empty price is ignored.
     */
    public void onEvent(ModifyPriceEvent event) {
        if (StringHelper.isNotEmpty(event.price)) {
            if (hasExpress) {
                commodityPostage = String.valueOf(inputPostage);
            } else {
                commodityPostage = "";
            }
            orderTotalPrice = event.price;
            double price = Double.parseDouble(orderTotalPrice);
            if (price != finalTotal) {
                loadChangePriceDetail();
            }
        }
    }

    /**
     * The controller is created lazily with detailListener. Each call opens the loading dialog,
     * which both detailListener callbacks close.
     */
    private void loadChangePriceDetail() {
        if (detailController == null) {
            detailController = new GetChangePriceDetailController(detailListener);
        }
        detailParam.commodityPostage = commodityPostage;
        detailParam.orderTotalPrice = orderTotalPrice;
        ProgressDialogHelper.showDefaultLoading(getActivity());
        detailController.setChangePriceDetailParam(detailParam);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Sets both controllers' listeners to null so their callbacks are no longer routed to this
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (detailController != null) {
            detailController.setListener(null);
        }
        if (changePriceController != null) {
            changePriceController.setListener(null);
        }
    }

    /**
     * One row per sub-order. Typing a price computes priceDiff against the line total and updates
     * the notice and the dikouInput box. Typing in dikouInput computes a price and writes it into
     * the price box. Each box writes into the other only while that other box lacks focus, which
     * keeps the two from feeding each other in a loop.
     */
    public static class CommodityHolder {
        private Context mContext;
        ImageView picView;
        TextView nameView;
        TextView specView;
        TextView commodityPriceView;
        public TextView newPriceView;
        public PriceView priceInput;
        PriceView dikouInput;
        TextView priceNotifyView;
        private String countFormat;
        private String priceFormat;
        private int accentColor;
        private int blueColor;
        /**
         * New price minus line total, rounded to two places; 0 while the price box is empty.
         */
        private double priceDiff = 0;
        private String addPriceFormat;
        private String subPriceFormat;
        private ChangePriceDetailModel.SonOrderList sonOrder;

        public ChangePriceDetailModel.SonOrderList getSonOrder() {
            return sonOrder;
        }

        private AddSunListener addSunListener;

        public double getPriceDiff() {
            return priceDiff;
        }

        public interface AddSunListener {
            void onPriceDiffChanged(double diff);
        }

        /**
         * Injection must come first, since the listeners below are set on the injected inputs.
         */
        public CommodityHolder(View view) {
            ButterKnife.inject(this, view);
            mContext = view.getContext();
            countFormat = mContext.getString(R.string.tips_price_count_format);
            priceFormat = mContext.getString(R.string.tips_price_format);
            accentColor = mContext.getResources().getColor(R.color.accent);
            blueColor = mContext.getResources().getColor(R.color.color_blue);
            addPriceFormat = mContext.getString(R.string.add_price_format);
            subPriceFormat = mContext.getString(R.string.sub_price_format);
            // For example, with a line total of 50.00, typing 45 gives priceDiff -5.00, a blue
            // notice with 5.00 and dikouInput 45 / 50 times 10 = "9". Typing 60 gives +10.00 in
            // the accent color and "12". A zero difference hides the notice.
            priceInput.setTextChangeListener(new PriceView.TextChangeListener() {
                @Override
                public void onPriceChanged(String text) {
                    if (text.length() > 0) {
                        try {
                            double inputPrice = Double.parseDouble(text);
                            double totalPrice = round2(Double.parseDouble(sonOrder.commodityCurrentPrice) * sonOrder.num);
                            priceDiff = inputPrice - totalPrice;
                            priceDiff = round2(priceDiff);
                            if (priceDiff == 0) {
                                // Skipped for a zero line total to avoid dividing by it.
                                if (totalPrice != 0) {
                                    // The box is left alone while focused, so text the seller is
                                    // typing there is not replaced. During server loading it is
                                    // refreshed regardless.
                                    if (loadingFromServer || !dikouInput.isFocused()) {
                                        double dikouValue = (inputPrice / totalPrice) * 10;
                                        String dikou = formatNewPrice(dikouValue);
                                        LogUtils.d("jdoe ", String.valueOf(dikouValue));
                                        dikouInput.setText(dikou);
                                        dikouInput.setSelection(dikou.length());
                                    }
                                }
                                if (priceNotifyView.getVisibility() == View.VISIBLE) {
                                    priceNotifyView.setVisibility(View.GONE);
                                }
                            } else if (priceDiff > 0) {
                                priceNotifyView.setTextColor(accentColor);
                                priceNotifyView.setText(String.format(addPriceFormat, formatPrice(priceDiff)));
                                if (totalPrice != 0) {
                                    if (loadingFromServer || !dikouInput.isFocused()) {
                                        double dikouValue = (inputPrice / totalPrice) * 10;
                                        String dikou = formatNewPrice(dikouValue);
                                        LogUtils.d("jdoe 涨价", String.valueOf(dikouValue));
                                        dikouInput.setText(dikou);
                                        dikouInput.setSelection(dikou.length());
                                    }
                                }
                                if (priceNotifyView.getVisibility() == View.GONE) {
                                    priceNotifyView.setVisibility(View.VISIBLE);
                                }
                            } else if (priceDiff < 0) {
                                priceNotifyView.setTextColor(blueColor);
                                priceNotifyView.setText(String.format(subPriceFormat, formatPrice(-priceDiff)));
                                if (totalPrice != 0) {
                                    if (loadingFromServer || !dikouInput.isFocused()) {
                                        double dikouValue = (inputPrice / totalPrice) * 10;
                                        String dikou = formatNewPrice(dikouValue);
                                        LogUtils.d("jdoe 减价", String.valueOf(dikouValue));
                                        dikouInput.setText(dikou);
                                        dikouInput.setSelection(dikou.length());
                                    }
                                }
                                if (priceNotifyView.getVisibility() == View.GONE) {
                                    priceNotifyView.setVisibility(View.VISIBLE);
                                }
                            }
                            // The fragment recomputes its summary on every accepted price, but
                            // skips that while loadingFromServer is set.
                            if (addSunListener != null) {
                                addSunListener.onPriceDiffChanged(priceDiff);
                            }
                        } catch (Exception e) {
                            // Clearing the box calls this listener again with empty text, which
                            // resets priceDiff.
                            e.printStackTrace();
                            ToastHelper.showToastRes(mContext, R.string.tips_right_price);
                            priceInput.setText("");
                        }
                    } else {
                        // An empty price contributes nothing to the summary and hides the notice.
                        if (!dikouInput.isFocused()) {
                            dikouInput.setText("");
                        }
                        priceDiff = 0;
                        if (addSunListener != null) {
                            addSunListener.onPriceDiffChanged(priceDiff);
                        }
                        if (priceNotifyView.getVisibility() == View.VISIBLE) {
                            priceNotifyView.setVisibility(View.GONE);
                        }
                    }
                }
            });
            dikouInput.setPointIndex(1);
            // For example, typing 8 on a line total of 50.00 gives 8 times 50 times 0.1 = 40.00,
            // written as "40" into the price box. The price box's listener then computes the
            // difference but leaves the focused dikouInput alone.
            dikouInput.setTextChangeListener(new PriceView.TextChangeListener() {
                @Override
                public void onPriceChanged(String text) {
                    if (text.length() > 0) {
                        try {
                            double dikouPercent = Double.parseDouble(text);
                            // The text is parsed before this check, so invalid text is rejected
                            // even when no price is written back.
                            if (loadingFromServer || priceInput.isFocused()) return;
                            double totalPrice = round2(Double.parseDouble(sonOrder.commodityCurrentPrice) * sonOrder.num);
                            double dikouPrice = round2(dikouPercent * totalPrice * 0.1);
                            priceInput.setText(formatNumber(dikouPrice));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastHelper.showToastRes(mContext, R.string.tips_input_dikou_error);
                            dikouInput.setText("");
                        }
                    } else {
                        // Emptying dikouInput clears the price only when the seller is editing
                        // dikouInput itself.
                        if (!(loadingFromServer || priceInput.isFocused())) {
                            priceInput.setText("");
                        }
                    }
                }
            });
        }

        public void setAddSunListener(AddSunListener l) {
            this.addSunListener = l;
        }

        /**
         * Rounds to two places and then to one, e.g. 6.6667 becomes 6.67 and then 6.7.
         */
        private String formatNewPrice(double dikou) {
            double newValue = round2(dikou);
            newValue = roundToOneDecimal(newValue);
            return formatNumber(newValue);
        }

        /**
         * A null order is ignored. Spec pairs are joined as "name:value" with single spaces and no
         * trailing space, e.g. "Color:Red Size:L". The price box is cleared before any server
         * newPrice is set, so a rebind without one shows an empty box rather than the old value.
         */
        public void bind(ChangePriceDetailModel.SonOrderList order) {
            if (order != null) {
                priceDiff = 0;
                sonOrder = order;
                StringHelper.displayImage(picView, order.commodityPic);
                StringHelper.setTextOrEmpty(nameView, order.commodityName);
                StringBuilder specBuilder = new StringBuilder();
                if (order.specColumnValues != null) {
                    int size = order.specColumnValues.size();
                    for (int i = 0; i < size; i++) {
                        SpecColumn column = order.specColumnValues.get(i);
                        specBuilder.append(column.columnName).append(":").append(column.columnValue);
                        if (i + 1 == size) {
                            break;
                        }
                        specBuilder.append(" ");
                    }
                }
                StringHelper.setTextOrEmpty(specView, specBuilder.toString());
                double commodityTotal = Double.parseDouble(order.commodityCurrentPrice) * order.num;
                String total = formatPrice(round2(commodityTotal));
                String price = String.format(countFormat, total, order.commodityCurrentPrice, String.valueOf(order.num));
                StringHelper.setTextOrEmpty(commodityPriceView, price);
                newPriceView.setText(String.format(priceFormat, total));
                priceInput.setText("");
                if (StringHelper.isNotEmpty(order.newPrice)) {
                    priceInput.setText(order.newPrice);
                    priceInput.setSelection(order.newPrice.length());
                }
            }
        }
    }

    public static double round2(double d) {
        return roundTo(d, 2);
    }
    public static double roundTo(double d, int scale) {
        // new BigDecimal(double) keeps the exact binary value before rounding half up, so 2.675,
        // stored just below that value, becomes 2.67.
        BigDecimal b1 = new BigDecimal(d);
        return b1.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String formatPrice(double d) {
        // Always two decimals with a minus sign for negatives, e.g. 5 gives "5.00" and -5 gives
        // "-5.00"; uses the default locale.
        return String.format("%.02f", d);
    }

    public static String formatNumber(double d) {
        // No grouping separators, and the default instance keeps at most three fraction digits and
        // drops trailing zeros, so 40.0 gives "40".
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        return numberFormat.format(d);
    }

    public static double roundToOneDecimal(double d) {
        // For example, 6.67 becomes 66.7, rounds to 67 and gives 6.7.
        return Math.round(d * 10) / 10.0;
    }

}
