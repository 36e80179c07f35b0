/*
 * Butter Knife injector that binds the express-detail layout's views into the fragment's
 * package-private fields by id. inject looks up each required view and casts it to the field's
 * type; unlike the address screen's injector, it installs no click listeners. reset nulls all six
 * fields again.
 */
package com.ixvonor.cmssellers.fragment.order;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class ExpressDetailFragment$$ViewInjector<T extends ExpressDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture'");
    target.pictureImage = finder.castView(view, R.id.iv_picture, "field 'mIvPicture'");
    view = finder.findRequiredView(source, R.id.tv_commodity_count, "field 'mTvCommodityCount'");
    target.commodityCountText = finder.castView(view, R.id.tv_commodity_count, "field 'mTvCommodityCount'");
    view = finder.findRequiredView(source, R.id.tv_express_status, "field 'mTvExpressStatus'");
    target.expressStatusText = finder.castView(view, R.id.tv_express_status, "field 'mTvExpressStatus'");
    view = finder.findRequiredView(source, R.id.tv_express_number, "field 'mTvExpressNumber'");
    target.expressNumberText = finder.castView(view, R.id.tv_express_number, "field 'mTvExpressNumber'");
    view = finder.findRequiredView(source, R.id.tv_express_name, "field 'mTvExpressName'");
    target.expressNameText = finder.castView(view, R.id.tv_express_name, "field 'mTvExpressName'");
    // This view stays empty here; the fragment later attaches a layout manager and its
    // tracking-list adapter to it.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.pictureImage = null;
    target.commodityCountText = null;
    target.expressStatusText = null;
    target.expressNumberText = null;
    target.expressNameText = null;
    target.mRecyclerView = null;
  }
}
