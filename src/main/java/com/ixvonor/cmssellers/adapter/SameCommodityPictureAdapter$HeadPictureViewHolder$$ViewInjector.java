/*
 * Binds a same-commodity picture row for ButterKnife. inject finds the picture and delete icons,
 * stores them in the holder, and sends debounced picture taps to onPictureClick; the delete icon
 * gets no listener. reset clears both fields.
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
public class SameCommodityPictureAdapter$HeadPictureViewHolder$$ViewInjector<T extends SameCommodityPictureAdapter.HeadPictureViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View v;
        v = (View) finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture' and method 'onPictureDetail'");
        target.pictureView = (ImageView) finder.castView(v, R.id.iv_picture, "field 'ivPicture'");
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPictureClick();
            }
        });
        // The delete icon is stored only so the holder can hide it.
        v = (View) finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
        target.deleteView = (ImageView) finder.castView(v, R.id.iv_delete, "field 'ivDelete'");

    }

    @Override
    public void reset(T target) {
        target.pictureView = null;
        target.deleteView = null;
    }
}
