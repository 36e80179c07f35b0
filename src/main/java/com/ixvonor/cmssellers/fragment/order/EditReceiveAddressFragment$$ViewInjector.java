/*
 * Binds the address-editing fragment's views to its fields and wires its click handlers, for
 * Butter Knife to run when the fragment's view is created. inject finds each required view by id
 * and casts it into the target's package-private field. It also installs debouncing click
 * listeners on the address text, the locate icon and the commit button. reset clears the four view
 * fields again. The fields must stay non-private for these direct assignments to compile.
 */
package com.ixvonor.cmssellers.fragment.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class EditReceiveAddressFragment$$ViewInjector<T extends EditReceiveAddressFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.met_name_input, "field 'metNameInput'");
    target.nameInput = finder.castView(view, R.id.met_name_input, "field 'metNameInput'");
    view = finder.findRequiredView(source, R.id.met_phone_input, "field 'metPhoneInput'");
    target.phoneInput = finder.castView(view, R.id.met_phone_input, "field 'metPhoneInput'");
    view = finder.findRequiredView(source, R.id.et_detail_address, "field 'metDetailAddress'");
    target.detailAddressInput = finder.castView(view, R.id.et_detail_address, "field 'metDetailAddress'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onChoiceAdministrativeArea'");
    target.addressText = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    // Tapping the address text and tapping the locate icon both route to the same area-chooser
    // method on the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.chooseAdministrativeArea();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_locate, "method 'onChoiceAdministrativeArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.chooseAdministrativeArea();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_commit, "method 'onCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCommit();
      }
    });
  }

  /**
   * Only the four view fields are nulled; the click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.nameInput = null;
    target.phoneInput = null;
    target.detailAddressInput = null;
    target.addressText = null;
  }
}
