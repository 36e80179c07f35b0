/*
 * Binds the two views of RewardCommissionFragment's layout into its fields and clears them again,
 * so the fragment's list code can reach them.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.FixedRecyclerView;

public class RewardCommissionFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.income.RewardCommissionFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target.emptyView = ((View)finder.findRequiredView(source, R.id.layout_empty, "field 'mViewEmpty'"));
    target.recycleView = ((FixedRecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'"), R.id.recycle_view, "field 'mRecycleView'"));
  }

  @Override
  public void reset(T target)
  {
    // Nulling both fields lets the fragment's network callbacks see that the view is gone and
    // return early.
    target.emptyView = null;
    target.recycleView = null;
  }
}
