/*
 * Shows an invite page made of the user's avatar, an invite code, a QR code built from a URL
 * argument, and reward texts chosen by invite type. newInstance packs type, code and URL into
 * arguments that onCreate reads back. onViewCreated starts a worker thread that renders the QR
 * bitmap into mBitmap and sends a message, and mHandler then puts that bitmap on qrCodeView.
 * updateNotifyInfo is called from outside with commission data and fills the three text views.
 * Taps on the code, the apply button and the download link open a larger code, the share dialog or
 * a help page.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.CommissionDiscountInfoModel;
import com.ixvonor.cmssellers.share.param.ShareParam;
import com.ixvonor.cmssellers.share.view.ShareDialogView;
import com.ixvonor.cmssellers.ui.WebDetailActivity;
import com.ixvonor.cmssellers.utils.BarCodeUtil;
import com.ixvonor.cmssellers.utils.CreatBarCodeHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 邀请下载
 */
public class InviteDownLoadFragment2 extends BaseFragment {

    /**
     * Read from the "type" argument and defaulting to 1. A value of 1 selects the easyConfig
     * texts, the first logo and the first share page; 2 selects the massageShopConfigList texts;
     * any value other than 1 gets the second logo and the second share page.
     */
    private int inviteType;

    CircleImageView avatarView;

    TextView inviteCodeView;

    ImageView qrCodeView;

    TextView notifyTopView;

    TextView notifyBottomView;

    TextView tipsView;

    Button applyButton;

    private String inviteCode;

    private String inviteUrl;

    /**
     * Written by the QR worker thread, placed on screen by mHandler, and recycled in onDestroy.
     */
    private Bitmap mBitmap = null;


