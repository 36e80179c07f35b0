package com.ixvonor.cmssellers.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

/**
 * Binds each view id to its fragment field and wires click handlers; DebouncingOnClickListener
 * ignores repeat clicks in quick succession.
 */
public class HomeBuyerFragment$$ViewInjector<T extends HomeBuyerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The logo and the refuse-order label both open buyer detail.
    view = finder.a(source, R.id.civ_logo, "field 'mCivLogo' and method 'onBuyerDetail'");
    target.logoView = finder.a(view, R.id.civ_logo, "field 'mCivLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBuyerDetail();
      }
    });
    view = finder.a(source, R.id.tv_title, "field 'mTvTitle'");
    target.nicknameView = finder.a(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.a(source, R.id.tv_fans, "field 'mTvFans'");
    target.fansCountView = finder.a(view, R.id.tv_fans, "field 'mTvFans'");
    view = finder.a(source, R.id.tv_zhibo, "field 'mTvZhibo'");
    target.liveCountView = finder.a(view, R.id.tv_zhibo, "field 'mTvZhibo'");
    view = finder.a(source, R.id.tv_commodity, "field 'mTvCommodify'");
    target.commodityCountView = finder.a(view, R.id.tv_commodity, "field 'mTvCommodify'");
    view = finder.a(source, R.id.tv_announcement, "field 'mTvAnnouncement' and method 'onEditNotice'");
    target.announcementView = finder.a(view, R.id.tv_announcement, "field 'mTvAnnouncement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onEditNotice();
      }
    });
    view = finder.a(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.swipeContainer = finder.a(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.a(source, R.id.rb_star, "field 'mRbStar'");
    target.ratingBar = finder.a(view, R.id.rb_star, "field 'mRbStar'");
    view = finder.a(source, R.id.gridview, "field 'mGridView'");
    target.functionGridView = finder.a(view, R.id.gridview, "field 'mGridView'");
    view = finder.a(source, R.id.rl_head, "field 'mRlHead'");
    target.headLayout = finder.a(view, R.id.rl_head, "field 'mRlHead'");
    view = finder.a(source, R.id.scroll, "field 'mScrollView'");
    target.scrollView = finder.a(view, R.id.scroll, "field 'mScrollView'");
    view = finder.a(source, R.id.scroll_shortcut, "field 'mScrollViewShortcut'");
    target.shortcutScrollView = finder.a(view, R.id.scroll_shortcut, "field 'mScrollViewShortcut'");
    view = finder.a(source, R.id.ll_shortcut, "field 'mLlShortcut'");
    target.shortcutLayout = finder.a(view, R.id.ll_shortcut, "field 'mLlShortcut'");
    view = finder.a(source, R.id.iv_bg_01, "field 'mIvBg01'");
    target.bgImageOne = finder.a(view, R.id.iv_bg_01, "field 'mIvBg01'");
    view = finder.a(source, R.id.iv_bg_02, "field 'mIvBg02'");
    target.bgImageTwo = finder.a(view, R.id.iv_bg_02, "field 'mIvBg02'");
    view = finder.a(source, R.id.fl_empty, "field 'mFlEmpty' and method 'onEmpty'");
    target.emptyLayout = finder.a(view, R.id.fl_empty, "field 'mFlEmpty'");
    // The handler body is empty, but setting a listener makes the layout clickable, so taps on it
    // do not reach views beneath.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onEmptyClick();
      }
    });
    view = finder.a(source, R.id.btn_clerk, "field 'mBtnClerk' and method 'onStartClerk'");
    target.clerkButton = finder.a(view, R.id.btn_clerk, "field 'mBtnClerk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onStartClerk();
      }
    });
    view = finder.a(source, R.id.tv_refuse_order, "field 'mTvRefuse' and method 'onBuyerDetail'");
    target.refuseOrderView = finder.a(view, R.id.tv_refuse_order, "field 'mTvRefuse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBuyerDetail();
      }
    });
    // The QR background and the QR image both route to onBarCodeClick; the image has no field,
    // only the click handler.
    view = finder.a(source, R.id.iv_bar_code_bg, "field 'mImgBarCode' and method 'shopInfoBarCode'");
    target.barCodeBgView = finder.a(view, R.id.iv_bar_code_bg, "field 'mImgBarCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBarCodeClick();
      }
    });
    view = finder.a(source, R.id.vtv_activity, "field 'mVtvActivity'");
    target.activityTextView = finder.a(view, R.id.vtv_activity, "field 'mVtvActivity'");
    view = finder.a(source, R.id.iv_bar_code, "method 'shopInfoBarCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBarCodeClick();
      }
    });
  }

  /**
   * Nulls exactly the fields assigned in inject; click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.logoView = null;
    target.nicknameView = null;
    target.fansCountView = null;
    target.liveCountView = null;
    target.commodityCountView = null;
    target.announcementView = null;
    target.swipeContainer = null;
    target.ratingBar = null;
    target.functionGridView = null;
    target.headLayout = null;
    target.scrollView = null;
    target.shortcutScrollView = null;
    target.shortcutLayout = null;
    target.bgImageOne = null;
    target.bgImageTwo = null;
    target.emptyLayout = null;
    target.clerkButton = null;
    target.refuseOrderView = null;
    target.barCodeBgView = null;
    target.activityTextView = null;
  }
}
