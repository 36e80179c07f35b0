/*
 * Uses ButterKnife's Finder to bind EditTemplateFragment's contentEditText to the
 * et_template_content view, and clears the field on reset so the fragment no longer holds the
 * view.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.view.View;

import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;

public class EditTemplateFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.coupon.EditTemplateFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is missing from the inflated layout, so the layout must
    // contain et_template_content.
    target.contentEditText = (MaterialEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_template_content, "field 'mEtTemplateContent'"), R.id.et_template_content, "field 'mEtTemplateContent'");
  }

  @Override public void reset(T target) {
    target.contentEditText = null;
  }
}
