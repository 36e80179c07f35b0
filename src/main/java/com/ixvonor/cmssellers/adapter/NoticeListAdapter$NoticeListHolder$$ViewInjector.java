/*
 * Binds the seven views of a notice row: content text, image container, validity date, time,
 * praise count, and the modify and delete actions. It wires debounced clicks on modify and delete
 * to the holder's onModify and onDelete. reset clears all seven fields.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class NoticeListAdapter$NoticeListHolder$$ViewInjector<T extends NoticeListAdapter.NoticeListHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_notice_content, "field 'mTvNoticeContent'");
    target.contentView = finder.castView(view, R.id.tv_notice_content, "field 'mTvNoticeContent'");
    view = finder.findRequiredView(source, R.id.ll_img_list, "field 'mLlLayout'");
    target.imageContainer = finder.castView(view, R.id.ll_img_list, "field 'mLlLayout'");
    view = finder.findRequiredView(source, R.id.tv_valid_date, "field 'mTvValidDate'");
    target.validDateView = finder.castView(view, R.id.tv_valid_date, "field 'mTvValidDate'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.timeView = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_collection, "field 'mTvCollection'");
    // The praise count view is bound from the tv_collection id.
    target.praiseView = finder.castView(view, R.id.tv_collection, "field 'mTvCollection'");
    // The same view is stored and given its listener before view is reused for the next lookup.
    view = finder.findRequiredView(source, R.id.tv_modify, "field 'mTvModify' and method 'onModify'");
    target.modifyView = finder.castView(view, R.id.tv_modify, "field 'mTvModify'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onModify();
        }
      });
    // The delete view's click calls onDelete, although the description names a method onDel.
    view = finder.findRequiredView(source, R.id.tv_del, "field 'mTvDel' and method 'onDel'");
    target.deleteView = finder.castView(view, R.id.tv_del, "field 'mTvDel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onDelete();
        }
      });
  }

  /**
   * Clears every field that inject set.
   */
  @Override public void reset(T target) {
    target.contentView = null;
    target.imageContainer = null;
    target.validDateView = null;
    target.timeView = null;
    target.praiseView = null;
    target.modifyView = null;
    target.deleteView = null;
  }
}
