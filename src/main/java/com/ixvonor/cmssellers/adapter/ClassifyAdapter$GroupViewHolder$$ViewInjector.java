/*
 * Fills the three view fields of ClassifyAdapter.GroupViewHolder from an inflated group row.
 * inject finds each required view by id (tv_name, iv_delete, rl_delete), casts it to its widget
 * type and assigns it; reset sets all three back to null. The text passed with each lookup names
 * the field in the failure message when that view is missing.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class ClassifyAdapter$GroupViewHolder$$ViewInjector<T extends ClassifyAdapter.GroupViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T holder, Object source)
  {
    holder.nameView = ((TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'"));
    holder.deleteIcon = ((ImageView)finder.castView((View) finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete'"), R.id.iv_delete, "field 'mIvDelete'"));
    holder.deleteLayout = ((RelativeLayout)finder.castView((View) finder.findRequiredView(source, R.id.rl_delete, "field 'mRlDelete'"), R.id.rl_delete, "field 'mRlDelete'"));
  }

  @Override
  public void reset(T holder)
  {
    holder.nameView = null;
    holder.deleteIcon = null;
    holder.deleteLayout = null;
  }
}
