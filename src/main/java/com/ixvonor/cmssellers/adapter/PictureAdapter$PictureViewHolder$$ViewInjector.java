/*
 * Binds a PictureAdapter row's views for ButterKnife. inject finds the picture and delete icons in
 * the inflated row, stores them in the holder's fields, and sends taps on each icon to the
 * holder's click methods. reset drops both references.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

/**
 * 由ButterKnife生成
 */
public class PictureAdapter$PictureViewHolder$$ViewInjector<T extends PictureAdapter.PictureViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View v;
        v = (View) finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture' and method 'onPictureDetail'");
        target.imageView = (ImageView) finder.castView(v, R.id.iv_picture, "field 'mIvPicture'");
        // Taps go through ButterKnife's debouncing listener, which ignores further clicks until
        // the main thread has finished with the current one. A quick double tap therefore opens
        // one chooser or deletes one picture.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPictureClick();
            }
        });
        v = (View) finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onDeletePicture'");
        target.deleteView = (ImageView) finder.castView(v, R.id.iv_delete, "field 'mIvDelete'");
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.imageView = null;
        target.deleteView = null;
    }
}
