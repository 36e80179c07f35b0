/*
 * Posts a FeedbackParam as JSON to commitFeedBack and passes the DefaultBaseModel reply or the
 * RetrofitError to the listener. setFeedbackParam stores the param and calls execute right away.
 * The token sent alongside comes from SharedPreferencesHelper under the key "token", not from
 * getToken(). If the body is null, no request goes out and the listener gets onError(false, null).
 */
package com.ixvonor.cmssellers.network.controller.profile;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.FeedbackParam;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class FeedBackController extends BaseHttpController<DefaultBaseModel>{

    /**
     * Private; setFeedbackParam is the only way to set it, and it also starts the request.
     */
    private FeedbackParam feedbackParam;

    /**
     * No listener is passed here; each listener call is null-checked, so results then stop at the
     * base callback handling.
     */
    public FeedBackController() {}

    public FeedBackController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }

    public void setFeedbackParam(FeedbackParam feedbackParam) {
        this.feedbackParam = feedbackParam;
        execute();
    }

    @Override
    protected void doRequest() {
        // Calls toJson on the param directly, so setFeedbackParam must receive a non-null object.
        TypedInput typedInput = createJsonBody(feedbackParam.toJson());
        if(typedInput != null){
            // Read from shared preferences at request time under "token".
            String token = SharedPreferencesHelper.getInstance().getString("token");
            AppApplication.getApiService(). commitFeedBack(token, typedInput, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // The cast assumes a DefaultBaseModel reply; another type throws
                    // ClassCastException.
                    handleSuccess((DefaultBaseModel) o, response);
                }

                @Override
                public void failure(RetrofitError error) {
                    // Base failure handling runs before the listener.
                    super.failure(error);
                    if(listener != null){
                        listener.onError(false, error);
                    }
                }

                public void handleSuccess(DefaultBaseModel model, Response response) {
                    // Base success handling runs before the listener receives the model.
                    super.success(model, response);
                    if(listener != null){
                        listener.onDataLoaded(model);
                    }
                }
            });

        }else{
            if(listener != null){
                // Nothing was sent, so the error handed on is null.
                listener.onError(false, null);
            }
        }
    }
}
