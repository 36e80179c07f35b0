/*
 * Binds the buyer profile layout to a BuyerInfoBarCodeFragment. For each of the seven views it
 * looks the view up, casts it and stores it in the fragment field of the same role. reset sets
 * those same seven fields back to null. The whole binding is one straight sequence with no
 * branches.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class BuyerInfoBarCodeFragment$$ViewInjector<T extends BuyerInfoBarCodeFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup throws if the id is missing from the layout, and the quoted label appears in
        // that error.
        view = finder.findRequiredView(source, R.id.civ_logo, "field 'mCivLogo'");
        // castView checks the view against the declared field type, here the circular logo image.
        target.logoImage = finder.castView(view, R.id.civ_logo, "field 'mCivLogo'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvName'");
        target.nameText = finder.castView(view, R.id.tv_title, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_fans, "field 'mTvFans'");
        target.fansText = finder.castView(view, R.id.tv_fans, "field 'mTvFans'");
        view = finder.findRequiredView(source, R.id.tv_zhibo, "field 'mTvZhibo'");
        target.liveText = finder.castView(view, R.id.tv_zhibo, "field 'mTvZhibo'");
        view = finder.findRequiredView(source, R.id.tv_commodity, "field 'mTvCommodify'");
        target.commodityText = finder.castView(view, R.id.tv_commodity, "field 'mTvCommodify'");
        view = finder.findRequiredView(source, R.id.rb_star, "field 'mRbStar'");
        // The rating bar is filled later from the buyer's mark, turned into a star count.
        target.ratingBar = finder.castView(view, R.id.rb_star, "field 'mRbStar'");
        view = finder.findRequiredView(source, R.id.iv_bar_code, "field 'mIvBarCode'");
        // This image view later shows the code bitmap that the fragment builds.
        target.barCodeImage = finder.castView(view, R.id.iv_bar_code, "field 'mIvBarCode'");
    }

    @Override
    public void reset(T target) {
        // Every field bound in inject is cleared here, so the fragment holds no references to
        // views that are gone.
        target.logoImage = null;
        target.nameText = null;
        target.fansText = null;
        target.liveText = null;
        target.commodityText = null;
        target.ratingBar = null;
        target.barCodeImage = null;
    }
}
