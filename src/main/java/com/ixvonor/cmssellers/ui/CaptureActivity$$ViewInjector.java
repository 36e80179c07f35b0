/*
 * Binds the capture screen's viewfinder overlay, camera preview surface and mask image from the
 * inflated layout onto the activity's fields; findRequiredView makes each of the three ids
 * mandatory. inject must run before the activity uses those fields.
 */
package com.ixvonor.cmssellers.ui;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.zxing.view.ViewfinderView;

public class CaptureActivity$$ViewInjector<T extends CaptureActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.view_finder_view, "field 'mViewFinderView'");
    target.viewfinderView = (ViewfinderView) finder.castView(view, R.id.view_finder_view, "field 'mViewFinderView'");
    view = (View) finder.findRequiredView(source, R.id.preview_view, "field 'mPreviewView'");
    target.previewView = (SurfaceView) finder.castView(view, R.id.preview_view, "field 'mPreviewView'");
    view = (View) finder.findRequiredView(source, R.id.iv_mask, "field 'mIvMask'");
    target.maskImage = (ImageView) finder.castView(view, R.id.iv_mask, "field 'mIvMask'");
  }

  /**
   * Nulls all three bound fields again, so they must not be used after the views are released.
   */
  @Override public void reset(T target) {
    target.viewfinderView = null;
    target.previewView = null;
    target.maskImage = null;
  }
}
