/*
 * Binds the commodity info row by finding the name, description, postage and code edit fields and
 * the category text by id and storing them on the holder. A tap on the category area calls
 * onChangeCategory, and reset clears the five view fields.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class EditCommodityAdapter$CommodityInfoViewHolder$$ViewInjector<T extends EditCommodityAdapter.CommodityInfoViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if an id is missing from the row layout. The holder's fields must
    // stay non-private because they are assigned directly here.
    view = finder.findRequiredView(source, R.id.et_commodity_name, "field 'mEtCommodityName'");
    target.nameEdit = finder.castView(view, R.id.et_commodity_name, "field 'mEtCommodityName'");
    view = finder.findRequiredView(source, R.id.et_commodity_description, "field 'mEtCommodityDescription'");
    target.descriptionEdit = finder.castView(view, R.id.et_commodity_description, "field 'mEtCommodityDescription'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'mTvCategory'");
    target.categoryText = finder.castView(view, R.id.tv_category, "field 'mTvCategory'");
    view = finder.findRequiredView(source, R.id.et_postage, "field 'mEtPostage'");
    target.postageEdit = finder.castView(view, R.id.et_postage, "field 'mEtPostage'");
    view = finder.findRequiredView(source, R.id.et_commodity_code, "field 'mEtCommodityCode'");
    target.codeEdit = finder.castView(view, R.id.et_commodity_code, "field 'mEtCommodityCode'");
    view = finder.findRequiredView(source, R.id.ll_category, "method 'onChangeCategory'");
    // Debounced, so a rapid double tap reaches onChangeCategory only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onChangeCategory();
        }
      });
  }

  @Override public void reset(T target) {
    // Nulling the fields keeps the holder from holding on to its views after it is reset.
    target.nameEdit = null;
    target.descriptionEdit = null;
    target.categoryText = null;
    target.postageEdit = null;
    target.codeEdit = null;
  }
}
