/*
 * Finds the checkbox, the text views and the clickable row area of an
 * OrganizeSignAdapter.OrganizeSignHolder and forwards their events to it. The checkbox reports
 * every change of its checked state to onCheckedChanged. A tap on the row goes through a
 * debouncing click listener to onContentClick.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class OrganizeSignAdapter$OrganizeSignHolder$$ViewInjector<T extends OrganizeSignAdapter.OrganizeSignHolder> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
      // A plain OnCheckedChangeListener fires whenever the checked state changes, including
      // setChecked calls made in bind. Each such change reaches the holder's selection
      // bookkeeping.
      View view = (View) finder.findRequiredView(source, R.id.img_check, "field 'mImgCheck' and method 'onCheckedChanged'");
      target.imgCheck = (CheckBox) finder.castView(view, R.id.img_check, "field 'mImgCheck'");
      ((CompoundButton) view).setOnCheckedChangeListener(
              new CompoundButton.OnCheckedChangeListener() {
                  @Override
                  public void onCheckedChanged(CompoundButton buttonView, boolean p1) {
                      target.onCheckedChanged(buttonView, p1);
                  }
              });

      target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
      target.tvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'");
      target.tvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_deal_date, "field 'mTvDate'"), R.id.tv_deal_date, "field 'mTvDate'");
      target.tvStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'"), R.id.tv_status, "field 'mTvStatus'");
      // The row area has no field; it only needs its click handler.
      View view2 = (View) finder.findRequiredView(source, R.id.ll_item, "method 'onContent'");
      view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onContentClick();
          }
      });
  }

  @Override
  public void reset(T target) {
    // Listeners are not removed here, only the view fields are nulled.
    target.imgCheck = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvDate = null;
    target.tvStatus = null;
  }
}
