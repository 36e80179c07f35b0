/*
 * Binds ModifyPriceShowcaseActivity's hint image into its imageView field and makes a debounced
 * click on the ll_contain container call onContainer, which closes the screen. reset clears only
 * imageView, since no field holds the container. Both ids must exist in the layout or
 * findRequiredView fails.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class ModifyPriceShowcaseActivity$$ViewInjector<T extends com.ixvonor.cmssellers.ui.ModifyPriceShowcaseActivity> implements ButterKnife.Injector<T>{

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_imgId, "field 'imageView'");
    target.imageView = (android.widget.ImageView) finder.castView(view, R.id.img_imgId, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.ll_contain, "method 'onContainer'");
    ((android.view.View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onContainer();
        }
      });
  }

  @Override public void reset(T target) {
    target.imageView = null;
  }
}
