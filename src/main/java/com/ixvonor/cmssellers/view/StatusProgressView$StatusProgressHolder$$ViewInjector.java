/*
 * Connects the six views of one progress-node row to StatusProgressHolder's fields, requiring each
 * id and casting it, and reset returns those fields to null.
 */
package com.ixvonor.cmssellers.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class StatusProgressView$StatusProgressHolder$$ViewInjector<T extends StatusProgressView.StatusProgressHolder> implements ButterKnife.Injector<T> {
  /**
   * source is the row view passed to the holder's constructor. setNodes uses one holder type for
   * the start, middle and end layouts, so all three must contain every id below.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_notify1, "field 'mTvNotify1'");
    target.notify1Text = (TextView) finder.castView(view, R.id.tv_notify1, "field 'mTvNotify1'");
    view = (View) finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.dateText = (TextView) finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = (View) finder.findRequiredView(source, R.id.tv_notify2, "field 'mTvNotify2'");
    target.notify2Text = (TextView) finder.castView(view, R.id.tv_notify2, "field 'mTvNotify2'");
    // img_line fills line1Image, img_line2 fills line2Image and img_rot fills nodeStatusImage.
    view = (View) finder.findRequiredView(source, R.id.img_line, "field 'mImgLine'");
    target.line1Image = (ImageView) finder.castView(view, R.id.img_line, "field 'mImgLine'");
    view = (View) finder.findRequiredView(source, R.id.img_line2, "field 'mImgLine2'");
    target.line2Image = (ImageView) finder.castView(view, R.id.img_line2, "field 'mImgLine2'");
    view = (View) finder.findRequiredView(source, R.id.img_rot, "field 'mImgRot'");
    target.nodeStatusImage = (ImageView) finder.castView(view, R.id.img_rot, "field 'mImgRot'");
  }

  /**
   * Nulls the same six fields that inject sets.
   */
  @Override public void reset(T target) {
    target.notify1Text = null;
    target.dateText = null;
    target.notify2Text = null;
    target.line1Image = null;
    target.line2Image = null;
    target.nodeStatusImage = null;
  }
}
