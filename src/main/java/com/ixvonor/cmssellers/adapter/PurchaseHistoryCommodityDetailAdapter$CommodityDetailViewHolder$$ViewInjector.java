/*
 * Binds a purchase-history commodity row for ButterKnife. inject finds the image and name views in
 * the row and stores them in the holder, failing through findRequiredView if either is absent.
 * reset clears both fields, and no click handlers are attached.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

/**
 * 由ButterKnife生成
 */
public class PurchaseHistoryCommodityDetailAdapter$CommodityDetailViewHolder$$ViewInjector<T extends PurchaseHistoryCommodityDetailAdapter.CommodityDetailViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View v;
        v = (View) finder.findRequiredView(source, R.id.iv_pic, "field 'mIvPic'");
        target.imageView = (ImageView) finder.castView(v, R.id.iv_pic, "field 'mIvPic'");
        v = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.nameView = (TextView) finder.castView(v, R.id.tv_name, "field 'mTvName'");
    }

    @Override
    public void reset(T target) {
        target.imageView = null;
        target.nameView = null;
    }
}
