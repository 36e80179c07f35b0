/*
 * Binds the three slot containers, their image and price views, and the three add placeholders of
 * a CommodityWindowView. Each container gets its own debouncing click listener that passes the
 * clicked container to handleItemClick. reset nulls all twelve fields but leaves the listeners
 * attached to the views.
 */
package com.ixvonor.cmssellers.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class CommodityWindowView$$ViewInjector<T extends CommodityWindowView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The listener is attached to view right after the container is cast, before view is
    // reassigned by the next lookup.
    view = finder.findRequiredView(source, R.id.fl_container1, "field 'mFlContainer1' and method 'onItemClick'");
    target.container1 = finder.castView(view, R.id.fl_container1, "field 'mFlContainer1'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          // clicked is the container itself, so handleItemClick can map its id back to the
          // commodity held in that slot.
          target.handleItemClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.img_imgId1, "field 'mImgView1'");
    target.imageView1 = finder.castView(view, R.id.img_imgId1, "field 'mImgView1'");
    view = finder.findRequiredView(source, R.id.tv_price1, "field 'mTvPrice1'");
    target.priceView1 = finder.castView(view, R.id.tv_price1, "field 'mTvPrice1'");
    // The second container is wired the same way as the first, to the same target method.
    view = finder.findRequiredView(source, R.id.fl_container2, "field 'mFlContainer2' and method 'onItemClick'");
    target.container2 = finder.castView(view, R.id.fl_container2, "field 'mFlContainer2'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.handleItemClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.img_imgId2, "field 'mImgView2'");
    target.imageView2 = finder.castView(view, R.id.img_imgId2, "field 'mImgView2'");
    view = finder.findRequiredView(source, R.id.tv_price2, "field 'mTvPrice2'");
    target.priceView2 = finder.castView(view, R.id.tv_price2, "field 'mTvPrice2'");
    // The third container is wired the same way as well, so all three container clicks end in
    // handleItemClick.
    view = finder.findRequiredView(source, R.id.fl_container3, "field 'mFlContainer3' and method 'onItemClick'");
    target.container3 = finder.castView(view, R.id.fl_container3, "field 'mFlContainer3'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.handleItemClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.img_imgId3, "field 'mImgView3'");
    target.imageView3 = finder.castView(view, R.id.img_imgId3, "field 'mImgView3'");
    view = finder.findRequiredView(source, R.id.tv_price3, "field 'mTvPrice3'");
    target.priceView3 = finder.castView(view, R.id.tv_price3, "field 'mTvPrice3'");
    view = finder.findRequiredView(source, R.id.fl_add1, "field 'mFlAdd1'");
    // The add placeholders are kept as plain Views, so no cast is needed.
    target.addView1 = view;
    view = finder.findRequiredView(source, R.id.fl_add2, "field 'mFlAdd2'");
    target.addView2 = view;
    view = finder.findRequiredView(source, R.id.fl_add3, "field 'mFlAdd3'");
    target.addView3 = view;
  }

  /**
   * Clears the field references only; the click listeners stay set on the container views.
   */
  @Override public void reset(T target) {
    target.container1 = null;
    target.imageView1 = null;
    target.priceView1 = null;
    target.container2 = null;
    target.imageView2 = null;
    target.priceView2 = null;
    target.container3 = null;
    target.imageView3 = null;
    target.priceView3 = null;
    target.addView1 = null;
    target.addView2 = null;
    target.addView3 = null;
  }
}
