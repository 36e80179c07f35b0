/*
 * Looks up the eight views of a commodity row by id and stores them on a BaseCommodityHolder:
 * image, name, price, sales, stock, publish date, commission and spot marker. reset sets each of
 * those fields back to null. The ShelveCommodityHolder injector calls this inject before adding
 * its own views. Every id used here must therefore exist in each layout inflated for those
 * holders, including views that bind may later hide. A missing id makes findRequiredView fail.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class ShelveCommodityAdapter$BaseCommodityHolder$$ViewInjector<T extends ShelveCommodityAdapter.BaseCommodityHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.imageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'"), R.id.iv_img, "field 'mIvImg'");
        target.nameView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_commodity_name, "field 'mTvCommodityName'"), R.id.tv_commodity_name, "field 'mTvCommodityName'");
        target.priceView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'"), R.id.tv_price, "field 'mTvPrice'");
        target.salesView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sales, "field 'mTvSales'"), R.id.tv_sales, "field 'mTvSales'");
        target.stockView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_stock, "field 'mTvStock'"), R.id.tv_stock, "field 'mTvStock'");
        target.dateView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'"), R.id.tv_date, "field 'mTvDate'");
        target.commissionView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_commodity_commission, "field 'mTvCommodityCommission'"), R.id.tv_commodity_commission, "field 'mTvCommodityCommission'");
        // The spot marker is required here even though bind hides it for most rows, so it must
        // always be present in the layout.
        target.spotView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_spot, "field 'mIvSpot'"), R.id.iv_spot, "field 'mIvSpot'");
    }

    @Override
    public void reset(T target) {
        target.imageView = null;
        target.nameView = null;
        target.priceView = null;
        target.salesView = null;
        target.stockView = null;
        target.dateView = null;
        target.commissionView = null;
        target.spotView = null;
    }
}
