/*
 * Fills a FilterListAdapter.ViewHolder with the row's name text and icon image, found by id.
 * findRequiredView and castView stop binding with the quoted description when an id is missing or
 * the view has the wrong type. reset clears both references.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class FilterListAdapter$ViewHolder$$ViewInjector<T extends FilterListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
        target.tvName = (TextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'"), R.id.iv_icon, "field 'mIvIcon'");
        target.ivIcon = (ImageView) view;
    }

    @Override
    public void reset(T target) {
        target.tvName = null;
        target.ivIcon = null;
    }
}
