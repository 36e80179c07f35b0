/*
 * Shows a ShopInfoBarCodeFragment for the ShopDetail passed in the intent's "data" extra.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.shop.ShopInfoBarCodeFragment;
import com.ixvonor.cmssellers.model.ShopDetailModel;

public class ShopInfoBarCodeActivity extends BaseAbstractActionBarActivity {


    @Override
    public Fragment createContentFragment() {
        // Setting the class loader first lets the extras bundle unmarshal the ShopDetail
        // parcelable before getParcelableExtra reads it.
        getIntent().setExtrasClassLoader(ShopDetailModel.ShopDetail.class.getClassLoader());
        return ShopInfoBarCodeFragment.newInstance(getIntent().<ShopDetailModel.ShopDetail>getParcelableExtra("data"));
    }
}
