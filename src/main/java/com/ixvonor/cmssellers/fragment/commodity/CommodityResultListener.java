/*
 * Receives the commodity detail result for EditCommodityFragment and writes it into the fragment's
 * package-visible fields. Every outcome first dismisses the progress dialog. On success it stores
 * the commodity, keeps its first spec as the template for new spec rows, and pushes the commodity
 * into the adapter. Otherwise it shows a toast.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import com.ixvonor.cmssellers.bean.commodity.CommoditySpec;
import com.ixvonor.cmssellers.c2c.R;
import com.ixvonor.cmssellers.model.CommodityModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;

import retrofit.RetrofitError;

class CommodityResultListener implements UiDisplayListener<CommodityModel> {
    final EditCommodityFragment fragment;

    CommodityResultListener(EditCommodityFragment fragmentArg) {
        fragment = fragmentArg;
    }


    @Override
    public void onDataLoaded(CommodityModel model) {
        handleCommodityResult(model);
    }

    @Override
    public void onError(boolean isNetworkError, RetrofitError error) {
        ProgressDialogHelper.dismissProgress();
        // Connectivity failures get a warning toast, while server-side failures get an error
        // toast.
        if (isNetworkError) {
            ToastHelper.showWarningToast(fragment.getActivity(), fragment.getString(R.string.network_not_available));
        } else {
            ToastHelper.showErrorToast(fragment.getActivity(), fragment.getString(R.string.server_error));
        }
    }

    /**
     * 处理返回的结果
     */
    public void handleCommodityResult(CommodityModel model) {

        ProgressDialogHelper.dismissProgress();

        if (model != null && model.success && model.info != null) {
            fragment.commodity = model.info;
            // A null or empty spec list still stores an empty CommoditySpec, so the fragment's
            // getCommoditySpec returns that object instead of its built-in sample values.
            if (fragment.commodity.commoditySpecList != null && fragment.commodity.commoditySpecList.size() > 0) {
                fragment.commoditySpec = fragment.commodity.commoditySpecList.get(0);
            } else {
                fragment.commoditySpec = new CommoditySpec();
            }

            // The adapter is created in onViewCreated; if it does not exist, the commodity is only
            // kept in the fragment.
            if (fragment.adapter != null) {
                fragment.adapter.setCommodity(fragment.commodity);
            }
        } else {
            String message = fragment.getString(R.string.server_error);

            // The server's own message wins when it is non-empty; a null model or a blank message
            // falls back to server_error.
            if (model != null && StringHelper.isNotEmpty(model.message)) {
                message = model.message;
            }

            ToastHelper.showErrorToast(fragment.getActivity(), message);
        }
    }

}
