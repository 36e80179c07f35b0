/*
 * Fills the six views of an express tracking row from the inflated layout: two connector lines,
 * the step icon, a further line, the title and the time. Each lookup is required, so a layout
 * missing any id fails during inject. No click handlers are attached, and reset nulls all six
 * fields.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class ExpressDetailAdapter$ExpressDetailItemViewHolder$$ViewInjector<T extends ExpressDetailAdapter.ExpressDetailItemViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.startLineView = finder.castView((View) finder.findRequiredView(source, R.id.tv_start_line, "field 'mTvStartLine'"), R.id.tv_start_line, "field 'mTvStartLine'");
        target.stepStatusIcon = finder.castView((View) finder.findRequiredView(source, R.id.iv_step_status, "field 'mIvStepStatus'"), R.id.iv_step_status, "field 'mIvStepStatus'");
        target.endLineView = finder.castView((View) finder.findRequiredView(source, R.id.tv_end_line, "field 'mTvEndLine'"), R.id.tv_end_line, "field 'mTvEndLine'");
        target.lineView = finder.castView((View) finder.findRequiredView(source, R.id.tv_line, "field 'mTvLine'"), R.id.tv_line, "field 'mTvLine'");
        target.titleView = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.timeView = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
    }

    @Override
    public void reset(T target) {
        // Setting each field back to null lets the holder release the row's views.
        target.startLineView = null;
        target.stepStatusIcon = null;
        target.endLineView = null;
        target.lineView = null;
        target.titleView = null;
        target.timeView = null;
    }
}
