/*
 * Each upload call puts the local file, bucket and save path into a form upload on the UpYun
 * UploadManager singleton. Its completion and progress callbacks are passed on to the listener
 * held in the field. The callbacks read that field when they fire, so destroy also silences
 * uploads already under way. An exception while starting the upload becomes a failed result
 * carrying the exception's message, so the listener hears it the same way as a failure the service
 * reports.
 */
package com.ixvonor.cmssellers.utils;

import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.param.UpFile2UpYunParam;
import com.ixvonor.cmssellers.upload.UploadFileHelper;
import com.upyun.library.common.UploadManager;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads one local file to UpYun (form upload) into the param's bucket under its save path,
 * signed with the param's form API secret. The listener hears the progress and whether the upload
 * worked (with the service's answer); callers build the public address from bucket and save
 * path themselves. After destroy() nothing is reported any more.
 */
public class UploadFile2UpYun {
    private static final String TAG = UploadFile2UpYun.class.getSimpleName();

    private UploadFileHelper.OnUploadPictureListener listener;

    public UploadFile2UpYun(UploadFileHelper.OnUploadPictureListener listener) {
        this.listener = listener;
    }

    public void upload(UpFile2UpYunParam param) {
        try {
            File file = new File(param.localFilePath);
            // Only bucket and path go into the form parameters; the secret is passed to formUpload
            // separately.
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("bucket", param.bucket);
            paramsMap.put("path", param.savePath);
            UploadManager.getInstance().formUpload(file, paramsMap, param.formApiSecret, new UpCompleteListener() {
                @Override
                public void onComplete(boolean isSuccess, String result) {
                    // Logged before the listener check, so results are still logged after destroy.
                    LogUtils.d(TAG, isSuccess + ":" + result);
                    if (listener != null) {
                        listener.onPictureUploaded(isSuccess, result);
                    }
                }
            }, new UpProgressListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long totalBytes) {
                    if (listener != null) {
                        listener.onProgress(bytesWritten, totalBytes);
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, "upload failed: " + e);
            if (listener != null) {
                listener.onPictureUploaded(false, e.getMessage());
            }
        }
    }

    /**
     * Drops the listener, for when its screen is gone.
     */
    public void destroy() {
        listener = null;
    }
}
