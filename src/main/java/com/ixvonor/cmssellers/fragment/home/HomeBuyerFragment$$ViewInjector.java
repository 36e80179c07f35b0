/*
 * Binds the buyer home fragment's layout views to its fields and wires its tap handlers. inject
 * runs once for each created view: for each id it looks the view up in the source, casts it to the
 * field's type and stores it on the target. For tappable views it also attaches a listener that
 * calls a method on the fragment. reset clears every field that inject stored. The fragment calls
 * inject from onCreateView and reset from onDestroyView, so it holds no views between a destroyed
 * view and the next one.
 */
package com.ixvonor.cmssellers.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class HomeBuyerFragment$$ViewInjector<T extends HomeBuyerFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup fails with its description text when the id is missing from the inflated layout,
   * so every id used here must exist in the layout. The description strings only feed those error
   * messages.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_logo, "field 'mCivLogo' and method 'onBuyerDetail'");
    target.logoView = finder.castView(view, R.id.civ_logo, "field 'mCivLogo'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a fast double tap on the logo opens the buyer detail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBuyerDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.nicknameView = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'mTvFans'");
    target.fansCountView = finder.castView(view, R.id.tv_fans, "field 'mTvFans'");
    view = finder.findRequiredView(source, R.id.tv_zhibo, "field 'mTvZhibo'");
    target.liveCountView = finder.castView(view, R.id.tv_zhibo, "field 'mTvZhibo'");
    view = finder.findRequiredView(source, R.id.tv_commodity, "field 'mTvCommodify'");
    target.commodityCountView = finder.castView(view, R.id.tv_commodity, "field 'mTvCommodify'");
    view = finder.findRequiredView(source, R.id.tv_announcement, "field 'mTvAnnouncement' and method 'onEditNotice'");
    target.announcementView = finder.castView(view, R.id.tv_announcement, "field 'mTvAnnouncement'");
    // Tapping the notice goes to onEditNotice, which checks verification before opening the
    // editor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onEditNotice();
      }
    });
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.findRequiredView(source, R.id.rb_star, "field 'mRbStar'");
    target.ratingBar = finder.castView(view, R.id.rb_star, "field 'mRbStar'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
    target.functionGridView = finder.castView(view, R.id.gridview, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'mRlHead'");
    target.headLayout = finder.castView(view, R.id.rl_head, "field 'mRlHead'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'mScrollView'");
    target.scrollView = finder.castView(view, R.id.scroll, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.scroll_shortcut, "field 'mScrollViewShortcut'");
    target.shortcutScrollView = finder.castView(view, R.id.scroll_shortcut, "field 'mScrollViewShortcut'");
    view = finder.findRequiredView(source, R.id.ll_shortcut, "field 'mLlShortcut'");
    target.shortcutLayout = finder.castView(view, R.id.ll_shortcut, "field 'mLlShortcut'");
    view = finder.findRequiredView(source, R.id.iv_bg_01, "field 'mIvBg01'");
    target.bgImageOne = finder.castView(view, R.id.iv_bg_01, "field 'mIvBg01'");
    view = finder.findRequiredView(source, R.id.iv_bg_02, "field 'mIvBg02'");
    target.bgImageTwo = finder.castView(view, R.id.iv_bg_02, "field 'mIvBg02'");
    view = finder.findRequiredView(source, R.id.fl_empty, "field 'mFlEmpty' and method 'onEmpty'");
    target.emptyLayout = finder.castView(view, R.id.fl_empty, "field 'mFlEmpty'");
    // Taps on the empty layout reach onEmptyClick, whose body is empty.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onEmptyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_clerk, "field 'mBtnClerk' and method 'onStartClerk'");
    target.clerkButton = finder.castView(view, R.id.btn_clerk, "field 'mBtnClerk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onStartClerk();
      }
    });
    // The refuse-order label opens the same buyer detail page as the logo.
    view = finder.findRequiredView(source, R.id.tv_refuse_order, "field 'mTvRefuse' and method 'onBuyerDetail'");
    target.refuseOrderView = finder.castView(view, R.id.tv_refuse_order, "field 'mTvRefuse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBuyerDetail();
      }
    });
    // The barcode background and the barcode icon further down both route to onBarCodeClick, so a
    // tap on either opens the code popup.
    view = finder.findRequiredView(source, R.id.iv_bar_code_bg, "field 'mImgBarCode' and method 'shopInfoBarCode'");
    target.barCodeBgView = finder.castView(view, R.id.iv_bar_code_bg, "field 'mImgBarCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBarCodeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.vtv_activity, "field 'mVtvActivity'");
    target.activityTextView = finder.castView(view, R.id.vtv_activity, "field 'mVtvActivity'");
    // This view only gets a click handler and is not stored on the fragment, so reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.iv_bar_code, "method 'shopInfoBarCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBarCodeClick();
      }
    });
  }

  /**
   * Nulls exactly the fields set in inject. The buyer index and shortcut response listeners test
   * swipeContainer or shortcutLayout for null to detect a response that arrives after this ran.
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