    /**
     * @param type invite type
     * @param data invite code
     * @param url  QR code content
     */
    public static InviteDownLoadFragment2 newInstance(int type, String data, String url) {
        // The keys "type", "data" and "url" must match the ones onCreate reads back.
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("data", data);
        args.putString("url", url);
        InviteDownLoadFragment2 fragment = new InviteDownLoadFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 4369 is the code the QR worker thread sends after filling mBitmap; messages with
            // other codes are ignored.
            if (msg.what == 4369) {
                if (mBitmap != null) {
                    qrCodeView.setImageBitmap(mBitmap);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite_down_load2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment has to be built through
        // newInstance; a missing "type" falls back to 1.
        inviteType = bundle.getInt("type", 1);
        inviteCode = bundle.getString("data");
        inviteUrl = bundle.getString("url");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (StringHelper.isNotEmpty(inviteUrl)) {
            // build the QR code off the main thread, then hand it to the handler
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The code is square at half the screen width, e.g. a 1080 px wide screen
                        // gives 540 px.
                        int qrCodeSize = (int) (Utils.getScreenWidth(getActivity()) * 0.5);
                        int resId = R.drawable.ic_ryg_launcher;
                        if (inviteType != 1){
                            resId = R.drawable.ic_launcher;
                        }
                        // Any exception while decoding the logo or rendering the code is only
                        // printed, and no message is sent, so the QR view keeps whatever the
                        // layout gave it.
                        mBitmap = CreatBarCodeHelper.createBarCodeWithLogoSize(inviteUrl, qrCodeSize, BitmapFactory.decodeResource(getResources(), resId), 0);
                        // The bitmap is handed over through mHandler, so the view is set in
                        // handleMessage rather than from this worker thread.
                        mHandler.sendEmptyMessage(4369);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }


        // The avatar URL is read from prefs under "userHead", with the default user image as
        // placeholder.
        String userHead = prefs.getString("userHead");
        StringHelper.displayImageWithPlaceholder(avatarView, userHead, R.drawable.ic_user_default);
        // With no invite code the view shows a fixed tip instead, and inviteCodeBar then does
        // nothing on tap.
        if (StringHelper.isNotEmpty(inviteCode)) {
            inviteCodeView.setText(inviteCode);
        } else {
            inviteCodeView.setText(R.string.tips_no_invite_code);
        }
        applyButton.setText(R.string.label_click_me_make_money);
    }

    /**
     * Only invite types 1 and 2 are handled. Nothing changes when the needed config is null, or,
     * for type 2, when the list holds neither one nor two entries.
     */
    public void updateNotifyInfo(CommissionDiscountInfoModel.CommissionDiscountInfoData data) {
        String nickName = getString(R.string.label_share_notify_info_head);
        if (inviteType == 1) {
            if (data.easyConfig != null) {
                String commAmount = data.easyConfig.commAmount;
                // An empty amount is shown as "0", so the format and the highlight below always
                // have text to work with.
                if (StringHelper.isEmpty(data.easyConfig.commAmount)) {
                    commAmount = "0";
                }
                String info = String.format(getString(R.string.label_ryg_notify_info2), commAmount);
                SpannableString spannableString = new SpannableString(info);
                // The colour span starts at the first occurrence of the amount in the formatted
                // text and covers the amount plus one more character. For example, amount "12" at
                // index 5 gives an end of 5+2+1=8 (exclusive), so indices 5 to 7 are coloured.
                int index = info.indexOf(commAmount);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.accent)), index, index + commAmount.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                notifyBottomView.setText(spannableString);
                String info2 = nickName + ",\n" + getString(R.string.label_ryg_notify_info);
                notifyTopView.setText(info2);

                tipsView.setText(R.string.tips_download_ryg);
            }
        } else if (inviteType == 2) {
            if (data.massageShopConfigList != null) {
                // With one entry, registerType 3 puts the guider label into the top text, 2 the
                // buyer label, and any other value the combined guider/buyer label.
                if (data.massageShopConfigList.size() == 1) {
                    CommissionDiscountInfoModel.CommissionDiscountInfo info = data.massageShopConfigList.get(0);
                    String text = getString(R.string.guider_buyer_user);
                    if (info.registerType == 3) {
                        text = getString(R.string.guider);
                    } else if (info.registerType == 2) {
                        text = getString(R.string.buyer);
                    }

                    String commAmount = info.commAmount;
                    if (StringHelper.isEmpty(info.commAmount)) {
                        commAmount = "0";
                    }
                    String detail2 = String.format(getString(R.string.label_md_notify_info2), commAmount);
                    SpannableString spannableString = new SpannableString(detail2);
                    int index = detail2.indexOf(commAmount);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.accent)), index, index + commAmount.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    notifyBottomView.setText(spannableString);


                    String detail = nickName + ",\n" + String.format(getString(R.string.label_md_notify_info), text);
                    notifyTopView.setText(detail);

                    tipsView.setText(R.string.tips_download_md);
                } else if (data.massageShopConfigList.size() == 2) {
                    CommissionDiscountInfoModel.CommissionDiscountInfo info = data.massageShopConfigList.get(0);
                    CommissionDiscountInfoModel.CommissionDiscountInfo info2 = data.massageShopConfigList.get(1);
                    CommissionDiscountInfoModel.CommissionDiscountInfo guideInfo = info;
                    if (info2.registerType == 3) {
                        guideInfo = info2;
                    }
                    String commAmount = guideInfo.commAmount;
                    if (StringHelper.isEmpty(guideInfo.commAmount)) {
                        commAmount = "0";
                    }
                    String string = String.format(getString(R.string.label_md_notify_info2), commAmount);
                    String detail = String.format(getString(R.string.label_md_notify_info), getString(R.string.guider)) + "\n" + string;
                    SpannableString spannableString = new SpannableString(detail);
                    int index = detail.indexOf(commAmount);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.accent)), index, index + commAmount.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    notifyBottomView.setText(spannableString);


