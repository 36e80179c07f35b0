/*
 * Binds the customer-information fragment's view fields and click handlers to views found by
 * resource id, and clears those fields again. `inject` looks up each id with `findRequiredView`,
 * casts it to the field's type and assigns it straight onto the target. For the clickable ids it
 * installs a `DebouncingOnClickListener` that forwards to one of the fragment's package-private
 * `open*` methods. `reset` nulls the view fields and leaves the listeners in place. `inject` has
 * to run before the fragment reads any of these fields, since they are assigned nowhere else in
 * the code shown.
 */
package com.ixvonor.cmssellers.fragment.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over subclasses of the fragment so the same injector serves them; because it writes
 * fields and calls methods directly, those members must stay non-private and in this package.
 */
public class CustomerInformationFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.customer.CustomerInformationFragment> implements ButterKnife.Injector<T> {
  /**
   * `source` is whatever the finder searches for the ids; each description string is used only to
   * build the failure message when a required view is missing or has the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every binding is a find-then-cast pair: `findRequiredView` fails if the id is absent from
    // the layout, and `castView` fails if the view is not the declared type, for example if
    // `tv_name` were not a `TextView`.
    view = finder.findRequiredView(source, R.id.civ_logo, "field 'mCivLogo'");
    target.avatarView = finder.<CircleImageView>castView(view, R.id.civ_logo, "field 'mCivLogo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.nameText = finder.<TextView>castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.phoneText = finder.<TextView>castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.typeText = finder.<TextView>castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'mTvGender'");
    target.genderText = finder.<TextView>castView(view, R.id.tv_gender, "field 'mTvGender'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday'");
    target.birthdayText = finder.<TextView>castView(view, R.id.tv_birthday, "field 'mTvBirthday'");
    view = finder.findRequiredView(source, R.id.tv_family, "field 'mTvFamily'");
    target.familyText = finder.<TextView>castView(view, R.id.tv_family, "field 'mTvFamily'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'");
    target.remarkText = finder.<TextView>castView(view, R.id.tv_remark, "field 'mTvRemark'");
    view = finder.findRequiredView(source, R.id.tv_customer_source, "field 'mTvCustomerSource'");
    target.sourceText = finder.<TextView>castView(view, R.id.tv_customer_source, "field 'mTvCustomerSource'");
    view = finder.findRequiredView(source, R.id.ll_purchase_history_pic, "field 'mLlPurchaseHistoryPic'");
    target.purchaseHistoryLayout = finder.<LinearLayout>castView(view, R.id.ll_purchase_history_pic, "field 'mLlPurchaseHistoryPic'");
    view = finder.findRequiredView(source, R.id.tv_group, "field 'mTvGroup'");
    target.groupText = finder.<TextView>castView(view, R.id.tv_group, "field 'mTvGroup'");
    view = finder.findRequiredView(source, R.id.tv_tags_hint, "field 'mTvTagsHint'");
    target.tagsHintText = finder.<TextView>castView(view, R.id.tv_tags_hint, "field 'mTvTagsHint'");
    // Only the tag list itself is bound here; the fragment gives it a layout manager in
    // `setupRecyclerView` and attaches an adapter only when the customer has tags.
    view = finder.findRequiredView(source, R.id.rcv_tags, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<RecyclerView>castView(view, R.id.rcv_tags, "field 'mRecyclerView'");
    // From here on, views are looked up only to receive click listeners and are not stored on the
    // target, so `reset` has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_modify_name, "method 'remarkName'");
    // The debouncing listener ignores a click that arrives before the previous one has finished
    // being handled, so a fast double tap starts one activity rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.openRemarkName();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_gender, "method 'remarkGender'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.openRemarkGender();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_birthday, "method 'remarkBirthday'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.openRemarkBirthday();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_family, "method 'remarkFamily'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.openRemarkFamily();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_remark, "method 'remarkInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.openRemarkInfo();
        }
      });
    // The send-message button forwards to `openChat`, which does nothing until a successful load
    // has stored `huanxinIM`.
    view = finder.findRequiredView(source, R.id.bt_send_message, "method 'sendMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.openChat();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_label, "method 'addTag'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.openTagEditor();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_group, "method 'onMoveGroup'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.openMoveGroup();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_purchase_history, "method 'onPurchaseHistory'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.openPurchaseHistory();
        }
      });
  }

  /**
   * Nulls all thirteen fields set by `inject` so the fragment no longer holds the old view
   * hierarchy; click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.avatarView = null;
    target.nameText = null;
    target.phoneText = null;
    target.typeText = null;
    target.genderText = null;
    target.birthdayText = null;
    target.familyText = null;
    target.remarkText = null;
    target.sourceText = null;
    target.purchaseHistoryLayout = null;
    target.groupText = null;
    target.tagsHintText = null;
    target.mRecyclerView = null;
  }
}
