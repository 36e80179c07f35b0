/*
 * Butter Knife view binder for ShopInfoBarCodeFragment: inject looks up four views by id in the
 * given source and writes them into the fragment's package-private fields, and reset clears those
 * fields again so the fragment no longer holds the views.
 */
package com.ixvonor.cmssellers.fragment.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShopInfoBarCodeFragment$$ViewInjector<T extends ShopInfoBarCodeFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is missing from the
        // layout, and castView checks the found view against the field's type, so a layout change
        // shows up at bind time rather than as a later null.
        target.mCivLogo = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.civ_logo, "field 'mCivLogo'"), R.id.civ_logo, "field 'mCivLogo'");
        target.mTvShopName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName'"), R.id.tv_shop_name, "field 'mTvShopName'");
        target.mTvAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'"), R.id.tv_address, "field 'mTvAddress'");
        target.mIvBarCode = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_bar_code, "field 'mIvBarCode'"), R.id.iv_bar_code, "field 'mIvBarCode'");
    }

    @Override
    public void reset(T target) {
        // Nulling the fields lets the view hierarchy be released while the fragment object lives
        // on.
        target.mCivLogo = null;
        target.mTvShopName = null;
        target.mTvAddress = null;
        target.mIvBarCode = null;
    }
}
