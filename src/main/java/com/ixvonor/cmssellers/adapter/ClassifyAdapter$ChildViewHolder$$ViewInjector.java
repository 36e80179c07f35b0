/*
 * Binds the grid of a ClassifyAdapter child row. inject looks up the required view with id
 * gv_child, casts it to FullyExpandedGridView and stores it in childGrid; reset sets that field
 * back to null.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.FullyExpandedGridView;

public class ClassifyAdapter$ChildViewHolder$$ViewInjector<T extends ClassifyAdapter.ChildViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T holder, Object source)
  {
    holder.childGrid = ((FullyExpandedGridView)finder.castView((View) finder.findRequiredView(source, R.id.gv_child, "field 'mGvChild'"), R.id.gv_child, "field 'mGvChild'"));
  }

  @Override
  public void reset(T holder)
  {
    holder.childGrid = null;
  }
}
