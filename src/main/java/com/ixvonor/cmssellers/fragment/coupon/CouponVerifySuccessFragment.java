/*
 * Shows the result of a successful coupon verification from data passed in the fragment's
 * arguments: the quantity, the price or points, the masked phone, the title and each verified
 * code. The user can then close the screen or open the verification list. newInstance stores the
 * data, onCreate reads it back, and onViewCreated calls init to fill the views that the injector
 * bound. The two handlers run from the injector's click listeners. With no data, init fills
 * nothing and the see-list button does nothing.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.CouponValidCodeModel;
import com.ixvonor.cmssellers.ui.CouponVerifyManageActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.Utils;

import java.math.BigDecimal;

public class CouponVerifySuccessFragment extends BaseFragment {

    TextView notifyContentView;
    TextView countView;
    TextView currentPriceView;
    TextView oldPriceView;
    TextView pointView;
    Button nextButton;
    Button seeListButton;
    TextView userNameView;
    TextView couponTypeView;
    LinearLayout contentLayout;

    private CouponValidCodeModel.CouponValidCodeData data;

    /**
     * Keeping data in the arguments Bundle instead of a field lets it survive the system
     * recreating the fragment, since onCreate always reads it back from getArguments.
     */
    public static CouponVerifySuccessFragment newInstance(CouponValidCodeModel.CouponValidCodeData data) {
        CouponVerifySuccessFragment fragment = new CouponVerifySuccessFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_verify_success;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // data stays null when there are no arguments, and init and onSeeListClick then skip
            // all their work.
            data = bundle.getParcelable("data");
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        // 数量
        if (data != null) {
            countView.setText(String.valueOf(data.totalAmount));
            // For type 1, a nonzero unit price shows the total price with the points after " + ".
            // A zero price shows the points alone. This branch never shows the old price.
            if (data.type == 1) {
                if (data.currentPrice != 0) {
                    currentPriceView.setVisibility(View.VISIBLE);
                    // The total is unit price times quantity, rounded half-up to two places. For
                    // example, 9.9 × 3 becomes 29.70, which prints as "29.7" because
                    // String.valueOf of the double drops the trailing zero.
                    currentPriceView
                            .setText(String.format(getString(R.string.price_yuan_format),
                                    String.valueOf(new BigDecimal(data.currentPrice * data.totalAmount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())));
                    if (StringHelper.isNotEmpty(data.point)) {
                        pointView.setVisibility(View.VISIBLE);
                        String text = " + " + String.format(getString(R.string.point_format), data.point);
                        pointView.setText(text);
                    }
                } else {
                    if (StringHelper.isNotEmpty(data.point)) {
                        pointView.setVisibility(View.VISIBLE);
                        pointView.setText(String.format(getString(R.string.point_format), data.point));
                    }
                }
            } else {
                // Every other type shows both the current and the original total, rounded the same
                // way, with the original struck through.
                currentPriceView.setVisibility(View.VISIBLE);
                currentPriceView.setText(String.format(getString(R.string.price_yuan_format),
                        String.valueOf(new BigDecimal(data.currentPrice * data.totalAmount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())));
                oldPriceView.setVisibility(View.VISIBLE);
                oldPriceView.setText(String.format(getString(R.string.price_yuan_format),
                        String.valueOf(new BigDecimal(data.originalPrice * data.totalAmount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())));

                // setFlags replaces the whole flag set of this view's paint with the
                // strike-through flag alone.
                oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // A non-empty phone is shown masked through Utils.maskString. Without one, the tourist
            // label is shown.
            if (StringHelper.isNotEmpty(data.phone)) {
                userNameView.setText(Utils.maskString(data.phone, 2, 4, "*"));
            } else {
                userNameView.setText(R.string.tips_tourist);
            }

            if (StringHelper.isNotEmpty(data.title)) {
                couponTypeView.setText(data.title);
            }

            // One row is inflated for each code and added in list order. Because it is inflated
            // with a null parent, the layout_ attributes on the row's root are not applied.
            if (data.couponCodeList != null && data.couponCodeList.size() > 0) {
                contentLayout.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                for (int i = 0; i < data.couponCodeList.size(); i++) {
                    View view = inflater.inflate(R.layout.item_coupon_verify_success_code, null);
                    TextView textView = (TextView) view.findViewById(R.id.tv_coupon_code);
                    textView.setText(data.couponCodeList.get(i));
                    contentLayout.addView(view);
                }
            } else {
                contentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Closes the hosting activity, which also removes this fragment.
     */
    void onNextClick() {
        getActivity().finish();
    }

    /**
     * Only acts when data exists. It opens CouponVerifyManageActivity with id 1 and the coupon's
     * type, then finishes the current activity. FLAG_ACTIVITY_CLEAR_TOP brings an existing
     * instance of the list screen forward and drops the activities above it instead of stacking a
     * new copy.
     */
    void onSeeListClick() {
        // 跳转到核销列表
        if (data != null) {
            Intent intent = new Intent(getActivity(), CouponVerifyManageActivity.class);
            intent.putExtra("id", 1);
            intent.putExtra("type", data.type);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        }

    }

}
