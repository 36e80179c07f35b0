/*
 * Binds the picture viewer's views: R.id.image to photoView and R.id.pb_load_local to progressBar.
 * Both are required, so a layout lacking either fails at inject time. reset clears both fields.
 * The target's fields are package-private so this class can assign them.
 */
package com.ixvonor.cmssellers.im.ui;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.im.widget.photoview.PhotoView;

public class ShowImPictureActivity$$ViewInjector<T extends com.ixvonor.cmssellers.im.ui.ShowImPictureActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.image, "field 'mImageView'");
    target.photoView = (PhotoView) finder.castView(view, R.id.image, "field 'mImageView'");
    view = (View) finder.findRequiredView(source, R.id.pb_load_local, "field 'mPbLoadLocal'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.pb_load_local, "field 'mPbLoadLocal'");
  }

  @Override public void reset(T target) {
    target.photoView = null;
    target.progressBar = null;
  }
}
