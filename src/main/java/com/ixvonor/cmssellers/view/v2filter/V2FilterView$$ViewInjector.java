/*
 * Binds the twelve views of the filter bar layout into a V2FilterView and wires its four clickable
 * rows to that view's show methods, following ButterKnife's Injector contract. inject looks up
 * each id in source through the finder, casts the view to the field's type and stores it on
 * target. reset clears the same twelve fields back to null. The click handlers use
 * DebouncingOnClickListener, so a quick burst of taps on a row does not toggle its popup again and
 * again.
 */
package com.ixvonor.cmssellers.view.v2filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class V2FilterView$$ViewInjector<T extends V2FilterView> implements ButterKnife.Injector<T> {
    /**
     * Every lookup is required, so each id must exist in the inflated layout. The third argument
     * of each call is only the text used in the error raised when a view is missing or has the
     * wrong type.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each run of three lookups fills the label, the arrow and the container row for one
        // filter. Only the container row gets a click listener.
        view = (View) finder.findRequiredView(source, R.id.distance_btn, "field 'mDistanceBtn'");
        target.distanceButton = (TextView) finder.castView(view, R.id.distance_btn, "field 'mDistanceBtn'");
        view = (View) finder.findRequiredView(source, R.id.iv_distance_arrow, "field 'mIvDistanceArrow'");
        target.distanceArrow = (ImageView) finder.castView(view, R.id.iv_distance_arrow, "field 'mIvDistanceArrow'");
        // The tap target is the whole RelativeLayout row, not just the label, so a touch anywhere
        // in the row toggles the distance popup.
        view = (View) finder.findRequiredView(source, R.id.ll_distance, "field 'mLlDistance' and method 'onShowDistanceFilter'");
        target.distanceLayout = (RelativeLayout) finder.castView(view, R.id.ll_distance, "field 'mLlDistance'");
        // target is final so the anonymous listener can call back into the same view instance
        // later.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.showDistanceFilter();
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.classify_btn, "field 'mClassifyBtn'");
        target.classifyButton = (TextView) finder.castView(view, R.id.classify_btn, "field 'mClassifyBtn'");
        view = (View) finder.findRequiredView(source, R.id.iv_classify_arrow, "field 'mIvClassifyArrow'");
        target.classifyArrow = (ImageView) finder.castView(view, R.id.iv_classify_arrow, "field 'mIvClassifyArrow'");
        view = (View) finder.findRequiredView(source, R.id.ll_classify, "field 'mLlClassify' and method 'onShowClassifyFilter'");
        target.classifyLayout = (RelativeLayout) finder.castView(view, R.id.ll_classify, "field 'mLlClassify'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.showClassifyFilter();
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.sort_btn, "field 'mSortBtn'");
        target.sortButton = (TextView) finder.castView(view, R.id.sort_btn, "field 'mSortBtn'");
        view = (View) finder.findRequiredView(source, R.id.iv_sort_arrow, "field 'mIvSortArrow'");
        target.sortArrow = (ImageView) finder.castView(view, R.id.iv_sort_arrow, "field 'mIvSortArrow'");
        view = (View) finder.findRequiredView(source, R.id.ll_sort, "field 'mLlSort' and method 'onShowSortFilter'");
        target.sortLayout = (RelativeLayout) finder.castView(view, R.id.ll_sort, "field 'mLlSort'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.showSortFilter();
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.city_btn, "field 'mCityBtn'");
        target.cityButton = (TextView) finder.castView(view, R.id.city_btn, "field 'mCityBtn'");
        view = (View) finder.findRequiredView(source, R.id.iv_city_arrow, "field 'mIvCityArrow'");
        target.cityArrow = (ImageView) finder.castView(view, R.id.iv_city_arrow, "field 'mIvCityArrow'");
        view = (View) finder.findRequiredView(source, R.id.ll_city, "field 'mLlCity' and method 'onShowCityFilter'");
        target.cityLayout = (RelativeLayout) finder.castView(view, R.id.ll_city, "field 'mLlCity'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.showCityFilter();
                    }
                });
    }

    /**
     * Drops the references to the twelve views so the target no longer holds them. Listeners set
     * on those views are not removed here.
     */
    @Override public void reset(T target) {
        target.distanceButton = null;
        target.distanceArrow = null;
        target.distanceLayout = null;
        target.classifyButton = null;
        target.classifyArrow = null;
        target.classifyLayout = null;
        target.sortButton = null;
        target.sortArrow = null;
        target.sortLayout = null;
        target.cityButton = null;
        target.cityArrow = null;
        target.cityLayout = null;
    }
}
