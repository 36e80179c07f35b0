/*
 * Shows one shop's logo, name, address and a generated code image for a link to that shop. The
 * shop record travels as a Parcelable in the fragment arguments: newInstance stores it, onCreate
 * reads it back and sets the activity title, and onViewCreated fills the bound views from it. The
 * generated Bitmap is kept in a field so onDestroy can recycle it.
 */
package com.ixvonor.cmssellers.fragment.shop;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.ShopDetailModel;
import com.ixvonor.cmssellers.utils.CreatBarCodeHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 店铺二维码
 */
public class ShopInfoBarCodeFragment extends BaseFragment {

    /**
     * Package-private so the generated injector in the same package can assign them; they are set
     * by its inject and nulled by its reset.
     */
    CircleImageView mCivLogo;
    TextView mTvShopName;
    TextView mTvAddress;
    ImageView mIvBarCode;

    /**
     * Read from the "data" argument in onCreate; loadShopInfo does nothing when it is null.
     */
    private ShopDetailModel.ShopDetail shopDetail;
    /**
     * Holds the last generated code image so it can be recycled on destroy; stays null when the
     * shop has no shopMid.
     */
    private Bitmap bitmap = null;

    public static ShopInfoBarCodeFragment newInstance(ShopDetailModel.ShopDetail shopDetail) {
        ShopInfoBarCodeFragment fragment = new ShopInfoBarCodeFragment();
        Bundle bundle = new Bundle();
        // Setting the class loader on the Bundle lets the Parcelable be rebuilt with the app's
        // classes when the arguments are unparcelled, for example after process restore.
        bundle.setClassLoader(ShopDetailModel.ShopDetail.class.getClassLoader());
        bundle.putParcelable("data", shopDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_info_bar_code;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Same class loader again on the reading side, before getParcelable, because the
            // restored Bundle may not carry it.
            getArguments().setClassLoader(ShopDetailModel.ShopDetail.class.getClassLoader());
            shopDetail = getArguments().getParcelable("data");
            if (StringHelper.isNotEmpty(shopDetail.shopName)) {
                getActivity().setTitle(shopDetail.shopName);
            }

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadShopInfo();
    }

    private void loadShopInfo() {
        // Each field is applied only when non-empty, so a missing name or address leaves the
        // layout's default text in place.
        if (shopDetail != null) {
            if (StringHelper.isNotEmpty(shopDetail.shopLogo)) {
                // Picasso loads the logo asynchronously; the default avatar shows while loading
                // and also if the load fails, matching the no-logo branch below.
                Picasso.with(getActivity()).load(shopDetail.shopLogo).placeholder(R.drawable.ic_user_default)
                        .error(R.drawable.ic_user_default).into(mCivLogo);
            } else {
                mCivLogo.setImageResource(R.drawable.ic_user_default);
            }
            if (StringHelper.isNotEmpty(shopDetail.shopName)) {
                mTvShopName.setText(shopDetail.shopName);
            }
            if (StringHelper.isNotEmpty(shopDetail.address)) {
                // The address is inserted into a localized format string, e.g. address "X Road"
                // becomes whatever shop_address_format wraps around it.
                mTvAddress.setText(String.format(getString(R.string.shop_address_format), shopDetail.address));
            }

            if (StringHelper.isNotEmpty(shopDetail.shopMid)) {
                // The encoded content is a fixed link with the shop's shopMid appended, e.g.
                // shopMid "123" gives ".../shopInfo/123".
                String qrUrl = "http://www.store.example/shopInfo/" + shopDetail.shopMid;
                // Renders a 500 by 500 pixel bitmap synchronously on the calling thread.
                bitmap = CreatBarCodeHelper.createBarCode(qrUrl, 500, 500);
                mIvBarCode.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRecycled check prevents a second recycle, and nulling the field drops the
        // reference once its memory is freed.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
