/*
 * Binds the feedback form to a FeedBackFragment. inject finds the contact field, the message field
 * and the commit button by id in the source and stores them in the target's fields. It also routes
 * debounced clicks on the button to onCommit. reset nulls all three fields.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;

public class FeedBackFragment$$ViewInjector<T extends FeedBackFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'mEtName'"), R.id.et_name, "field 'mEtName'");
    target.etName = (MaterialEditText) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'"), R.id.et_content, "field 'mEtContent'");
    target.etContent = (MaterialEditText) view;
    // The button's view is looked up once and serves both the btnCommit field and the click
    // listener.
    view = (View) finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onCommit'");
    target.btnCommit = (Button) finder.castView(view, R.id.btn_commit, "field 'mBtnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.onCommit();
      }
    });
  } 

  @Override public void reset(T target) {
    target.etName = null;
    target.etContent = null;
    target.btnCommit = null;
  } 
}
