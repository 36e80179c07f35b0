/*
 * Callbacks reporting that a share finished, failed with an error or was cancelled.
 */
package com.ixvonor.cmssellers.share.controller;

public interface OnShareListener {
    void onSuccess();

    void onError(Throwable throwable);

    void onCancel();
}
