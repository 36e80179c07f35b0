/*
 * Fills the picture holder's image view from the inflated row and sends taps on it, through a
 * listener that drops rapid repeat taps, to the holder's onPictureClick.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class EditLivePicAdapter$PictureViewHolder$$ViewInjector<T extends EditLivePicAdapter.PictureViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture' and method 'onPictureDetail'");
        target.pictureView = finder.castView(view, R.id.iv_picture, "field 'mIvPicture'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPictureClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Nulls the only field inject set, so the holder stops holding the view.
        target.pictureView = null;
    }
}