                    CommissionDiscountInfoModel.CommissionDiscountInfo guideInfo2 = info;
                    if (info2.registerType == 2) {
                        guideInfo2 = info2;
                    }
                    String commAmount2 = guideInfo2.commAmount;
                    if (StringHelper.isEmpty(guideInfo2.commAmount)) {
                        commAmount2 = "0";
                    }
                    String string2 = String.format(getString(R.string.label_md_notify_info2), commAmount2);
                    // The top text puts the nickname heading before the buyer lines, and its
                    // highlight is placed the same way as in the bottom text.
                    String detail2 = nickName + ",\n" + String.format(getString(R.string.label_md_notify_info), getString(R.string.buyer)) + "\n" + string2;
                    SpannableString spannableString2 = new SpannableString(detail2);
                    int index2 = detail2.indexOf(commAmount2);
                    spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.accent)), index2, index2 + commAmount2.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    notifyTopView.setText(spannableString2);

                    tipsView.setText(R.string.tips_download_md);
                }
            }
        }
    }

    /**
     * Shows a square code for a fixed invitation address ending in the invite code, sized at 80%
     * of the screen width, e.g. 1080 px gives 864 px.
     */
    void inviteCodeBar() {
        if (StringHelper.isNotEmpty(inviteCode)) {
            String bar = "http://www.sellers.example/invitationCodeInfo/" + inviteCode;
            int screenWidth = (int) (Utils.getScreenWidth(getActivity()) * 0.8);
            BarCodeUtil barCodeUtil = new BarCodeUtil(getActivity(), bar, screenWidth, screenWidth);
            barCodeUtil.show();
        }
    }

    /**
     * Builds the share parameters from the stored "rsaUserId" and the invite type, then opens the
     * share dialog with them.
     */
    void onShare() {
        ShareDialogView shareDialogView = new ShareDialogView(getActivity());
        ShareParam shareParam = new ShareParam();
        shareParam.id = prefs.getString("rsaUserId");

        if (inviteType == 1) {
            shareParam.linkUrl = getString(R.string.share_ryg_logo_url);
            // The page address gets the type and user id as query values, e.g. type 1 and id "abc"
            // give type=1&userId=abc.
            shareParam.imageUrl = String.format("http://share.sellers.example/html/app/invite/app_invite.html?type=%1$s&userId=%2$s", String.valueOf(inviteType), shareParam.id);
            shareParam.title = getString(R.string.share_invite_ryg_title);
            shareParam.description = getString(R.string.share_invite_ryg_description);
        } else {
            // Any type other than 1 uses the second page and texts, and leaves linkUrl unset.
            shareParam.imageUrl = String.format("http://share.sellers.example/html/app/invite/md_invite.html?type=%1$s&userId=%2$s", String.valueOf(inviteType), shareParam.id);
            shareParam.title = getString(R.string.share_invite_md_title);
            shareParam.description = getString(R.string.share_invite_md_description);
        }

        shareDialogView.showDialog(shareParam);
    }

    /**
     * Opens one of two help pages in WebDetailActivity, chosen by whether the current user is not
     * in the seller role; the "url" and "title" extras carry the page and its heading.
     */
    void gotoDownLoad() {
        String url;
        if (com.ixvonor.cmssellers.im.utils.Utils.isNotSellerRole()) {
            url = "http://h5.sellers.example/faq/detail.html?id=40&title=%E4%B9%B0%E6%89%8B%E9%82%80%E8%AF%B7%E4%B8%8B%E8%BD%BD%E8%AF%B4%E6%98%8E&ram=0.6333631468005478";
        } else {
            url = "http://h5.sellers.example/faq/detail.html?id=36&title=%E5%AF%BC%E8%B4%AD%E9%82%80%E8%AF%B7%E4%B8%8B%E8%BD%BD%E8%AF%B4%E6%98%8E&ram=0.20566620724275708";
        }


        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("title", getString(R.string.tips_invite_download));
        intent.setClass(getActivity(), WebDetailActivity.class);
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps mHandler from setting an image on the views after the
        // fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        // The QR bitmap is recycled and the field nulled, so the check here skips it on any later
        // call.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and is closed by onPageEnd in onPause under the same TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

}
