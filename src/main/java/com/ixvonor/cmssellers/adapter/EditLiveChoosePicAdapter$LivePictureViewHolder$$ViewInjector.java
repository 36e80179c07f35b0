/*
 * Fills the picture holder's image view from the inflated row and sends taps on it to the holder's
 * onPictureClick. The taps pass through a debouncing listener. reset nulls the field that inject
 * set.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class EditLiveChoosePicAdapter$LivePictureViewHolder$$ViewInjector<T extends EditLiveChoosePicAdapter.LivePictureViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture' and method 'onPictureDetail'");
        target.pictureView = finder.castView(view, R.id.iv_picture, "field 'mIvPicture'");
        // Debouncing drops rapid repeat taps, so a fast double tap reaches the holder once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPictureClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.pictureView = null;
    }
}
