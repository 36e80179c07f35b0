/*
 * Binds a CommodityCommentsView's count text, favourable-rate text and comments container to the
 * children with ids tv_comment_count, tv_favorable_rate and ll_comments, and reset sets all three
 * fields back to null.
 */
package com.ixvonor.cmssellers.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class CommodityCommentsView$$ViewInjector<T extends com.ixvonor.cmssellers.view.CommodityCommentsView> implements ButterKnife.Injector<T> {
    /**
     * Each lookup fails with its description if the id is absent or if the view cannot be cast to
     * the field's type.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'mTvCommentCount'");
        target.commentCountView = finder.castView(view, R.id.tv_comment_count, "field 'mTvCommentCount'");
        view = finder.findRequiredView(source, R.id.tv_favorable_rate, "field 'mTvFavorableRate'");
        target.favorableRateView = finder.castView(view, R.id.tv_favorable_rate, "field 'mTvFavorableRate'");
        view = finder.findRequiredView(source, R.id.ll_comments, "field 'mLlComments'");
        target.commentsContainer = finder.castView(view, R.id.ll_comments, "field 'mLlComments'");
    }

    @Override public void reset(T target) {
        target.commentCountView = null;
        target.favorableRateView = null;
        target.commentsContainer = null;
    }
}
