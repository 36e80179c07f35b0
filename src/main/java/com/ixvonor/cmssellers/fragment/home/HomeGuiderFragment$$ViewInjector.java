/*
 * Binds the views of HomeGuiderFragment's layout to its fields and wires click handlers, then
 * clears those fields again on reset. inject looks up each required view by id in the source,
 * casts it to the field's type and stores it on the target, attaching a debouncing click listener
 * wherever a fragment method is bound. reset nulls every field that inject set. It is meant to
 * follow inject for the same target once that target's view is gone.
 */
package com.ixvonor.cmssellers.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

/**
 * Implements ButterKnife's Injector for HomeGuiderFragment and its subtypes. The fragment calls
 * ButterKnife.inject with its root view in onCreateView and ButterKnife.reset at the end of
 * onDestroyView.
 */
public class HomeGuiderFragment$$ViewInjector<T extends HomeGuiderFragment> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails when an id is missing from the layout, and its description string
     * only labels that failure. castView checks the view's type before it is stored. The one local
     * view is reused for every lookup, so each setOnClickListener applies to the view found just
     * before it.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.civ_logo, "field 'mCivLogo' and method 'onShopDetail'");
        target.logoView = finder.castView(view, R.id.civ_logo, "field 'mCivLogo'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap on the logo opens the shop page once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.openShopDetail();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.titleView = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
        target.addressView = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
        view = finder.findRequiredView(source, R.id.tv_announcement, "field 'mTvAnnouncement' and method 'onEditNotice'");
        target.announcementView = finder.castView(view, R.id.tv_announcement, "field 'mTvAnnouncement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.openNoticeList();
            }
        });
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
        target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
        view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
        target.gridView = finder.castView(view, R.id.gridview, "field 'mGridView'");
        view = finder.findRequiredView(source, R.id.rl_head, "field 'mRlHead'");
        target.headLayout = finder.castView(view, R.id.rl_head, "field 'mRlHead'");
        view = finder.findRequiredView(source, R.id.scroll, "field 'mScrollView'");
        target.scrollView = finder.castView(view, R.id.scroll, "field 'mScrollView'");
        view = finder.findRequiredView(source, R.id.scroll_shortcut, "field 'mScrollViewShortcut'");
        target.shortcutScrollView = finder.castView(view, R.id.scroll_shortcut, "field 'mScrollViewShortcut'");
        view = finder.findRequiredView(source, R.id.ll_shortcut, "field 'mLlShortcut'");
        target.shortcutLayout = finder.castView(view, R.id.ll_shortcut, "field 'mLlShortcut'");
        view = finder.findRequiredView(source, R.id.iv_bg_01, "field 'mIvBg01'");
        target.bgImageView1 = finder.castView(view, R.id.iv_bg_01, "field 'mIvBg01'");
        view = finder.findRequiredView(source, R.id.iv_bg_02, "field 'mIvBg02'");
        target.bgImageView2 = finder.castView(view, R.id.iv_bg_02, "field 'mIvBg02'");
        view = finder.findRequiredView(source, R.id.fl_empty, "field 'mFlEmpty' and method 'onEmpty'");
        target.emptyLayout = finder.castView(view, R.id.fl_empty, "field 'mFlEmpty'");
        // The empty-state overlay gets a click handler even though the handler's body does
        // nothing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onEmptyClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_clerk, "field 'mBtnClerk' and method 'onStartClerk'");
        target.clerkButton = finder.castView(view, R.id.btn_clerk, "field 'mBtnClerk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onStartClerk();
            }
        });
        // The refuse-order label opens the same shop page as the logo, through openShopDetail.
        view = finder.findRequiredView(source, R.id.tv_refuse_order, "field 'mTvRefuse' and method 'onShopDetail'");
        target.refuseOrderView = finder.castView(view, R.id.tv_refuse_order, "field 'mTvRefuse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.openShopDetail();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_bar_code_bg, "field 'mImgBarCode' and method 'shopInfoBarCode'");
        target.barCodeBgView = finder.castView(view, R.id.iv_bar_code_bg, "field 'mImgBarCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onBarCodeClick();
            }
        });
        view = finder.findRequiredView(source, R.id.vtv_activity, "field 'mVtvActivity'");
        target.activityTextView = finder.castView(view, R.id.vtv_activity, "field 'mVtvActivity'");
        // The bar code image is not kept in any field and only gets a click handler. Both it and
        // its background view call onBarCodeClick.
        view = finder.findRequiredView(source, R.id.iv_bar_code, "method 'shopInfoBarCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onBarCodeClick();
            }
        });
    }

    /**
     * Nulls the seventeen view fields that inject set, so the fragment keeps no references to
     * views after its view is destroyed. The click listeners are not removed from those views.
     */
    @Override public void reset(T target) {
        target.logoView = null;
        target.titleView = null;
        target.addressView = null;
        target.announcementView = null;
        target.swipeContainer = null;
        target.gridView = null;
        target.headLayout = null;
        target.scrollView = null;
        target.shortcutScrollView = null;
        target.shortcutLayout = null;
        target.bgImageView1 = null;
        target.bgImageView2 = null;
        target.emptyLayout = null;
        target.clerkButton = null;
        target.refuseOrderView = null;
        target.barCodeBgView = null;
        target.activityTextView = null;
    }
}
