/*
 * Shows one commodity's details above a fragment chosen by a state number. onCreate reads the
 * commodity id, asks a CommodityController for the commodity, and places one of four fragments in
 * fl_replace according to the "type" extra. The result comes back through uiListener. On success
 * it stores the commodity in mCommodity, and bindCommodity fills the header views and, for states
 * 1 and 3, passes the spec list to the fragment. On failure it shows a toast. setupFragment and
 * bindCommodity share the fragment and mState fields.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.fragment.action.OrganizeSignModifyFragment;
import com.ixvonor.cmssellers.fragment.action.OrganizeSignSetFragment;
import com.ixvonor.cmssellers.fragment.action.OrganizeSignSuccessFragment;
import com.ixvonor.cmssellers.fragment.action.OrganizeSignVerifyFragment;
import com.ixvonor.cmssellers.model.CommodityModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.commodity.CommodityController;
import com.ixvonor.cmssellers.param.commodity.CommodityDetailParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.squareup.picasso.Picasso;

import retrofit.RetrofitError;

public class Organize2SignInfoDetailActivity extends BaseActionBarActivity {

    ImageView imageView;
    TextView commodityNameView;
    TextView priceView;
    TextView commodityIdView;
    TextView styleView;
    LinearLayout detailLayout;

    /**
     * It is read from the "id" extra by readIntentId and sent in the detail request.
     */
    private String commodityId;
    private CommodityController commodityController;
    /**
     * It is set only by a successful response, and bindCommodity reads it.
     */
    private Commodity mCommodity;
    /**
     * It holds either the fragment built for mState or the one restored from fl_replace, and
     * bindCommodity casts it according to mState.
     */
    private BaseFragment fragment;
    // 1设置,2修改,3审核,4成功
    int mState;

    /**
     * Launches the screen for a commodity id and a state, stored under "id" and "type", and the
     * state picks the fragment.
     */
    public static void start(Context context, String id, int state) {
        Intent intent = new Intent(context, Organize2SignInfoDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", state);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organize2_sign_info_detail);
        ButterKnife.inject(this);
        // The id must be read before loadCommodity builds the request from it.
        readIntentId();
        loadCommodity();
        setupFragment();
    }

    private void setupFragment() {
        // A missing "type" extra counts as 1.
        mState = getIntent().getIntExtra("type", 1);
        switch (mState) {
            case 1:
                fragment = new OrganizeSignSetFragment();
                break;
            case 2:
                fragment = new OrganizeSignModifyFragment();
                break;
            case 3:
                fragment = new OrganizeSignVerifyFragment();
                break;
            case 4:
                fragment = new OrganizeSignSuccessFragment();
                break;
            default:
                break;
        }
        // After recreation the fragment manager already holds a fragment in fl_replace. Reusing it
        // keeps a second copy from being added, and the one just built is dropped.
        BaseFragment restored = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fl_replace);
        if (restored != null) {
            fragment = restored;
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_replace, fragment).commit();
        }
    }

    /**
     * Receives the commodity request's result, and both callbacks dismiss the current progress
     * dialog before anything else.
     */
    private UiDisplayListener<CommodityModel> uiListener = new UiDisplayListener<CommodityModel>() {
        @Override
        public void onDataLoaded(CommodityModel commodityModel) {
            ProgressDialogHelper.dismissCurrent();
            // Success needs a non-null model, a true success flag and non-null info, and anything
            // else is shown as an error.
            if (commodityModel != null && commodityModel.success
                    && commodityModel.info != null) {
                mCommodity = commodityModel.info;
                bindCommodity();
            } else {
                // For example, a model with success false and message "x" shows "x", while a null
                // model or an empty message shows the server_error text.
                String showText = getString(R.string.server_error);
                if (commodityModel != null
                        && StringHelper.isNotEmpty(commodityModel.message)) {
                    showText = commodityModel.message;
                }
                ToastHelper.showToastText(Organize2SignInfoDetailActivity.this, showText);
            }
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            // Network errors and other errors get different toast calls and texts.
            if (isNetworkError) {
                ToastHelper.showNetworkToast(Organize2SignInfoDetailActivity.this,
                        getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(Organize2SignInfoDetailActivity.this,
                        getString(R.string.server_error));
            }
        }
    };

    private void readIntentId() {
        commodityId = getIntent().getStringExtra("id");
        // An empty or missing id makes the screen call finish.
        if (StringHelper.isEmpty(commodityId)) {
            finish();
        }
    }

    private void bindCommodity() {
        // The first picture is loaded only if the list exists, is non-empty and its first entry is
        // not empty; for example, a list of "" and "b.jpg" shows the default image, not b.jpg.
        if (mCommodity.commodityPicList != null
                && mCommodity.commodityPicList.size() > 0
                && StringHelper
                .isNotEmpty(mCommodity.commodityPicList.get(0))) {
            Picasso.with(this)
                    .load(mCommodity.commodityPicList.get(0))
                    .placeholder(R.drawable.ic_pic_default).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.ic_pic_default);
        }
        commodityNameView.setText(mCommodity.commodityName);
        // Each value is placed into its own string resource format.
        priceView.setText(String.format(getString(R.string.commodity_price_format), mCommodity.commodityCurrentPrice));
        commodityIdView.setText(String.format(getString(R.string.commodity_id_format), mCommodity.commodityId));
        styleView.setText(String.format(getString(R.string.commodity_style_format), mCommodity.commodityModelNo));
        // Only states 1 and 3 receive the spec list, and each cast matches the fragment class that
        // setupFragment chose for that state, so mState and the fragment's type must agree.
        switch (mState) {
            case 1:
                ((OrganizeSignSetFragment) fragment).setSpecList(mCommodity.commoditySpecList);
                break;
            case 3:
                ((OrganizeSignVerifyFragment) fragment).setSpecList(mCommodity.commoditySpecList);
                break;
        }
    }

    private void loadCommodity() {
        // The controller is made once with uiListener as its callback and is then kept.
        if (commodityController == null) {
            commodityController = new CommodityController(uiListener);
        }
        // Hands the commodity id to the controller in a CommodityDetailParam, and the response
        // comes back through uiListener.
        commodityController.setDetailParam(new CommodityDetailParam(
                commodityId));
    }
}
