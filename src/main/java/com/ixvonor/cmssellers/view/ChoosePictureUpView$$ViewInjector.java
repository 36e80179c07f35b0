/*
 * Fills ChoosePictureUpView's recyclerView and titleView fields from the inflated layout by id;
 * reset sets both back to null.
 */
package com.ixvonor.cmssellers.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

/**
 * Binds the views of {@link ChoosePictureUpView}.
 */
public class ChoosePictureUpView$$ViewInjector<T extends ChoosePictureUpView> implements ButterKnife.Injector<T> {
    /**
     * Both views are required, so a missing id fails the injection before the host's init
     * continues.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycle_view_picture, "field 'mRecycleViewPicture'");
        target.recyclerView = finder.castView(view, R.id.recycle_view_picture, "field 'mRecycleViewPicture'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.titleView = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    }

    @Override public void reset(T target) {
        target.recyclerView = null;
        target.titleView = null;
    }
}
