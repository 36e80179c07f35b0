/*
 * Binds the success screen's tab strip and view pager, and routes debounced clicks on btn_chat to
 * contactService. It extends no other injector, so this layout needs no recycle_view. reset clears
 * only the tabs and the pager, because the chat button is never stored on the fragment.
 */
package com.ixvonor.cmssellers.fragment.action;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.CustomViewPager;

public class OrganizeSignSuccessFragment$$ViewInjector<T extends OrganizeSignSuccessFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.tabs = (PagerSlidingTabStrip) finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.viewPager = (CustomViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.btn_chat, "method 'chatService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.contactService();
      }
    });
  }

  @Override public void reset(T target) {
    target.tabs = null;
    target.viewPager = null;
  }
}
