/*
 * Wires the after-sale edit layout into EditCommodityAfterSaleFragment: inject finds each required
 * view id in the source and casts it into the matching package-private field, and reset nulls the
 * same six fields so the fragment stops holding views. A missing id makes findRequiredView fail
 * with the quoted description in its message.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class EditCommodityAfterSaleFragment$$ViewInjector<T extends EditCommodityAfterSaleFragment>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_name, "field 'edtName'");
    target.edtName = finder.castView(view, R.id.edt_name, "field 'edtName'");
    view = finder.findRequiredView(source, R.id.tv_name_mask, "field 'mTvNameMask'");
    target.tvNameMask = finder.castView(view, R.id.tv_name_mask, "field 'mTvNameMask'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // viewLine is declared as a plain View, so it is assigned without a cast.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.edt_content, "field 'edtContent'");
    target.edtContent = finder.castView(view, R.id.edt_content, "field 'edtContent'");
    view = finder.findRequiredView(source, R.id.check_box, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check_box, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.tv_notify1, "field 'mTvNotify'");
    target.tvNotify = finder.castView(view, R.id.tv_notify1, "field 'mTvNotify'");
  }

  /**
   * Must clear exactly the fields inject set; a field added to one method belongs in the other
   * too.
   */
  @Override
  public void reset(T target) {
    target.edtName = null;
    target.tvNameMask = null;
    target.viewLine = null;
    target.edtContent = null;
    target.checkBox = null;
    target.tvNotify = null;
  }
}
