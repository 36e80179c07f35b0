/*
 * Binds the image and index views of an ImgListAdapter row to its holder. The image view is stored
 * in imgView and its debounced click calls openDetail, while tvIndex is looked up and cast without
 * a click handler. reset clears both fields.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class ImgListAdapter$ImgListHolder$$ViewInjector<T extends ImgListAdapter.ImgListHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.img_imgId, "field 'mImgId' and method 'onDetail'");
        target.imgView = (ImageView) finder.castView(view, R.id.img_imgId, "field 'mImgId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openDetail();
            }
        });
        // tv_index must exist in the row layout, or findRequiredView fails.
        target.tvIndex = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_index, "field 'mTvIndex'"), R.id.tv_index, "field 'mTvIndex'");
    }

    @Override
    public void reset(T target) {
        target.imgView = null;
        target.tvIndex = null;
    }
}
