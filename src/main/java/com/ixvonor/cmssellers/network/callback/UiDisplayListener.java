/*
 * Receives each controller's outcome: the parsed model, or an error flag with its cause.
 */
package com.ixvonor.cmssellers.network.callback;

import retrofit.RetrofitError;

/**
 * ui 回调类
 * @param <T>
 */
public interface UiDisplayListener<T> {
    void onDataLoaded(T t);

    void onError(boolean isLoadFailed, RetrofitError e);
}
