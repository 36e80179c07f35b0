/*
 * Finds the nested picture RecyclerView in the picture row by id and stores it on the holder,
 * failing if the layout lacks it; reset clears it again.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class EditCommodityAdapter$PictureViewHolder$$ViewInjector<T extends EditCommodityAdapter.PictureViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view_picture, "field 'mRecycleViewPicture'");
    target.pictureRecycler = finder.castView(view, R.id.recycle_view_picture, "field 'mRecycleViewPicture'");
  }

  @Override public void reset(T target) {
    target.pictureRecycler = null;
  }
}
