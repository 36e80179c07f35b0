/*
 * Hosts BuyerInfoBarCodeFragment, passing it the BuyerIndexData parcelable taken from the
 * launching intent's "data" extra.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.profile.BuyerInfoBarCodeFragment;
import com.ixvonor.cmssellers.model.BuyerIndexModel;

public class BuyerInfoBarCodeActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        // The extras are unmarshalled with this class loader, so the nested BuyerIndexData
        // parcelable can be read by getParcelableExtra.
        getIntent().setExtrasClassLoader(BuyerIndexModel.BuyerIndexData.class.getClassLoader());
        BuyerIndexModel.BuyerIndexData data = getIntent().getParcelableExtra("data");
        return BuyerInfoBarCodeFragment.newInstance(data);
    }
}
