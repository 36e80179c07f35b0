/*
 * Binds an ExpressListHolder to its row layout through ButterKnife. inject looks up the name text,
 * the check image and the divider view by id and stores them in the holder. It also routes clicks
 * on the row's content area to onClickContent. reset drops the three stored view references.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class ExpressListAdapter$ExpressListHolder$$ViewInjector<T extends ExpressListAdapter.ExpressListHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, so a layout that drops one of these ids breaks binding at once.
        view = finder.castView((View) finder.findRequiredView(source, R.id.tv_express, "field 'tvExpress'"), R.id.tv_express, "field 'tvExpress'");
        target.tvExpress = (TextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.img_express, "field 'imgExpress'"), R.id.img_express, "field 'imgExpress'");
        target.imgExpress = (ImageView) view;
        view = finder.findRequiredView(source, R.id.layout_line, "field 'LayoutLine'");
        target.layoutLine = view;
        view = finder.findRequiredView(source, R.id.ll_contentView, "method 'onClickContent'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClickContent();
                    }
                });
    }

    @Override
    public void reset(T target) {
        target.tvExpress = null;
        target.imgExpress = null;
        target.layoutLine = null;
    }
}
