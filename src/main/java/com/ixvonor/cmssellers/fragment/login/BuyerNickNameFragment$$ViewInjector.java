/*
 * Binds the layout views of BuyerNickNameFragment into its fields and wires four views' clicks to
 * its handler methods. inject must run once the view hierarchy exists, and reset clears the view
 * fields again so the fragment keeps no views afterwards.
 */
package com.ixvonor.cmssellers.fragment.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;

public class BuyerNickNameFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.login.BuyerNickNameFragment> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up by id from source through finder. The quoted strings only describe the
   * binding and appear in the error if a required view is absent.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.met_nick_name, "field 'mMetNickName'");
    target.nickNameEdit = (MaterialEditText) finder.castView(view, R.id.met_nick_name, "field 'mMetNickName'");
    // The same view reference serves both the field assignment and the click listener, so the
    // listener must be set before view is reassigned.
    view = (View) finder.findRequiredView(source, R.id.tv_buyer_agreement, "field 'mTvBuyerAgreement' and method 'onBuyerAgreement'");
    target.tvBuyerAgreement = (TextView) finder.castView(view, R.id.tv_buyer_agreement, "field 'mTvBuyerAgreement'");
    // The listener is ButterKnife's debouncing one, so a burst of taps runs the handler once
    // rather than several times.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.toggleAgreement();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_buyer_agreement2, "field 'mTvBuyerAgreement2' and method 'onBuyerAgreement2'");
    target.tvBuyerAgreement2 = (TextView) finder.castView(view, R.id.tv_buyer_agreement2, "field 'mTvBuyerAgreement2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.openUserAgreement();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_buyer_info, "field 'mTvBuyerInfo' and method 'onBuyerInfo'");
    target.tvBuyerInfo = (TextView) finder.castView(view, R.id.tv_buyer_info, "field 'mTvBuyerInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.openBuyerInfo();
        }
      });
    // The commit button gets only a listener and no field, so reset has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.bt_commit, "method 'onCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onCommit();
        }
      });
  }

  @Override public void reset(T target) {
    target.nickNameEdit = null;
    target.tvBuyerAgreement = null;
    target.tvBuyerAgreement2 = null;
    target.tvBuyerInfo = null;
  }
}
