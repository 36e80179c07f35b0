/*
 * Binds TaskDetailActivity's five text views from the layout through ButterKnife and makes the
 * agreement text call openAgreement when clicked. reset nulls all five fields so the activity
 * keeps no stale view references.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class TaskDetailActivity$$ViewInjector<T extends TaskDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws if its id is absent from the layout, and the quoted text names
    // the binding in that error.
    view = (View) finder.findRequiredView(source, R.id.tv_task_name, "field 'mTvTaskName'");
    target.tvTaskName = (TextView) finder.castView(view, R.id.tv_task_name, "field 'mTvTaskName'");
    view = (View) finder.findRequiredView(source, R.id.tv_task_content, "field 'mTvTaskContent'");
    target.tvTaskContent = (TextView) finder.castView(view, R.id.tv_task_content, "field 'mTvTaskContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_task_reward, "field 'mTvTaskReward'");
    target.tvTaskReward = (TextView) finder.castView(view, R.id.tv_task_reward, "field 'mTvTaskReward'");
    view = (View) finder.findRequiredView(source, R.id.tv_task_agreement, "field 'mTvTaskAgreement' and method 'watchTaskAgreement'");
    target.tvTaskAgreement = (TextView) finder.castView(view, R.id.tv_task_agreement, "field 'mTvTaskAgreement'");
    // The agreement line is the only clickable view here. The debouncing listener lets one click
    // through until the main thread has handled it, so a double tap opens the agreement screen
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.openAgreement();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_validity_period, "field 'mTvValidityPeriod'");
    target.tvValidityPeriod = (TextView) finder.castView(view, R.id.tv_validity_period, "field 'mTvValidityPeriod'");
  }
  @Override public void reset(T target) {
    target.tvTaskName = null;
    target.tvTaskContent = null;
    target.tvTaskReward = null;
    target.tvTaskAgreement = null;
    target.tvValidityPeriod = null;
  }
}
