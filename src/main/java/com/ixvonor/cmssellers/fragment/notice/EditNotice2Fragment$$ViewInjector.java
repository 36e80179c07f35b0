/*
 * Binds the fragment's widgets from its inflated layout into the fragment's package-visible
 * fields, and connects the two date rows to the fragment's picker methods. inject must run before
 * the fragment reads any of those fields, and reset undoes the binding.
 */
package com.ixvonor.cmssellers.fragment.notice;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.ChoosePictureUpView;

public class EditNotice2Fragment$$ViewInjector<T extends EditNotice2Fragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted description if the id is
   * absent, then castView, which checks the view against the field's type. The quoted names appear
   * only in those failure messages.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.contentEditText = (MaterialEditText) finder.castView((View) finder.findRequiredView(source, R.id.met_content, "field 'mMetContent'"), R.id.met_content, "field 'mMetContent'");
    target.choosePictureView = (ChoosePictureUpView) finder.castView((View) finder.findRequiredView(source, R.id.cv_choosePicture, "field 'mCvChoosePicture'"), R.id.cv_choosePicture, "field 'mCvChoosePicture'");
    target.startTimeView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'"), R.id.tv_start_time, "field 'mTvStartTime'");
    target.endTimeView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'"), R.id.tv_end_time, "field 'mTvEndTime'");
    target.startDateLayout = (View) finder.findRequiredView(source, R.id.ll_start_date, "field 'mLlStartDate' and method 'chooseStartDate'");
    // The debouncing listener ignores clicks that come before it re-arms, so a fast double tap
    // calls chooseStartDate once. The fragment also disables both rows while a picker is open.
    target.startDateLayout.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View view) { target.chooseStartDate();} });
    target.endDateLayout = (View) finder.findRequiredView(source, R.id.ll_end_date, "field 'mLlEndDate' and method 'chooseEndDate'");
    target.endDateLayout.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View view) { target.chooseEndDate();} });
    target.notifyUpView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_notify_up, "field 'mTvNotifyUp'"), R.id.tv_notify_up, "field 'mTvNotifyUp'");
  }

  /**
   * Clears each field that inject set, including the two date rows whose click listeners still
   * hold the target.
   */
  @Override public void reset(T target) {
    target.contentEditText = null;
    target.choosePictureView = null;
    target.startTimeView = null;
    target.endTimeView = null;
    target.startDateLayout = null;
    target.endDateLayout = null;
    target.notifyUpView = null;
  }
}
