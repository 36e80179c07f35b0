/*
 * Binds the edit-notice layout to EditNoticeFragment through ButterKnife. inject finds the content
 * field and the confirm button in source and stores the field on the target. It makes button
 * clicks call commitNotice through a debouncing listener, and reset clears the field again.
 */
package com.ixvonor.cmssellers.fragment.notice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;

public class EditNoticeFragment$$ViewInjector<T extends EditNoticeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_notice_content, "field 'mEtNoticeContent'");
    target.etNoticeContent = (MaterialEditText) finder.castView(view, R.id.et_notice_content, "field 'mEtNoticeContent'");
    view = (View) finder.findRequiredView(source, R.id.btn_confirm, "method 'onCommitNotice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.commitNotice();
        }
      });
  }

  /**
   * Only the text field is cleared here; the click listener stays on the button view.
   */
  @Override public void reset(T target) {
    target.etNoticeContent = null;
  }
}
