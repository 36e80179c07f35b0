/*
 * Fills one commodity row of an order from a SonOrderList bean: picture, name, spec text, price,
 * quantity and a status label. The constructor binds the view fields through ButterKnife, so the
 * given view must contain all six ids before bind can work.
 */
package com.ixvonor.cmssellers.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.SonOrderList;
import com.ixvonor.cmssellers.bean.commodity.SpecColumn;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.squareup.picasso.Picasso;

/**
 * 商品
 */
public class IncomeCommodityInfoHolder {

    ImageView picImage;
    TextView nameText;
    TextView specText;
    TextView statusText;
    TextView priceText;
    TextView numText;

    private Context mContext;

    public IncomeCommodityInfoHolder(View view, Context context) {
        ButterKnife.inject(this, view);
        mContext = context;
    }

    public void bind(SonOrderList sonOrder) {
        // A null order leaves every view as it was.
        if (sonOrder == null) {
            return;
        }

        if (StringHelper.isNotEmpty(sonOrder.commodityPic)) {
            Picasso.with(mContext).load(sonOrder.commodityPic).placeholder(R.drawable.ic_pic_default).into(picImage);
        } else {
            // With no image URL, any pending load for this view is cancelled first, so a late
            // result cannot replace the default picture.
            Picasso.with(mContext).cancelRequest(picImage);
            picImage.setImageResource(R.drawable.ic_pic_default);
        }
        // When the name is empty, the view keeps whatever text it already had. Price and quantity
        // behave the same way.
        if (StringHelper.isNotEmpty(sonOrder.commodityName)) {
            nameText.setText(sonOrder.commodityName);
        }
        // Builds "name:value " for each spec column. For example, Color/Red and Size/L give
        // "Color:Red Size:L " with a trailing space, and no columns leave the text empty.
        StringBuffer stringBuffer = new StringBuffer();
        if (sonOrder.specColumnValues != null) {
            for (int i = 0; i < sonOrder.specColumnValues.size(); i++) {
                SpecColumn columnBean = sonOrder.specColumnValues.get(i);
                stringBuffer.append(columnBean.columnName);
                stringBuffer.append(":");
                stringBuffer.append(columnBean.columnValue);
                stringBuffer.append(" ");
            }
        }
        specText.setText(stringBuffer);
        if (StringHelper.isNotEmpty(sonOrder.commodityCurrentPrice)) {
            priceText.setText(String.format(mContext.getString(R.string.tip_price_name_format), sonOrder.commodityCurrentPrice));
        }
        if (StringHelper.isNotEmpty(sonOrder.num)) {
            numText.setText("x" + sonOrder.num);
        }
        statusText.setText(getStatusLabel(sonOrder.sonOrderStatus));
    }


    /**
     * Codes "0", "1" and "3" each map to their own string resource. Any other code, including
     * null, gives an empty label.
     */
    private String getStatusLabel(String status) {
        String statusStr = "";
        if ("0".equals(status)) {
            statusStr = mContext.getString(R.string.deal_success);
        } else if ("1".equals(status)) {
            statusStr = mContext.getString(R.string.tips_refunding);
        } else if ("3".equals(status)) {
            statusStr = mContext.getString(R.string.tips_refunded);
        }
        return statusStr;
    }
}
