/*
 * Binds the ticket detail fragment's text views, layouts and picture view from its layout by
 * resource ID into that fragment's package-private fields. It also wires the submit button to
 * target.submit(). inject has to run before the fragment touches those fields, and reset drops the
 * references when the views go away. ButterKnife's findRequiredView fails with the given
 * description when an ID is missing from the layout.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.ChoosePictureUpView;

public class SmallTicketDetailFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.income.SmallTicketDetailFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_small_ticket_status, "field 'mTvTicketStatus'");
    target.tvTicketStatus = (TextView) finder.castView(view, R.id.tv_small_ticket_status, "field 'mTvTicketStatus'");
    view = (View) finder.findRequiredView(source, R.id.tv_small_ticket_fail, "field 'mTvTicketFail'");
    target.tvTicketFail = (TextView) finder.castView(view, R.id.tv_small_ticket_fail, "field 'mTvTicketFail'");
    view = (View) finder.findRequiredView(source, R.id.ll_ticket_fail, "field 'mLlTicketFail'");
    target.llTicketFail = view;
    view = (View) finder.findRequiredView(source, R.id.ll_btn, "field 'mLlBtn'");
    target.llBtn = view;
    view = (View) finder.findRequiredView(source, R.id.choosePicture, "field 'mChoosePictureUpView'");
    target.choosePictureView = (ChoosePictureUpView) finder.castView(view, R.id.choosePicture, "field 'mChoosePictureUpView'");
    view = (View) finder.findRequiredView(source, R.id.bt_submit, "method 'onSubMit'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on submit does not
    // start two submit flows.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.submit();
        }
      });
  }

  /**
   * Clears only the five field references set in inject.
   */
  @Override public void reset(T target) {
    target.tvTicketStatus = null;
    target.tvTicketFail = null;
    target.llTicketFail = null;
    target.llBtn = null;
    target.choosePictureView = null;
  }
}
