/*
 * Binds the GalleryViewPager with id view_pager to PictureDetailActivity.viewPager on inject, and
 * sets it back to null on reset.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.touchgallery.GalleryWidget.GalleryViewPager;

public class PictureDetailActivity$$ViewInjector<T extends com.ixvonor.cmssellers.ui.PictureDetailActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This throws if view_pager is missing, so onCreate can use viewPager right after inject.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.viewPager = null;
  }
}
