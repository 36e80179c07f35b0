/*
 * Wires a CommodityDetailBaseInfoView: the commodity image and six text views are found by id in
 * the source and cast into the target's fields. The ll_detail view gets a click listener that
 * calls openCommodityDetail, and reset clears the seven view fields.
 */
package com.ixvonor.cmssellers.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class CommodityDetailBaseInfoView$$ViewInjector<T extends com.ixvonor.cmssellers.view.CommodityDetailBaseInfoView> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView fails with its description when the id is missing, and castView
        // fails when the view's type does not match the field.
        view = finder.findRequiredView(source, R.id.img_commodity_img, "field 'mImgCommodityImg'");
        target.commodityImage = finder.castView(view, R.id.img_commodity_img, "field 'mImgCommodityImg'");
        view = finder.findRequiredView(source, R.id.tv_commodity_name, "field 'mTvCommodityName'");
        target.nameText = finder.castView(view, R.id.tv_commodity_name, "field 'mTvCommodityName'");
        view = finder.findRequiredView(source, R.id.tv_commodity_info, "field 'mTvCommodityInfo'");
        target.infoText = finder.castView(view, R.id.tv_commodity_info, "field 'mTvCommodityInfo'");
        view = finder.findRequiredView(source, R.id.tv_commodity_status, "field 'mTvCommodityStatus'");
        target.statusText = finder.castView(view, R.id.tv_commodity_status, "field 'mTvCommodityStatus'");
        view = finder.findRequiredView(source, R.id.tv_commodity_spec, "field 'mTvCommoditySpec'");
        target.specText = finder.castView(view, R.id.tv_commodity_spec, "field 'mTvCommoditySpec'");
        view = finder.findRequiredView(source, R.id.tv_commodity_num, "field 'mTvCommodityNum'");
        target.numText = finder.castView(view, R.id.tv_commodity_num, "field 'mTvCommodityNum'");
        view = finder.findRequiredView(source, R.id.tv_commodity_number, "field 'mTvCommodityNumber'");
        target.numberText = finder.castView(view, R.id.tv_commodity_number, "field 'mTvCommodityNumber'");
        // ll_detail is not kept in a field; it is looked up only so the click listener can be
        // attached to it.
        view = finder.findRequiredView(source, R.id.ll_detail, "method 'onCommodityDetail'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.openCommodityDetail();
                    }
                });
    }

    /**
     * Only the fields are cleared; the click listener set in inject stays on ll_detail and still
     * refers to target.
     */
    @Override public void reset(T target) {
        target.commodityImage = null;
        target.nameText = null;
        target.infoText = null;
        target.statusText = null;
        target.specText = null;
        target.numText = null;
        target.numberText = null;
    }
}
