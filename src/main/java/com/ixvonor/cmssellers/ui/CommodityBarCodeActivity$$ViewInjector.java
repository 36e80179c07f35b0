/*
 * Binds the nine views of the commodity bar-code screen to the activity's package-visible fields,
 * and clears them again, following ButterKnife's Injector contract. inject looks up each view by
 * id in the source and casts it to the field's type. reset nulls the same fields.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

/**
 * The generic bound lets one injector serve CommodityBarCodeActivity and any subclass of it.
 */
public class CommodityBarCodeActivity$$ViewInjector<T extends CommodityBarCodeActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the inflated layout, and castView
        // fails when the view is not of the field's type. The quoted string only labels the field
        // in that error message.
        view = (View) finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture'");
        target.pictureView = (ImageView) finder.castView(view, R.id.iv_picture, "field 'mIvPicture'");
        view = (View) finder.findRequiredView(source, R.id.tv_commodity_name, "field 'mTvCommodityName'");
        target.commodityNameView = (TextView) finder.castView(view, R.id.tv_commodity_name, "field 'mTvCommodityName'");
        view = (View) finder.findRequiredView(source, R.id.tv_current_price, "field 'mTvCurrentPrice'");
        target.currentPriceView = (TextView) finder.castView(view, R.id.tv_current_price, "field 'mTvCurrentPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_original_price, "field 'mTvOriginalPrice'");
        target.originalPriceView = (TextView) finder.castView(view, R.id.tv_original_price, "field 'mTvOriginalPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_info, "field 'mTvInfo'");
        target.infoView = (TextView) finder.castView(view, R.id.tv_info, "field 'mTvInfo'");
        view = (View) finder.findRequiredView(source, R.id.tv_guide, "field 'mTvGuide'");
        target.guideView = (TextView) finder.castView(view, R.id.tv_guide, "field 'mTvGuide'");
        view = (View) finder.findRequiredView(source, R.id.iv_bar_code, "field 'mIvBarCode'");
        target.barCodeView = (ImageView) finder.castView(view, R.id.iv_bar_code, "field 'mIvBarCode'");
        view = (View) finder.findRequiredView(source, R.id.tv_commodity_code, "field 'mTvCommodityCode'");
        target.commodityCodeView = (TextView) finder.castView(view, R.id.tv_commodity_code, "field 'mTvCommodityCode'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_price, "field 'mTvOrderPrice'");
        target.orderPriceView = (TextView) finder.castView(view, R.id.tv_order_price, "field 'mTvOrderPrice'");
    }

    @Override
    public void reset(T target) {
        target.pictureView = null;
        target.commodityNameView = null;
        target.currentPriceView = null;
        target.originalPriceView = null;
        target.infoView = null;
        target.guideView = null;
        target.barCodeView = null;
        target.commodityCodeView = null;
        target.orderPriceView = null;
    }
}
