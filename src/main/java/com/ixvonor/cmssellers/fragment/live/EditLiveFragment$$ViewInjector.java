/*
 * Binds the views of an EditLiveFragment layout to the fragment's fields and wires four click
 * targets to its methods. inject looks up each required view under the given source by id, casts
 * it to the field's type and stores it on the target. reset later clears those fields. inject has
 * to run after the layout exists and before the fragment reads any of these fields.
 */
package com.ixvonor.cmssellers.fragment.live;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.ChoosePictureUpView;

public class EditLiveFragment$$ViewInjector<T extends EditLiveFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.tvStartTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'"),
                R.id.tv_start_time, "field 'mTvStartTime'");
        target.tvEndTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'"), R.id.tv_end_time,
                "field 'mTvEndTime'");
        // The apply button is looked up once and used twice: it is stored as btCommit and it gets
        // the click listener that calls commit.
        View view = (View) finder.findRequiredView(source, R.id.btn_apply, "field 'mBtCommit' and method 'commit'");
        target.btCommit = (Button) finder.castView(view, R.id.btn_apply, "field 'mBtCommit'");
        // The debouncing listener ignores a second tap that arrives before the first one has been
        // handled. This keeps a fast double tap from entering commit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commit();
            }
        });
        target.metLiveName = (AppCompatEditText) finder.castView((View) finder.findRequiredView(source, R.id.met_live_name, "field 'mMetLiveName'"),
                R.id.met_live_name, "field 'mMetLiveName'");
        target.recycleViewCommodity = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle_view_commodity,
                "field 'mRecycleViewCommodity'"), R.id.recycle_view_commodity, "field 'mRecycleViewCommodity'");
        target.tvLiveAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_live_address, "field 'mTvLiveAddress'"),
                R.id.tv_live_address, "field 'mTvLiveAddress'");
        target.tvLiveBrand = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_live_brand, "field 'mTvLiveBrand'"),
                R.id.tv_live_brand, "field 'mTvLiveBrand'");
        target.choosePictureView = (ChoosePictureUpView) finder.castView((View) finder.findRequiredView(source, R.id.choosePicture, "field 'mChoosePictureUpView'"),
                R.id.choosePicture, "field 'mChoosePictureUpView'");
        ((View) finder.findRequiredView(source, R.id.ll_start_date, "method 'setStartDate'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The start-date row, the end-date row and the choose-commodity text are bound
                // only for clicks, so none of them gets a field.
                target.setStartDate();
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_end_date, "method 'setEndDate'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setEndDate();
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_live_choose_commodity, "method 'selectCommodity'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectCommodity();
            }
        });
    }

    /**
     * Nulls every field set in inject so the fragment stops holding these view references. The
     * click listeners stay attached to the views themselves.
     */
    @Override
    public void reset(T target) {
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.btCommit = null;
        target.metLiveName = null;
        target.recycleViewCommodity = null;
        target.tvLiveAddress = null;
        target.tvLiveBrand = null;
        target.choosePictureView = null;
    }
}
