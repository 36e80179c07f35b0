/*
 * Sends a commodity's updated picture list. setPicturesParam stores the parameter and starts the
 * request at once. doRequest serialises the parameter and calls updatePictures, with the token
 * passed as a separate argument rather than inside the body. Success goes to onDataLoaded and a
 * network failure to onError(false, error); a body that could not be built gives onError(false,
 * null).
 */
package com.ixvonor.cmssellers.network.controller.commodity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.CommodityUpdatePicturesParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class CommodityUpdatePicturesController extends BaseHttpController<DefaultBaseModel> {

    public CommodityUpdatePicturesController() {
    }

    public CommodityUpdatePicturesController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }
    /**
     * doRequest dereferences this without a null check, so setPicturesParam must receive a
     * non-null value.
     */
    private CommodityUpdatePicturesParam picturesParam;

    /**
     * Storing and sending happen together, so each call uploads exactly the parameter just given.
     */
    public void setPicturesParam(CommodityUpdatePicturesParam picturesParam) {
        this.picturesParam = picturesParam;
        super.execute();
    }

    @Override
    protected void doRequest() {
        // The JSON body carries only the parameter's own fields; the token goes to updatePictures
        // as its first argument.
        TypedInput input = createJsonBody(picturesParam.toJson());
        if (input!=null){
            AppApplication.getApiService().updatePictures(getToken(),input,new HttpBaseCallBack<DefaultBaseModel>(){
                @Override
                public void success(DefaultBaseModel model,  Response response) {
                    super.success(model, response);
                    if (listener != null){
                        listener.onDataLoaded(model);
                    }
                }

                @Override
                public void failure( RetrofitError error) {
                    super.failure(error);
                    if (listener != null){
                           listener.onError(false,error);
                    }
                }
            });
        }else{
            if (listener != null){
                listener.onError(false,null);
            }
        }
    }
}
