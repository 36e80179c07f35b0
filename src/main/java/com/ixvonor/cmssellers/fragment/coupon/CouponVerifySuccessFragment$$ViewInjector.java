/*
 * Binds ten views of the verification success layout to the fragment's fields, wires its two
 * buttons to the fragment's click handlers, and clears the fields on reset. Each id is looked up
 * once in source and cast to the field's type, and a missing view makes the lookup fail instead of
 * leaving a null field. For the next and see-list buttons, the same looked-up view object is both
 * stored in its field and given a debouncing click listener, which calls onNextClick or
 * onSeeListClick.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class CouponVerifySuccessFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.coupon.CouponVerifySuccessFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T fragment, Object source)
  {
    fragment.notifyContentView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_notify_content, "field 'mTvNotifyContent'"), R.id.tv_notify_content, "field 'mTvNotifyContent'"));
    fragment.countView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'"), R.id.tv_count, "field 'mTvCount'"));
    fragment.currentPriceView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_current_price, "field 'mTvCurrentPrice'"), R.id.tv_current_price, "field 'mTvCurrentPrice'"));
    fragment.oldPriceView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_old_price, "field 'mTvOldPrice'"), R.id.tv_old_price, "field 'mTvOldPrice'"));
    fragment.pointView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_point, "field 'mTvPoint'"), R.id.tv_point, "field 'mTvPoint'"));
    // The same lookup result serves the field and the click listener. The description text appears
    // only in the failure message.
    Object view = finder.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'onApply'");
    fragment.nextButton = ((Button)finder.castView((View)view, R.id.bt_next, "field 'mBtNext'"));
    ((View)view).setOnClickListener(new DebouncingOnClickListener()
    {
      // DebouncingOnClickListener drops a repeated tap that arrives before it re-enables itself,
      // so a double tap runs onNextClick once.
      @Override
      public void doClick(View v)
      {
        fragment.onNextClick();
      }
    });
    // The view variable is reused for the second button. Its field and listener are set before the
    // next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.bt_see_list, "field 'mBtSeeList' and method 'onBack'");
    fragment.seeListButton = ((Button)finder.castView((View)view, R.id.bt_see_list, "field 'mBtSeeList'"));
    ((View)view).setOnClickListener(new DebouncingOnClickListener()
    {
      // Debounced like the next button, so a double tap does not start the list screen twice.
      @Override
      public void doClick(View v)
      {
        fragment.onSeeListClick();
      }
    });
    fragment.userNameView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'"), R.id.tv_user_name, "field 'mTvUserName'"));
    fragment.couponTypeView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_coupon_code_type, "field 'mTvCouponType'"), R.id.tv_coupon_code_type, "field 'mTvCouponType'"));
    fragment.contentLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_contentView, "field 'mLlContentView'"), R.id.ll_contentView, "field 'mLlContentView'"));
  }

  /**
   * reset nulls all ten fields, including both buttons. The click listeners stay on the views
   * themselves.
   */
  @Override
  public void reset(T fragment)
  {
    fragment.notifyContentView = null;
    fragment.countView = null;
    fragment.currentPriceView = null;
    fragment.oldPriceView = null;
    fragment.pointView = null;
    fragment.nextButton = null;
    fragment.seeListButton = null;
    fragment.userNameView = null;
    fragment.couponTypeView = null;
    fragment.contentLayout = null;
  }
}
