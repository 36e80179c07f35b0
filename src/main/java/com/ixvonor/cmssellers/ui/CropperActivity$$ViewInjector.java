/*
 * Binds CropperActivity's crop view and its rotate and crop buttons, then attaches the debounced
 * click handlers that call rotate() and cropper(). Each lookup is required, so a layout missing
 * one of these ids fails during inject with the given field description. reset clears the three
 * bound fields.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.edmodo.cropper.CropImageView;
import com.ixvonor.cmssellers.c2c.R;

public class CropperActivity$$ViewInjector<T extends CropperActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mCivCropImageView = (CropImageView) finder.castView((View) finder.findRequiredView(source, R.id.civ_cropImageView, "field 'mCivCropImageView'"),
                R.id.civ_cropImageView, "field 'mCivCropImageView'");
        // The same View is used for both the field binding and the click listener, so the listener
        // goes on exactly the button that was bound.
        View view = (View) finder.findRequiredView(source, R.id.bt_rotate, "field 'mBtRotate' and method 'rotate'");
        target.mBtRotate = (Button) finder.castView(view, R.id.bt_rotate, "field 'mBtRotate'");
        view.setOnClickListener(new CropperActivity$$ViewInjector$1(this, target));
        View cropView = (View) finder.findRequiredView(source, R.id.bt_crop, "field 'mBtCrop' and method 'cropper'");
        target.mBtCrop = (Button) finder.castView(cropView, R.id.bt_crop, "field 'mBtCrop'");
        cropView.setOnClickListener(new CropperActivity$$ViewInjector$2(this, target));
    }

    @Override
    public void reset(T target) {
        target.mCivCropImageView = null;
        target.mBtRotate = null;
        target.mBtCrop = null;
    }
}
