/*
 * Shows the user's avatar, nickname and a QR code for a shop-guide address built from the id
 * argument. onCreate reads the arguments and onViewCreated calls loadLogo. refreshBarCode then
 * draws the code, either right away when there is no avatar URL, or from the Picasso callbacks
 * once the avatar has loaded or failed. A loaded avatar is placed in the middle of the code;
 * otherwise a plain 500 by 500 code is drawn.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.utils.CreatBarCodeHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * My QR code
 */

public class MyBarCodeFragment extends BaseFragment {

    CircleImageView logoView;

    ImageView barCodeView;

    TextView nickNameView;

    private String logo;
    private String nickName;
    private String shopGuideId;
    private String shopGuideUrl;
    /**
     * Code image currently shown in barCodeView; each refreshBarCode replaces it, and onDestroy
     * recycles it.
     */
    private Bitmap bitmap = null;
    /**
     * Avatar bitmap delivered by Picasso and used as the code's centre logo; null when there is
     * none or the load failed.
     */
    private Bitmap logoBitmap = null;


    /**
     * set up parameters
     *
     * @param logo  头像地址
     */
    public static MyBarCodeFragment newInstance(String logo, String nickName, String shopGuideId) {
        // The argument keys "picture", "nickName" and "id" must match the ones read in onCreate.
        MyBarCodeFragment fragment = new MyBarCodeFragment();
        Bundle args = new Bundle();
        args.putString("picture", logo);
        args.putString("nickName", nickName);
        args.putString("id", shopGuideId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            logo = getArguments().getString("picture");
            nickName = getArguments().getString("nickName");
            shopGuideId = getArguments().getString("id");
        }
        // Built once here; refreshBarCode encodes this string.
        shopGuideUrl = "http://www.sellers.example/shopGuideInfo/" + shopGuideId;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadLogo();
    }

    private void loadLogo() {
        if (StringHelper.isNotEmpty(logo)) {
            // skipMemoryCache bypasses Picasso's memory cache. The result goes to logoTarget,
            // whose callbacks draw the code, so the code appears only after the load ends.
            Picasso.with(getActivity())
                .load(logo)
                .placeholder(R.drawable.ic_user_default)
                .error(R.drawable.ic_user_default)
                .skipMemoryCache()
                .into(logoTarget);
        } else {
            // With no avatar URL no Picasso callback will come, so the default image and a plain
            // code are set here at once.
            logoView.setImageResource(R.drawable.ic_user_default);
            refreshBarCode();
        }

        if (StringHelper.isNotEmpty(nickName)) {
            nickNameView.setText(nickName);
        }
    }


    // QR code with the avatar in the middle once it is loaded, plain otherwise
    private void refreshBarCode() {
        if (StringHelper.isNotEmpty(shopGuideUrl) && logoBitmap != null) {
            try {
                // On WriterException the error is printed and bitmap keeps whatever it held
                // before, which is then set on the view.
                bitmap = CreatBarCodeHelper.createBarCodeWithLogo(shopGuideUrl, logoBitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            barCodeView.setImageBitmap(bitmap);
        } else {
            // Without a logo the code is drawn at 500 by 500 pixels.
            bitmap = CreatBarCodeHelper.createBarCode(shopGuideUrl, 500, 500);
            barCodeView.setImageBitmap(bitmap);
        }
    }

    /**
     * Kept in a field so the target stays referenced for the whole load.
     */
    private Target logoTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The previous avatar bitmap is recycled before the new one is stored.
            if (logoBitmap != null && !logoBitmap.isRecycled()) {
                logoBitmap.recycle();
            }

            logoBitmap = bitmap;

            refreshBarCode();
            logoView.setImageBitmap(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // On failure the logo is cleared, so the code is redrawn plain and the default avatar
            // is shown.
            logoBitmap = null;
            refreshBarCode();
            logoView.setImageResource(R.drawable.ic_user_default);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_bar_code_info;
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles the code and avatar bitmaps this fragment holds and nulls the fields.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

        if (logoBitmap != null && !logoBitmap.isRecycled()) {
            logoBitmap.recycle();
            logoBitmap = null;
        }
    }
}
