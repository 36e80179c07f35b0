/*
 * Displays one ordered commodity: its picture, name, prices, spec and quantity, guide nickname,
 * code, and a bar code image generated for an order link. onCreate inflates the layout and binds
 * the views through ButterKnife. loadIntentData then reads the intent extras and stored
 * preferences, and calls showData to fill the views. The bar code bitmap is kept in a field so
 * onDestroy can recycle it.
 */
package com.ixvonor.cmssellers.ui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.utils.CreatBarCodeHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

public class CommodityBarCodeActivity extends BaseActionBarActivity {
    /**
     * These view fields are package-private so the generated view injector can assign them.
     */
    ImageView pictureView;
    TextView commodityNameView;
    TextView currentPriceView;
    TextView originalPriceView;
    TextView infoView;
    TextView guideView;
    ImageView barCodeView;
    TextView commodityCodeView;
    TextView orderPriceView;
    private String selectedCurrentPrice;
    private String selectedOrigPrice;
    /**
     * Both defaults are replaced in loadIntentData: orderNum by the "orderNum" extra, and orderUrl
     * by the built link.
     */
    private String orderNum = "1";
    private String commodityName;
    private String specInfo;
    private String commodityCode;
    private String orderUrl = "";
    private String nickName;
    private String commodityPic;
    private String allOrderId;
    private Bitmap bitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_bar_code);
        ButterKnife.inject(this);
        loadIntentData();
        
    }

    private void loadIntentData() {
        commodityName = getIntent().getStringExtra("title");
        selectedCurrentPrice = getIntent().getStringExtra("selectedCurrentPrice");
        selectedOrigPrice = getIntent().getStringExtra("selectedOrigPrice");
        orderNum = getIntent().getStringExtra("orderNum");
        specInfo = getIntent().getStringExtra("specInfo");
        commodityCode = getIntent().getStringExtra("commodityCode");
        String orderId = getIntent().getStringExtra("orderId");
        commodityPic = getIntent().getStringExtra("picture");
        allOrderId = getIntent().getStringExtra("allOrderId");
        // The nickname and user id come from the base activity's prefs helper rather than from the
        // intent.
        nickName = prefs.getString("userNikeName");
        // Joins the order id from the intent with the stored user id into the link that showData
        // encodes as the bar code.
        orderUrl = "http://www.shop.example/order/" + orderId + "?id=" + prefs.getString("userId");
        showData();
    }

    private void showData() {
        // Picasso shows the default picture while loading and on error; with no picture URL, the
        // default is set directly.
        if (StringHelper.isNotEmpty(commodityPic)) {
            Picasso.with(this).load(commodityPic).placeholder(R.drawable.ic_default_pic).error(R.drawable.ic_default_pic).into(pictureView);
        } else {
            pictureView.setImageResource(R.drawable.ic_default_pic);
        }
        // Optional texts are set only when non-empty; otherwise the layout's own text remains.
        if (StringHelper.isNotEmpty(commodityName)) {
            commodityNameView.setText(commodityName);
        }
        if (StringHelper.isNotEmpty(selectedCurrentPrice)) {
            currentPriceView.setText(String.format(getString(R.string.current_price), selectedCurrentPrice));
        }
        if (StringHelper.isNotEmpty(selectedOrigPrice)) {
            originalPriceView.setText(String.format(getString(R.string.orig_price), selectedOrigPrice));
            // Strikes through the original price text.
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Spec and quantity are formatted unconditionally, unlike the optional fields around them.
        infoView.setText(String.format(getString(R.string.commodity_order_info_single_spec),specInfo,orderNum));
        guideView.setText(String.format(getString(R.string.guide_nick_name),nickName));
        if (StringHelper.isNotEmpty(commodityCode)) {
            commodityCodeView.setText(String.format(getString(R.string.commodity_code), commodityCode));
        }
        // The bar code is a square sized to 60% of the screen width. On a screen 1080 pixels wide,
        // width is (int) 648.0 = 648, giving a 648 x 648 bitmap.
        int width = (int) (Utils.getScreenWidth(this) * 0.6);
        bitmap = CreatBarCodeHelper.createBarCode(orderUrl, width, width);
        barCodeView.setImageBitmap(bitmap);
        orderPriceView.setText(String.format(getString(R.string.orig_price), allOrderId));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the bar code bitmap's pixel memory once the screen is destroyed; the isRecycled
        // check avoids recycling it twice.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
