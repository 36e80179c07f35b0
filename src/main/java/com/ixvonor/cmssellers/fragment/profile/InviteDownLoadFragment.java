/*
 * Shows an invite screen built from three arguments. It displays a QR image made from a URL, the
 * invite code text, and a tip chosen by whether this is a shop download. newInstance packs the
 * arguments, onCreate unpacks them and onViewCreated renders them. Tapping the code opens a larger
 * barcode dialog built from the code, and the QR bitmap belongs to this fragment, which recycles
 * it in onDestroy.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.utils.BarCodeUtil;
import com.ixvonor.cmssellers.utils.CreatBarCodeHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * 邀请下载
 */
public class InviteDownLoadFragment extends BaseFragment {

    private String inviteCode;
    private String url;
    private boolean isShopDownload;
    TextView tvInviteCode;

    ImageView imgQrcode;

    TextView tvTips;

    private Bitmap bitmap;

    /**
     * onCreate reads getArguments() with no null check, so instances must come from this factory.
     * The keys written here must match the ones read there.
     */
    public static InviteDownLoadFragment newInstance(String inviteCode, String url, boolean isMD) {
        Bundle args = new Bundle();
        args.putString("data", inviteCode);
        args.putString("url", url);
        args.putBoolean("isShopDownload", isMD);
        InviteDownLoadFragment fragment = new InviteDownLoadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite_down_load;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        inviteCode = getArguments().getString("data");
        url = getArguments().getString("url");
        isShopDownload = getArguments().getBoolean("isShopDownload");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (StringHelper.isNotEmpty(url)) {
            // The QR image is square at half the screen width, for example 540 by 540 on a
            // 1080-pixel-wide screen. With an empty url no bitmap is made, so the image is set to
            // null.
            int qrSize = (int) (Utils.getScreenWidth(getActivity()) * 0.5);
            bitmap = CreatBarCodeHelper.createBarCode(url, qrSize, qrSize);

        }
        imgQrcode.setImageBitmap(bitmap);
        if (StringHelper.isNotEmpty(inviteCode)) {
            tvInviteCode.setText(inviteCode);
        } else {
            tvInviteCode.setText(R.string.tips_no_invite_code);
        }

        tvTips.setText(isShopDownload ? R.string.tips_download_md : R.string.tips_download_ryg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling frees the bitmap's pixel memory. The null check covers an empty url, where no
        // bitmap was ever created.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    void showBarCodeDialog() {
        // With no invite code the tap does nothing. Otherwise the code is appended to a fixed URL
        // prefix and shown at 0.8 of the screen width, for example 864 pixels on a 1080-pixel
        // screen.
        if (StringHelper.isNotEmpty(inviteCode)) {
            String urlBar = "http://www.invite-service.example/invitationCodeInfo/" + inviteCode;
            int qrSize = (int) (Utils.getScreenWidth(getActivity()) * 0.8);
            BarCodeUtil util = new BarCodeUtil(getActivity(), urlBar, qrSize, qrSize);
            util.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

}
