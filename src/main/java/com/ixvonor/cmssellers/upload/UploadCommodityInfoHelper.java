/*
 * Uploads a commodity's pictures one at a time, then sends the resulting picture URLs to the
 * server. startUpload resets the run and calls uploadNextPicture. That method copies web URLs
 * straight into uploadedUrls and hands local files to UploadFileHelper. The helper's callback
 * appends each URL and calls uploadNextPicture again, so the list is walked in order. Once every
 * entry is handled, updateCommodityPictures sends the URL list, and the reply in
 * updatePicturesListener tells OnUploadCommodityListener whether the run succeeded. The uploading
 * flag is true from startUpload until the reply, an error, or a failed picture.
 */
package com.ixvonor.cmssellers.upload;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.bean.commodity.UploadPictureParam;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.commodity.CommodityUpdatePicturesController;
import com.ixvonor.cmssellers.param.CommodityUpdatePicturesParam;
import com.ixvonor.cmssellers.utils.FileHelper;
import com.ixvonor.cmssellers.utils.ImageHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;

import java.io.File;
import java.util.ArrayList;

import retrofit.RetrofitError;

public class UploadCommodityInfoHelper {
    private static final String TAG = UploadCommodityInfoHelper.class.getSimpleName();
    /**
     * Pictures still to send, in display order; uploadedCount indexes into this list.
     */
    private ArrayList<String> localPaths = new ArrayList<>();
    /**
     * URLs collected in the same order as localPaths; this list becomes the commodity's picture
     * list on success.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>();
    private UploadPictureParam uploadParam;
    private Commodity commodity;
    private int uploadedCount;
    /**
     * Blocks a second startUpload while a run, including its final update request, is in progress.
     */
    private boolean uploading;

    public interface OnUploadCommodityListener {
        public void onUploadFinished(boolean result, Commodity commodity);

        public void onProgress(int progress, Commodity commodity);
    }

    private UploadFileHelper uploadFileHelper;

    public Commodity getCommodity() {
        return commodity;
    }

    private OnUploadCommodityListener listener;

    public void setListener(OnUploadCommodityListener listener) {
        this.listener = listener;
    }

