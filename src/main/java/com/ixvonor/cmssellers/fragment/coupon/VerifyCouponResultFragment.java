/*
 * Shows the outcome of a coupon verification. newInstance puts the VerifyCouponCode into the
 * arguments, onCreate reads it back and parses its status string to an int, and onViewCreated
 * renders the message, icon, title and coupon details for that status. Status 1 is success: it
 * shows the coupon's picture, name and prices and posts a refresh event for the verification
 * history. Every other value is a failure, which prefers the server's message over a default
 * string. The buttons either finish the host activity or restart at the home screen, and analytics
 * page tracking pairs onResume with onPause.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.VerifyCouponCode;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class VerifyCouponResultFragment extends BaseFragment {
    TextView messageText;
    ImageView statusImage;
    Button verifyAgainButton;
    ImageView couponImage;
    TextView nameText;
    TextView oldPriceText;
    TextView currentPriceText;
    LinearLayout couponContentLayout;
    private VerifyCouponCode couponCode;

    /**
     * Stays 0 when there is no coupon or its status string is empty, and 0 falls into the default
     * failure branch.
     */
    private int status = 0;

    public static VerifyCouponResultFragment newInstance(VerifyCouponCode couponCode) {
        VerifyCouponResultFragment fragment = new VerifyCouponResultFragment();
        Bundle args = new Bundle();
        args.setClassLoader(VerifyCouponCode.class.getClassLoader());
        args.putParcelable("data",couponCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is a fixed string, and it must match the one passed to onPageEnd in
        // onPause so the analytics start and end calls pair up.
        MobclickAgent.onPageStart("VerifyCouponResultFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VerifyCouponResultFragment");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verify_coupon_result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The class loader is set before getParcelable so the bundle can rebuild a
            // VerifyCouponCode when the arguments were restored from a parcel.
            getArguments().setClassLoader(VerifyCouponCode.class.getClassLoader());
            couponCode = getArguments().getParcelable("data");
            // For example, status "1" gives 1 (success), and "3" gives 3. A status that is not a
            // number makes Integer.valueOf throw NumberFormatException here.
            if (couponCode != null && StringHelper.isNotEmpty(couponCode.status)) {
                status = Integer.valueOf(couponCode.status);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // updateResultView needs both the injected views and the status parsed in onCreate, so it
        // can only run once the view exists.
        updateResultView();
    }

    private void updateResultView() {
        switch (status) {
            case 1:
                messageText.setText(getActivity().getString(R.string.tips_coupon_verify_success));
                statusImage.setImageResource(R.drawable.ic_apply_success);
                verifyAgainButton.setText(R.string.btn_next_verify_coupon);
                // Success passes false and every failure branch passes true, so the coupon detail
                // layout's visibility differs between the two outcomes.
                ViewHelper.setViewGoneOrVisible(couponContentLayout, false);
                showCouponInfo();
                //发送刷新历史数据广播
                CouponVerifyHistoryFragment.sendRefreshEvent(EventBus.getDefault());
                getActivity().setTitle(getActivity().getString(R.string.verify_code_success));
                break;
            // Status 2 and status 3 differ only in their fallback text (expired versus already
            // used), which is shown when the server sent no message.
            case 2:
                if (couponCode != null && StringHelper.isNotEmpty(couponCode.message)) {
                    messageText.setText(couponCode.message);
                } else {
                    messageText.setText(getActivity().getString(R.string.tips_coupon_verify_expired));
                }
                ViewHelper.setViewGoneOrVisible(couponContentLayout, true);
                statusImage.setImageResource(R.drawable.ic_apply_fail);
                getActivity().setTitle(getActivity().getString(R.string.verify_code_fail));
                break;
            case 3:
                if (couponCode != null && StringHelper.isNotEmpty(couponCode.message)) {
                    messageText.setText(couponCode.message);
                } else {
                    messageText.setText(getActivity().getString(R.string.tips_coupon_verify_used));
                }
                ViewHelper.setViewGoneOrVisible(couponContentLayout, true);
                statusImage.setImageResource(R.drawable.ic_apply_fail);
                getActivity().setTitle(getActivity().getString(R.string.verify_code_fail));
                break;
            // Covers 0, which means no parsable status, and any code other than 1, 2 or 3.
            default:
                if (couponCode != null && StringHelper.isNotEmpty(couponCode.message)) {
                    messageText.setText(couponCode.message);
                } else {
                    messageText.setText(getActivity().getString(R.string.tips_coupon_verify_fail));
                }
                ViewHelper.setViewGoneOrVisible(couponContentLayout, true);
                statusImage.setImageResource(R.drawable.ic_apply_fail);
                getActivity().setTitle(getActivity().getString(R.string.verify_code_fail));
                break;
        }
    }

    /**
     * Called only from the success branch. It does nothing when the coupon is null, and a missing
     * picture URL shows the default image instead of loading one.
     */
    private void showCouponInfo() {
        if (couponCode != null) {
            if (StringHelper.isNotEmpty(couponCode.listPicUrl)) {
                Picasso.with(getActivity())
                        .load(couponCode.listPicUrl)
                        .placeholder(R.drawable.ic_default_pic)
                        .error(R.drawable.ic_default_pic)
                        .into(couponImage);
            } else {
                couponImage.setImageResource(R.drawable.ic_default_pic);
            }
            if (StringHelper.isNotEmpty(couponCode.title)) {
                nameText.setText(couponCode.title);
            }

            // The price string is parsed with Double.valueOf and printed with two decimals before
            // going into the price format; for example "12.5" becomes "12.50". A null or
            // non-numeric price throws here.
            oldPriceText.setText(String.format(getString(R.string.commodity_price_format), String.format("%.2f", Double.valueOf(couponCode.currentPrice))));

            // setFlags replaces the paint's whole flag set with the strike-through flag alone, so
            // this price is drawn struck out.
            currentPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            currentPriceText.setText(String.format(getString(R.string.commodity_price_format), String.format("%.2f", Double.valueOf(couponCode.originalPrice))));
        }
    }

    /**
     * Finishes the host activity, which returns to whatever screen started the verification.
     */
    void onVerifyAgain() {
        getActivity().finish();
    }

    /**
     * Finishes this activity and opens HomeActivity with clear-top, so if HomeActivity is already
     * in the back stack, the activities above it are removed.
     */
    void backToHome() {
        getActivity().finish();
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
