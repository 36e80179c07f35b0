/*
 * Wires ClassifyFirstAdapter.ClassifyViewHolder to its tv_name view. inject stores the view as
 * nameView and attaches a debouncing click listener that calls holder.select(), so quick repeated
 * taps act once. reset clears only nameView and leaves the listener attached.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class ClassifyFirstAdapter$ClassifyViewHolder$$ViewInjector<T extends ClassifyFirstAdapter.ClassifyViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T holder, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'select'");
    holder.nameView = ((TextView)finder.castView(view, R.id.tv_name, "field 'mTvName'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        holder.select();
      }
    });
  }

  @Override
  public void reset(T holder)
  {
    holder.nameView = null;
  }
}