    public UploadCommodityInfoHelper() {
        UploadFileHelper.OnUploadPictureListener pictureListener = new UploadFileHelper.OnUploadPictureListener() {
            @Override
            public void onPictureUploaded(boolean result, String url) {
                // A failed picture ends the whole run, and no later pictures are tried.
                if (result) {
                    LogUtils.d(TAG, "result = " + url);
                    uploadedUrls.add(url);
                } else {
                    finishFailed();
                    return;
                }
                // Counted only when the upload succeeded, so progress is the share uploaded. For
                // example, 2 of 4 paths gives 50.
                uploadedCount++;
                // The next picture starts before progress is reported. After the last picture, the
                // update request has already been issued by the time 100 is sent.
                uploadNextPicture();

                if (listener != null) {
                    int progress = (int) (uploadedCount * 100f / localPaths.size());
                    commodity.progress = progress;
                    listener.onProgress(progress, commodity);
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalBytes) {

            }
        };

        uploadFileHelper = new UploadFileHelper(pictureListener);
    }

    /**
     * Ignored while a run is active or when commodity is null. The upload settings are copied from
     * the commodity into a new UploadPictureParam for this run.
     */
    public void startUpload(Commodity commodity, ArrayList<String> pictures) {
        if (uploading || commodity == null) {
            return;
        }

        this.commodity = commodity;
        uploadedCount = 0;
        uploadParam = new UploadPictureParam();
        uploadParam.yunBaseUrl = commodity.yunBaseUrl;
        uploadParam.yunBucketName = commodity.yunBucketName;
        uploadParam.yunFileKey = commodity.yunFileKey;
        // With null or empty pictures, the previous paths are kept and walked again from index 0.
        uploadedUrls.clear();
        if (pictures != null && pictures.size() > 0) {
            localPaths.clear();
            localPaths.addAll(pictures);
        }

        uploading = true;
        uploadNextPicture();
    }

    /**
     * Removes only paths that FileHelper treats as local files, so web URLs in the list are left
     * alone. Any deletion error is printed and the loop continues.
     */
    private void deleteLocalFiles() {
        for (String path : localPaths) {
            if (StringHelper.isNotEmpty(path) && FileHelper.isLocalFile(path)) {
                try {
                    new File(path).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Ends the upload as failed: status 4, with the local paths kept for a retry. */
    private void finishFailed() {
        // The status and the copy of the paths are written only when a listener is set.
        uploading = false;
        if (listener != null) {
            commodity.status = 4;
            commodity.uploadCommodityPicList = new ArrayList<>(localPaths);
            listener.onUploadFinished(false, commodity);
        }
    }

    /**
     * Handles the entry at index uploadedCount. Example: with a web URL followed by a local file,
     * the URL is copied and the count goes to 1. The file is then uploaded, and its callback
     * raises the count to 2 and re-enters, which triggers the update. An empty list goes straight
     * to the update.
     */
    private void uploadNextPicture() {
        if (uploadedCount < localPaths.size() && localPaths.size() > 0) {
            if (ImageHelper.isWebUrl(localPaths.get(uploadedCount))) {
                uploadedUrls.add(localPaths.get(uploadedCount));
                uploadedCount++;
                // Each run of consecutive web URLs adds one level of recursion.
                uploadNextPicture();
            } else if (FileHelper.isLocalFile(localPaths.get(uploadedCount))) {
                uploadFileHelper.upload(localPaths.get(uploadedCount), commodity.commodityId, uploadParam);
            } else {
                // failed
                finishFailed();
            }
        } else {
            // all file uploaded, we should update picture url
            updateCommodityPictures();
        }
    }

    /**
     * Handles the server's reply to the picture update. Only a successful reply replaces the
     * commodity's picture list and clears both lists. On failure, localPaths is kept, so
     * startUpload with null pictures can retry the same set.
     */
    private UiDisplayListener<DefaultBaseModel> updatePicturesListener = new UiDisplayListener<DefaultBaseModel>() {
        public void handleUpdateResult(DefaultBaseModel result) {
            uploading = false;
            uploadedCount = 0;
            if (result != null) {
                if (result.success) {
                    if (listener != null) {
                        if (commodity.commodityPicList == null) {
                            commodity.commodityPicList = new ArrayList<>();
                        }
                        commodity.commodityPicList.clear();
                        commodity.commodityPicList.addAll(uploadedUrls);
                        listener.onUploadFinished(true, commodity);
                    }
                    // Runs before localPaths is cleared, because it iterates over that list, and
                    // it runs even when no listener is set.
                    deleteLocalFiles();
                    uploadedUrls.clear();
                    localPaths.clear();

                } else {
                    if (StringHelper.isNotEmpty(result.message)) {
                        ToastHelper.showToastText(AppApplication.getContext(), result.message);
                    }
                    if (listener != null) {
                        listener.onUploadFinished(false, commodity);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onUploadFinished(false, commodity);
                }
            }
        }

        @Override
        public void onDataLoaded(DefaultBaseModel data) {
            handleUpdateResult(data);
        }

        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {
            // Resets the run so that startUpload can be called again; the network toast is shown
            // only for network errors.
            uploading = false;
            uploadedCount = 0;
            if (isNetWorkError) {
                ToastHelper.showBriefToast(AppApplication.getContext(), AppApplication.getContext().getString(R.string.network_not_available));
            }
            if (listener != null) {
                listener.onUploadFinished(false, commodity);
            }
        }
    };
    private CommodityUpdatePicturesController updatePicturesController;

    /**
     * The controller is built once with updatePicturesListener and then reused on later runs.
     */
    private void updateCommodityPictures() {
        uploading = true;
        if (updatePicturesController == null) {
            updatePicturesController = new CommodityUpdatePicturesController(updatePicturesListener);
        }
        updatePicturesController.setPicturesParam(buildUpdatePicturesParam());
    }

    private CommodityUpdatePicturesParam buildUpdatePicturesParam() {
        CommodityUpdatePicturesParam result = new CommodityUpdatePicturesParam();
        result.commodityId = commodity == null ? "" : commodity.commodityId;
        // The param holds the same list object as uploadedUrls, not a copy, so the later clear()
        // also empties the list the param refers to.
        result.commodityPicList = uploadedUrls;
        return result;
    }
}
