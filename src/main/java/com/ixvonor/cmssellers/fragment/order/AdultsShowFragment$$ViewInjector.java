/*
 * Binds an AdultsShowFragment to its inflated view. Each required view is looked up by id and cast
 * into the matching package-private field. Taps on the contact button and the nickname text are
 * routed to onChat, and taps on the contact-number text to callPhone. The listeners are debounced,
 * so rapid repeat taps collapse into one call.
 */
package com.ixvonor.cmssellers.fragment.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class AdultsShowFragment$$ViewInjector<T extends AdultsShowFragment> extends Object implements ButterKnife.Injector<T> {
    public AdultsShowFragment$$ViewInjector() {
    }

    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mContentView = (View) finder.findRequiredView(source, R.id.ll_contentView, "field \'mContentView\'");
        target.mRvadultsImgList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_adults_img_list, "field \'mRvadultsImgList\'"), R.id.rv_adults_img_list, "field \'mRvadultsImgList\'");
        target.mRvImgList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_img_list, "field \'mRvImgList\'"), R.id.rv_img_list, "field \'mRvImgList\'");
        ((View) finder.findRequiredView(source, R.id.bt_contact_receiver, "method \'onChat\'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onChat();
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_user_nickname, "method \'onChat\'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onChat();
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_user_contract, "method \'callPhone\'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.callPhone();
            }
        });
    }

    /**
     * Unbinding nulls only the three view fields. The click listeners stay attached to their
     * views, which go away together with the view hierarchy.
     */
    public void reset(T target) {
        target.mContentView = null;
        target.mRvadultsImgList = null;
        target.mRvImgList = null;
    }
}
