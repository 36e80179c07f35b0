/*
 * Binds ClassifyFragment's expandable category list, progress bar and first-level RecyclerView
 * from the view source through ButterKnife's Finder. Each lookup is required, so a layout without
 * one of these ids fails at bind time. reset() nulls all three so the fragment no longer holds its
 * destroyed views.
 */
package com.ixvonor.cmssellers.fragment.classify;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class ClassifyFragment$$ViewInjector<T extends ClassifyFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mExpandListView = (ExpandableListView) finder.castView((View) finder.findRequiredView(source, R.id.expand_list_view, "field 'mExpandListView'"), R.id.expand_list_view, "field 'mExpandListView'");
        target.mProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'"), R.id.progress_bar, "field 'mProgressBar'");
        target.mRvFirstClassify = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_first_classify, "field 'mRvFirstClassify'"), R.id.rv_first_classify, "field 'mRvFirstClassify'");
    }

    @Override
    public void reset(T target) {
        target.mExpandListView = null;
        target.mProgressBar = null;
        target.mRvFirstClassify = null;
    }
}
