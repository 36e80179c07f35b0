/*
 * Binds the two views of a spec tag holder by id: each required view is looked up in the source,
 * cast to its field type and stored on the target, while reset nulls both fields again.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class CommodityStandSpecAdapter$AddCommoditySpecViewHolder$$ViewInjector<T extends CommodityStandSpecAdapter.AddCommoditySpecViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // If the layout lacks this id, findRequiredView fails, citing the given field text.
        view = finder.findRequiredView(source, R.id.tv_add_spec, "field 'mTvAddSpec'");
        T t = target;
        t.tvAddSpec = (TextView) finder.castView(view, R.id.tv_add_spec,
                "field 'mTvAddSpec'");
        view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete'");
        t.ivDelete = (ImageView) finder.castView(view, R.id.iv_delete,
                "field 'mIvDelete'");
    }

    @Override
    public void reset(T target) {
        target.tvAddSpec = null;
        target.ivDelete = null;
    }
}
