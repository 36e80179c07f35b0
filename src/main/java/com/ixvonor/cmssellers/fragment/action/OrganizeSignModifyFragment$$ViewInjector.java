/*
 * Extends the base recycler-view binding with three buttons for the modify screen. Each button is
 * stored on the fragment and wired through a debouncing click listener: cancel goes to cancel,
 * chat to contactService and edit to modify. reset clears the three buttons after the base reset
 * has cleared the list.
 */
package com.ixvonor.cmssellers.fragment.action;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class OrganizeSignModifyFragment$$ViewInjector<T extends OrganizeSignModifyFragment> extends BaseOrganizeSignFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base call binds recycle_view first, so the modify layout must also contain that id.
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'cancel'");
    target.btnCancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    // The debouncing listener ignores repeat clicks in quick succession, so a fast double tap runs
    // the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_chat, "field 'mBtnChat' and method 'chatService'");
    target.btnChat = (Button) finder.castView(view, R.id.btn_chat, "field 'mBtnChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.contactService();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'modify'");
    target.btnEdit = (Button) finder.castView(view, R.id.btn_edit, "field 'mBtnEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.modify();
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.btnCancel = null;
    target.btnChat = null;
    target.btnEdit = null;
  }
}
