/*
 * Binds the after-sale list row's views to its holder and routes taps to the holder's handlers.
 * inject looks up each required view by id, casts it into the matching holder field, and attaches
 * a debouncing click listener that calls onChoose, onSetDefault, onEdit or onDel. reset clears
 * only the view fields. The click listeners stay on the views.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class CommodityAfterListAdapter$CommodityAfterListHolder$$ViewInjector<T extends CommodityAfterListAdapter.CommodityAfterListHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required view missing from the inflated row makes the lookup fail with this
        // description, so the row layout must contain every id used here.
        view = finder.findRequiredView(source, R.id.view_line_wide, "field 'mWideView'");
        target.wideLine = (View) view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
        target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'mTvContent'");
        // img_choose serves as both a field and a tap target. Tapping it toggles the row's checked
        // state through onChoose.
        view = finder.findRequiredView(source, R.id.img_choose, "field 'mImgChoose' and method 'onChoose'");
        target.imgChoose = (ImageView) finder.castView(view, R.id.img_choose, "field 'mImgChoose'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
          target.onChoose();
        }
            });
        view = finder.findRequiredView(source, R.id.tv_set_default, "field 'mTvSetDefault' and method 'onSetDefault'");
        target.tvSetDefault = (TextView) finder.castView(view, R.id.tv_set_default, "field 'mTvSetDefault'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
          target.onSetDefault();
        }
            });
        // The whole row (ll_item) also calls onChoose, so tapping the icon or anywhere on the row
        // has the same effect.
        view = finder.findRequiredView(source, R.id.ll_item, "method 'onChoose'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
          target.onChoose();
        }
            });
        // tv_edit and tv_del are bound only for clicks, so the holder keeps no field for them.
        view = finder.findRequiredView(source, R.id.tv_edit, "method 'onEdit'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
          target.onEdit();
        }
            });
        view = finder.findRequiredView(source, R.id.tv_del, "method 'onDel'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
          target.onDel();
        }
            });
    }

    /**
     * Only the five view fields are nulled, because the edit, delete and row views were never
     * stored on the holder.
     */
    @Override public void reset(T target) {
        target.wideLine = null;
        target.tvName = null;
        target.tvContent = null;
        target.imgChoose = null;
        target.tvSetDefault = null;
    }
}
