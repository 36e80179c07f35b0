/*
 * Debounced click handler that calls cropper() on the CropperActivity it was built for, which
 * crops the image, saves it and finishes the activity.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CropperActivity$$ViewInjector$2 extends DebouncingOnClickListener {
    final CropperActivity$$ViewInjector injector;
    final CropperActivity target;

    CropperActivity$$ViewInjector$2(CropperActivity$$ViewInjector injector, CropperActivity cropperActivity) {
        super();
        this.injector = injector;
        this.target = cropperActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.cropper();
    }
}
