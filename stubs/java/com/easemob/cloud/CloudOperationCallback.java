// Stand-in for the EaseMob IM SDK (com.easemob.cloud.CloudOperationCallback): file transfer callback.
package com.easemob.cloud;

public interface CloudOperationCallback {
    void onSuccess(String result);

    void onError(String error);

    void onProgress(int progress);
}
