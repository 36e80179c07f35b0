/*
 * Binds the label of ClassifyChildAdapter.ViewHolder. inject finds the required tv_name view,
 * casts it to TextView and assigns nameView; reset sets nameView back to null.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class ClassifyChildAdapter$ViewHolder$$ViewInjector<T extends ClassifyChildAdapter.ViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T holder, Object source)
  {
    holder.nameView = ((TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'"));
  }

  @Override
  public void reset(T holder)
  {
    holder.nameView = null;
  }
}
