/*
 * Puts commodities on the shelf or takes them off, chosen by a mode number. configure stores the
 * parameter and mode without sending anything, and a later execute() call starts the request.
 * doRequest serialises the parameter and calls commodityOffShelves when the mode is 0, or
 * commodityToShelves otherwise, passing the token as a separate argument. Both paths report
 * success through onDataLoaded and network failure through onError(false, error). A body that
 * could not be built gives onError(false, null).
 */
package com.ixvonor.cmssellers.network.controller.commodity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.commodity.CommodityToOrOffShelvesParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 商品上下架
 */
public class CommodityToOrOffShelvesController extends BaseHttpController<DefaultBaseModel>{

    public CommodityToOrOffShelvesController() {
    }

    public CommodityToOrOffShelvesController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }
    private CommodityToOrOffShelvesParam shelveParam;
    /**
     * doRequest tests only for 0, so any other value, not just 1, puts the commodities on the
     * shelf. As an int field it reads 0, off the shelf, until configure sets it.
     */
    private int shelveMode ; // 上下架 0:下架，1：上架
    /**
     * Unlike the setters of the other controllers here, this starts no request; call execute()
     * afterwards. doRequest dereferences shelveParam, so configure must run first with a non-null
     * parameter.
     */
    public void configure(CommodityToOrOffShelvesParam shelveParam , int shelveMode) {
        this.shelveParam = shelveParam;
        this.shelveMode  = shelveMode;
    }
    /**
     * Kept apart from configure, so the same configuration can be sent again by calling execute()
     * again.
     */
    @Override
    public void execute() {
        super.execute();
    }
    @Override
    protected void doRequest() {
        TypedInput input = createJsonBody(shelveParam.toJson());
        if (input != null){
            // Mode 0 takes the commodities off the shelf; every other mode takes the branch below.
            if (shelveMode == 0){
                AppApplication.getApiService().commodityOffShelves(getToken(), input, new HttpBaseCallBack<DefaultBaseModel>() {
                    @Override
                    public void success(DefaultBaseModel model, Response response) {
                        super.success(model, response);
                        if (listener != null) {
                            listener.onDataLoaded(model);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        super.failure(error);
                        if (listener != null) {
                            listener.onError(false, error);
                        }
                    }
                });
            }else {
                AppApplication.getApiService().commodityToShelves(getToken(), input, new HttpBaseCallBack<DefaultBaseModel>() {
                    @Override
                    public void success(DefaultBaseModel model, Response response) {
                        super.success(model, response);
                        if (listener != null) {
                            listener.onDataLoaded(model);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        super.failure(error);
                        if (listener != null) {
                            listener.onError(false, error);
                        }
                    }
                });
            }
        }else if (listener != null){
            listener.onError(false,null);
        }
    }
}
