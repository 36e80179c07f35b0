/*
 * Binds the invite screen to an InviteDownLoadFragment. inject stores the invite-code text, QR
 * image and tips text, found by id in the source, into the target's fields. A debounced click on
 * the invite-code text calls showBarCodeDialog. reset nulls the three fields.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class InviteDownLoadFragment$$ViewInjector<T extends InviteDownLoadFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The invite-code text also acts as a button, so the uncast view takes the listener while its
    // TextView cast fills tvInviteCode.
    view = (View) finder.findRequiredView(source, R.id.tv_my_invite_code, "field 'mTvMyInviteCode' and method 'inviteCodeBar'");
    target.tvInviteCode = (TextView) finder.castView(view, R.id.tv_my_invite_code, "field 'mTvMyInviteCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.showBarCodeDialog();
      }
    });
    view = finder.castView((View) finder.findRequiredView(source, R.id.img_my_qrcode, "field 'mImgMyQrcode'"), R.id.img_my_qrcode, "field 'mImgMyQrcode'");
    target.imgQrcode = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'"), R.id.tv_tips, "field 'mTvTips'");
    target.tvTips = (TextView) view;
  } 

  @Override public void reset(T target) {
    target.tvInviteCode = null;
    target.imgQrcode = null;
    target.tvTips = null;
  } 
}
