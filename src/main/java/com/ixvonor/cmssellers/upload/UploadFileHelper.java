/*
 * Uploads one local file through the UpYun UploadManager form upload and reports the result to an
 * OnUploadPictureListener. upload sends the bucket and a generated remote path as form fields,
 * with yunFileKey passed alongside. On completion it builds the file's public URL from the bucket
 * name and that path. Byte progress is forwarded unchanged.
 */
package com.ixvonor.cmssellers.upload;

import com.ixvonor.cmssellers.bean.commodity.UploadPictureParam;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.upyun.library.common.UploadManager;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UploadFileHelper {
    private static final String TAG = UploadFileHelper.class.getSimpleName();
    private OnUploadPictureListener listener;

    public interface OnUploadPictureListener {
        public void onPictureUploaded(boolean result, String url);

        public void onProgress(long bytesWritten, long totalBytes);
    }

    public UploadFileHelper(OnUploadPictureListener listener) {
        this.listener = listener;
    }

    public void upload(final String path, String commodityId, final UploadPictureParam param) {
        try {
            File file = new File(path);
            Map<String, Object> paramsMap;
            paramsMap = new HashMap<String, Object>();
            paramsMap.put("bucket", param.yunBucketName);
            // Each call gives a new random UUID file name under the base path, so repeated uploads
            // of one file get different names.
            final String remotePath = buildFilePath(commodityId, param);
            paramsMap.put("path", remotePath);
            // Any exception in this call is printed and reported to onPictureUploaded as a failure
            // for this path.
            UploadManager.getInstance().formUpload(file, paramsMap, param.yunFileKey, new UpCompleteListener() {
                @Override
                public void onComplete(final boolean isSuccess, final String result) {
                    LogUtils.e(TAG, isSuccess + ":" + result);
                    if (listener != null) {
                        // The URL is built and passed even when isSuccess is false, so callers
                        // must check the flag before using it.
                        String fileUrl = String.format("http://%1$s.b0.upaiyun.com/", param.yunBucketName) + remotePath;
                        listener.onPictureUploaded(isSuccess, fileUrl);
                    }
                }
            }, new UpProgressListener() {
                // 上传进度回调
                @Override
                public void onRequestProgress(final long bytesWritten, final long totalBytes) {
                    if (listener != null) {
                        listener.onProgress(bytesWritten, totalBytes);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                // If a failure is thrown before formUpload is called, the listener receives a null
                // URL.
                listener.onPictureUploaded(false, null);
            }
        }
    }

    private String buildFilePath(String commodityId, UploadPictureParam param) {
        UUID uuid = UUID.randomUUID();
        // If the base path is empty, the default (shop id from preferences plus commodityId) is
        // written back into param. Later files that share this param then reuse that path.
        if (StringHelper.isEmpty(param.yunBaseUrl)) {
            param.yunBaseUrl = String.format("system/mall/commodity/mcmc/%1$s/%2$s", SharedPreferencesHelper.getInstance().getString("userShopId"), commodityId);
        }
        return param.yunBaseUrl + "/" + uuid.toString() + ".jpg";
    }
}
