/*
 * Shows the details of one same commodity, fetched by id, and lets the user copy it back to the
 * caller. newInstance stores the id and an optional source Commodity in the arguments, and
 * onCreate reads them and creates a controller only when the id is non-empty. The first load runs
 * in onActivityCreated and each pull-to-refresh repeats it; results arrive through onDataLoaded or
 * onError. A successful result is kept in loadedCommodity and bound to the views. The copy button
 * posts loadedCommodity on the EventBus and finishes the activity, asking first when the source
 * already has content.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.SameCommodityPictureAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.SameCommoditySpecColumn;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.bean.commodity.SameCommodity;
import com.ixvonor.cmssellers.model.SameCommodityModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.commodity.SameCommodityDetailController;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.PictureGridLayoutManager;
import com.ixvonor.cmssellers.view.SameCommoditySpecView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class SameCommodityDetailFragment extends BaseFragment
        implements UiDisplayListener<SameCommodityModel> {

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Last successfully loaded commodity. It stays null until a success response arrives, and
     * copyCommodity does nothing while it is null.
     */
    private SameCommodity loadedCommodity;


    RecyclerView recycleViewPicture;

    TextView tvCommodityName;

    TextView tvCommodityNumber;

    TextView tvBrandNameCh;

    TextView tvBrandNameEg;

    TextView tvOldPrice;

    TextView tvCurrentPrice;

    LinearLayout llSpec;
    TextView tvCommodityParams;
    private SameCommodityPictureAdapter pictureAdapter;

    private SameCommodityDetailController controller;
    /**
     * Commodity the caller passed in as "data". It is null when none was given, and in that case
     * copying skips the confirmation.
     */
    private Commodity sourceCommodity;
    private String commodityId;

    @Override
    public void onDataLoaded(SameCommodityModel result) {
        handleResult(result);
    }

    /**
     * The keys "id" and "data" must match the ones read in onCreate.
     */
    public static SameCommodityDetailFragment newInstance(String commodityId, Commodity commodity) {
        SameCommodityDetailFragment fragment = new SameCommodityDetailFragment();
        Bundle args = new Bundle();
        args.putString("id", commodityId);
        args.putParcelable("data", commodity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            commodityId = getArguments().getString("id");
            sourceCommodity = getArguments().getParcelable("data");
        }

        // Without an id there is no controller, so requestData only stops the spinner and the
        // screen stays empty.
        if (StringHelper.isNotEmpty(commodityId)) {
            controller = new SameCommodityDetailController(commodityId, this);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_same_commodity_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Needs the injected views to be set already, because it runs from onViewCreated and uses
     * swipeRefreshLayout and recycleViewPicture directly. The picture layout manager is given a
     * span of 4.
     */
    private void initViews() {
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });

        recycleViewPicture.setLayoutManager(new PictureGridLayoutManager(getActivity(), 4));
        pictureAdapter = new SameCommodityPictureAdapter(getActivity());
        recycleViewPicture.setAdapter(pictureAdapter);

    }

    /**
     * Shows the spinner only when a request is actually sent. handleResult and onError both turn
     * it off again.
     */
    private void requestData() {
        if (controller != null) {
            swipeRefreshLayout.setRefreshing(true);
            controller.loadDetail();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated in the fragment lifecycle, so the spinner and the bound views
        // are ready before the first request.
        requestData();

    }

    /**
     * Every outcome first stops the spinner. A success response stores and binds result.data. A
     * failed response shows the server message, or the generic server_error text when that message
     * is empty. A null model or meta shows server_error.
     */
    public void handleResult(SameCommodityModel model) {
        swipeRefreshLayout.setRefreshing(false);
        if (model != null && model.meta != null) {
            if (model.meta.isSuccess()) {
                loadedCommodity = model.result.data;
                bindCommodity(model.result.data);
            } else {
                String error = getString(R.string.server_error);
                if (StringHelper.isNotEmpty(model.meta.msg)) {
                    error = model.meta.msg;
                }
                ToastHelper.showToastText(getActivity(), error);
            }
        } else {
            ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
        }
    }

    /**
     * Network failure shows only the generic message; isLoadMore and the error detail are not
     * used.
     */
    @Override
    public void onError(boolean isLoadMore, RetrofitError error) {
        swipeRefreshLayout.setRefreshing(false);
        ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
    }

    /**
     * A null commodity leaves every view as it was. Each section is hidden, or shows a fallback,
     * when its list is null or empty.
     */
    private void bindCommodity(SameCommodity commodity) {
        if (commodity != null) {

            if (commodity.commodityPicList != null && commodity.commodityPicList.size() > 0) {
                recycleViewPicture.setVisibility(View.VISIBLE);
                // Clearing before appending makes a refresh replace the pictures instead of adding
                // to them.
                pictureAdapter.clearItems();
                pictureAdapter.appendItems(commodity.commodityPicList);
                recycleViewPicture.setAdapter(pictureAdapter);
            } else {
                recycleViewPicture.setVisibility(View.GONE);
            }

            tvCommodityName.setText(commodity.commodityName);
            tvCommodityNumber.setText(commodity.commodityNo);

            tvBrandNameCh.setText(commodity.brandCName);
            tvBrandNameEg.setText(commodity.brandEName);

            tvOldPrice.setText(commodity.commodityOriginalPrice);
            tvCurrentPrice.setText(commodity.commodityCurrentPrice);

            // Joins the parameters with a newline between each pair and none at the end, so
            // ["Cotton", "Red"] gives "Cotton\nRed". An empty or null list shows text_no_param
            // instead.
            if (commodity.goodsParam != null && commodity.goodsParam.size() > 0) {
                String params = "";
                for (int i = 0; i < commodity.goodsParam.size(); i++) {
                    if (i < commodity.goodsParam.size() - 1) {
                        params += commodity.goodsParam.get(i) + "\n";
                    } else {
                        params += commodity.goodsParam.get(i);
                    }
                }
                tvCommodityParams.setText(params);
            } else {
                tvCommodityParams.setText(R.string.text_no_param);
            }

            if (commodity.commoditySpecList != null && commodity.commoditySpecList.size() > 0) {
                llSpec.setVisibility(View.VISIBLE);
                addSpecViews(commodity.commoditySpecList);

            } else {
                llSpec.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Builds one inflated spec view per non-null column, showing the column name and its values
     * joined by "/".
     */
    private void addSpecViews(ArrayList<SameCommoditySpecColumn> columns) {
        // Removing the old rows first keeps a refresh from stacking a second set of specs under
        // the first.
        llSpec.removeAllViews();
        for (SameCommoditySpecColumn column : columns) {
            if (column != null) {
                String specName = column.columnName;
                String specValue = "";
                if (column.columnValue != null && column.columnValue.size() > 0) {
                    for (String value : column.columnValue) {
                        specValue += value + "/";
                    }
                    // Every value appended a trailing "/", so this cuts off the last character:
                    // ["S", "M", "L"] builds "S/M/L/" and ends as "S/M/L". With no values,
                    // specValue stays empty and is passed on as it is.
                    if (specValue.contains("/")) {
                        specValue = specValue.substring(0, specValue.length() - 1);
                    }

                }

                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View view = inflater.inflate(R.layout.item_same_commodity_spec, null, false);
                SameCommoditySpecView specView = (SameCommoditySpecView) view.findViewById(R.id.commodity_spec);
                specView.setSpecs(specName, specValue);

                llSpec.addView(specView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

    }

    /**
     * Umeng page tracking. The page name here must match the one in onPause so that start and end
     * pair up.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SameCommodityDetailFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SameCommodityDetailFragment");
    }

    /**
     * Passes null to the controller's setListener, the counterpart of handing it this fragment in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.setListener(null);
        }
    }

    /**
     * With no source commodity, the copy goes through at once. Otherwise a confirmation appears
     * only when both sides have content: the source needs a name, a model number or a non-empty
     * first parameter, and the loaded one needs a name, a number or any parameter.
     */
    void copyCommodity() {
        if (loadedCommodity == null) {
            return;
        }
        if (sourceCommodity == null) {
            EventBus.getDefault().post(loadedCommodity);
            getActivity().finish();
        } else {
            // Ask for confirmation when both the current and the loaded commodity already have content
            if ((StringHelper.isNotEmpty(sourceCommodity.commodityName)
                    || StringHelper.isNotEmpty(sourceCommodity.commodityModelNo)
                    || (sourceCommodity.goodsParam != null
                    && sourceCommodity.goodsParam.size() > 0
                    && StringHelper.isNotEmpty(sourceCommodity.goodsParam.get(0))))
                    && (StringHelper.isNotEmpty(loadedCommodity.commodityName)
                    || StringHelper.isNotEmpty(loadedCommodity.commodityNo)
                    || (loadedCommodity.goodsParam != null
                    && loadedCommodity.goodsParam.size() > 0))) {

                new MaterialDialog.Builder(getActivity())
                        .title(R.string.tips_copy_commit)
                        .content(R.string.tips_are_you_sure_copy)
                        .positiveText(R.string.tips_sure)
                        .negativeText(R.string.cancel)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // The commodity is posted before the activity finishes. Cancelling
                                // only closes the dialog and keeps this screen open.
                                EventBus.getDefault().post(loadedCommodity);
                                getActivity().finish();
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                EventBus.getDefault().post(loadedCommodity);
                getActivity().finish();
            }

        }

    }


}
