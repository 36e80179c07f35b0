/*
 * Binds the contact-service form's views to a ContactCustomerServiceFragment. inject finds each
 * required view by id in the source, casts it and stores it in the target's package-visible field,
 * then wires the submit button to onCommit. reset nulls the same five fields, so the fragment
 * stops holding the views.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class ContactCustomerServiceFragment$$ViewInjector<T extends ContactCustomerServiceFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws on a missing id instead of returning null, so every field is
    // non-null once inject returns. The quoted text only names the field in that error.
    view = finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'mEtName'"), R.id.et_name, "field 'mEtName'");
    target.etName = (EditText) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.et_contact, "field 'mEtContact'"), R.id.et_contact, "field 'mEtContact'");
    target.etContact = (EditText) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'"), R.id.et_content, "field 'mEtContent'");
    target.etContent = (EditText) view;
    // The button's view stays uncast so that one reference can fill btnCommit and also take the
    // click listener.
    view = (View) finder.findRequiredView(source, R.id.btn_apply, "field 'mBtnCommit' and method 'onCommit'");
    target.btnCommit = (Button) finder.castView(view, R.id.btn_apply, "field 'mBtnCommit'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call onCommit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.onCommit();
      }
    });
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'"), R.id.tv_tips, "field 'mTvTips'");
    target.tvTips = (TextView) view;
  } 

  @Override public void reset(T target) {
    target.etName = null;
    target.etContact = null;
    target.etContent = null;
    target.btnCommit = null;
    target.tvTips = null;
  } 
}
