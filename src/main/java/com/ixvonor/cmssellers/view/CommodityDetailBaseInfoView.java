/*
 * Shows one sub-order's commodity line inside an order: image, name, code, spec values, price and
 * commission, quantity and a status label. bindOrder fills the views from a sub-order and its
 * parent order and keeps the sub-order. openCommodityDetail runs on a click of the detail area and
 * uses that sub-order to open a WebDetailActivity for the commodity. Both methods get strings and
 * start activities through the activity field.
 */
package com.ixvonor.cmssellers.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.OrderListAdapter;
import com.ixvonor.cmssellers.bean.commodity.SpecColumn;
import com.ixvonor.cmssellers.model.OrderDetailModel;
import com.ixvonor.cmssellers.model.SalerOrderListModel;
import com.ixvonor.cmssellers.ui.WebDetailActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.squareup.picasso.Picasso;

public class CommodityDetailBaseInfoView extends FrameLayout {

    /**
     * Set from the constructor's context (the Activity it wraps, if any); bindOrder and
     * openCommodityDetail use it.
     */
    private Activity activity;

    ImageView commodityImage;
    TextView nameText;
    TextView infoText;
    TextView statusText;
    TextView specText;
    TextView numText;
    TextView numberText;
    /**
     * Set by bindOrder; until then openCommodityDetail does nothing.
     */
    SalerOrderListModel.sonOrder sonOrder;

    public CommodityDetailBaseInfoView(Context context) {
        this(context,null);
        activity=(Activity) context;
    }

    public CommodityDetailBaseInfoView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommodityDetailBaseInfoView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = findActivity(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(
                R.layout.item_order_commodity_info, CommodityDetailBaseInfoView.this, false);
        ButterKnife.inject(this, v);
        addView(v);
    }

    /**
     * Unwraps ContextWrapper layers until it finds an Activity, and returns null when the chain
     * ends without one, e.g. for an application context.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void bindOrder(OrderDetailModel.orderDetailData parentOrder,SalerOrderListModel.sonOrder sonOrder){
        // Both orders must be non-null; otherwise nothing changes and sonOrder keeps its earlier
        // value.
        if ((sonOrder!=null)&&(parentOrder!=null)){
            this.sonOrder=sonOrder;
            if (StringHelper.isNotEmpty(sonOrder.commodityPic)){
                Picasso.with(activity).load(sonOrder.commodityPic).placeholder(R.drawable.ic_pic_default).into(commodityImage);
            }else{
                commodityImage.setImageResource(R.drawable.ic_pic_default);
            }
            // Name and code are set only when present, so an empty value leaves the text that was
            // there before.
            if (StringHelper.isNotEmpty(sonOrder.commodityName)){
                nameText.setText(sonOrder.commodityName);
            }
            if (StringHelper.isNotEmpty(sonOrder.commodityCode)){
                numberText.setText(String.format(activity.getString(R.string.tips_brand_code), sonOrder.commodityCode));
            }

            // Each column adds "name:value ", e.g. Color=Red and Size=L give "Color:Red Size:L "
            // with a trailing space; no columns give an empty line.
            StringBuffer specSB = new StringBuffer();
            if (sonOrder.specColumnValues != null) {
                for (int j = 0; j < sonOrder.specColumnValues.size(); j++) {
                    SpecColumn specColumn = sonOrder.specColumnValues.get(j);
                    specSB.append(specColumn.columnName);
                    specSB.append(":");
                    specSB.append(specColumn.columnValue);
                    specSB.append(" ");
                }
            }
            infoText.setText(specSB);

            // The buffer is emptied and reused for the price line; with only a commission, that
            // line starts with a space.
            specSB.setLength(0);
            if (StringHelper.isNotEmpty(sonOrder.commodityCurrentPrice)) {
                specSB.append(String.format(activity.getString(R.string.tip_price_name_format), sonOrder.commodityCurrentPrice));
            }
            if (StringHelper.isNotEmpty(sonOrder.commodityCommission)) {
                specSB.append(" ");
                specSB.append(String.format(activity.getString(R.string.tips_order_commission_format), sonOrder.commodityCommission));
            }
            specText.setText(specSB);
            if (StringHelper.isNotEmpty(sonOrder.num)) {
                // Quantity shows as "x3" for num "3".
                numText.setText("x" + sonOrder.num);
            }
            // Sub-order status 0 takes the parent order's status text. For parent status 5 this
            // becomes closed when closeType is 1 and finished otherwise, and refundStatus 3
            // overrides either with refunded.
            if ("0".equals(sonOrder.sonOrderStatus)) {
                statusText.setText(OrderListAdapter.getOrderStatusText(activity,parentOrder.status));
                if ("5".equals(parentOrder.status)) {
                    if ("1".equals(parentOrder.closeType)) {
                        statusText.setText(R.string.tips_order_close);
                    }else{
                        statusText.setText(R.string.tips_finished);
                    }
                    if("3".equals(sonOrder.refundStatus)){
                        statusText.setText(R.string.tips_refunded);
                    }

                }

            } else if("1".equals(sonOrder.sonOrderStatus)) {
                // Statuses 1, 2 and 3 map to refunding, closed and complaint; any other value
                // leaves the status text as it was.
                statusText.setText(R.string.tips_refunding);
            }else if("2".equals(sonOrder.sonOrderStatus)) {
                statusText.setText(R.string.tips_order_close);
            }else if("3".equals(sonOrder.sonOrderStatus)) {
                statusText.setText(R.string.tips_complaint);
            }

        }
    }

    /**
     * Package-private so the injector's click listener can call it; it needs a bound sub-order
     * with a non-empty commodityId.
     */
    void openCommodityDetail(){
        if ((sonOrder!=null)&&(StringHelper.isNotEmpty(sonOrder.commodityId))){
            Intent intent=new Intent(activity, WebDetailActivity.class);
            // The commodity id fills the %1$s slot of the detail page address. The other extras
            // give WebDetailActivity the share title, description and picture, and turn its share
            // menu on.
            intent.putExtra("url", String.format("http://shop.example/html/app/wechat_mall/goods/detail.html?id=%1$s", sonOrder.commodityId));
            intent.putExtra("shareTitle", sonOrder.commodityName);
            intent.putExtra("shareDec", activity.getString(R.string.text_commodity_share));
            intent.putExtra("sharePic", sonOrder.commodityPic);
            intent.putExtra("isShowShareMenu", true);
            activity.startActivity(intent);
        }

    }
}
