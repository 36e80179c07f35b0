/*
 * Loads one category's data. setCategoryId stores the id and starts the request, and doRequest
 * wraps the id in a small JSON body, sends it with the token, and hands the CategoryModel or the
 * error to the listener.
 */
package com.ixvonor.cmssellers.network.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.CategoryModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.utils.StringHelper;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class CategoryController extends BaseHttpController<CategoryModel> {

    /**
     * Public, so it can be assigned without sending; only setCategoryId both stores and sends.
     */
    public String categoryId;
    public CategoryController(UiDisplayListener<CategoryModel> uiDisplayListener)
    {
        super(uiDisplayListener);
    }

    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
        execute();
    }

    @Override
    protected void doRequest() {

        if (StringHelper.isNotEmpty(categoryId)) {
            // JSONObject.quote wraps the id in quotes and escapes it. An id of 12 gives
            // {"categoryId":"12"}, and a quote inside the id cannot break the body.
            TypedInput typedInput = createJsonBody("{\"categoryId\":" + JSONObject.quote(categoryId) + "}");
            if (typedInput != null) {
                AppApplication.getApiService().getCategory(getToken(), typedInput, new HttpBaseCallBack() {

                    @Override
                    public void success(Object o, Response response) {
                        handleSuccess((CategoryModel) o, response);
                    }

                    public void handleSuccess(CategoryModel categoryModel, Response response) {
                        super.success(categoryModel, response);
                        if (listener != null) {
                            listener.onDataLoaded(categoryModel);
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
            } else {
                // Reached only if createJsonBody returned null after its encoding failure.
                if (listener != null) {
                    listener.onError(false, null);
                }
            }
        }else {
            // An id that StringHelper.isNotEmpty rejects sends nothing and reports onError(false,
            // null).
            if (listener != null){
                listener.onError(false,null);
            }
        }


    }
}
