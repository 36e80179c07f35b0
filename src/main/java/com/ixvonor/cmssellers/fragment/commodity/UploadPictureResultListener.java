/*
 * Receives the result of the submit sent through EditCommodityController for
 * EditCommodityFragment. Every outcome dismisses the progress dialog. A network error shows a
 * warning toast. Any other error, or a response that is null, unsuccessful or lacks info, shows an
 * error toast. A successful response with info does nothing beyond dismissing the dialog.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import com.ixvonor.cmssellers.c2c.R;
import com.ixvonor.cmssellers.model.UploadPictureModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;

import retrofit.RetrofitError;

class UploadPictureResultListener implements UiDisplayListener<UploadPictureModel> {
    final EditCommodityFragment fragment;

    UploadPictureResultListener(EditCommodityFragment fragmentArg) {
        fragment = fragmentArg;
    }


    @Override
    public void onDataLoaded(UploadPictureModel model) {
        handleUploadResult(model);
    }

    @Override
    public void onError(boolean isNetworkError, RetrofitError error) {
        ProgressDialogHelper.dismissProgress();
        // Connectivity failures are shown as warnings, and other request failures as errors.
        if (isNetworkError) {
            ToastHelper.showWarningToast(fragment.getActivity(), fragment.getString(R.string.network_not_available));
        } else {
            ToastHelper.showErrorToast(fragment.getActivity(), fragment.getString(R.string.server_error));
        }
    }

    /**
     * 处理返回的结果
     */
    public void handleUploadResult(UploadPictureModel model) {

        ProgressDialogHelper.dismissProgress();

        if (model == null || !model.success || model.info == null) {
            String message = fragment.getString(R.string.server_error);

            // A non-empty message from the server replaces the generic server_error text; a null
            // model keeps the generic text.
            if (model != null && StringHelper.isNotEmpty(model.message)) {
                message = model.message;
            }

            ToastHelper.showErrorToast(fragment.getActivity(), message);
        }
    }

}
