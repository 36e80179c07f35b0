/*
 * Checks the server for a newer version and, when one is offered, opens UpdateAppVersionActivity
 * with the version info. checkUpdate sends the request through UpdateVersionController, and the
 * result arrives in updateListener, which stores the download address and either launches the
 * activity or shows a toast. downloadTask streams the file at downloadUrl to a fixed path on
 * external storage and posts progress and completion messages to mHandler. mHandler updates
 * progressBar and calls installApk on the thread that created it. downloadUrl and progress are
 * shared between the listener, the download runnable and the handler.
 */
package com.ixvonor.cmssellers.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.model.VersionInfoModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.profile.UpdateVersionController;
import com.ixvonor.cmssellers.ui.UpdateAppVersionActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import retrofit.RetrofitError;

public class AppUpdateManager {

    private final String TAG = AppUpdateManager.class.getSimpleName();

    private Context mContext;

    private String downloadUrl = "";

    /**
     * Checked after each chunk; setting it to true stops the loop and leaves a partially written
     * file.
     */
    private boolean downloadCancelled = false;

    /**
     * When false, failures and "no update" results produce no toast.
     */
    private boolean showToastOnFailure = true;

    /**
     * When true, installApk leaves progressDialog open after starting the installer.
     */
    private boolean keepDialog = false;

    private AlertDialog progressDialog;

    private ProgressBar progressBar;

    private UpdateVersionController updateController;

    private int progress;

    /**
     * Ends in a double slash, which File normalises to a single separator.
     */
    private static final String savePath = Environment.getExternalStorageDirectory().getPath() + "//";

    private static final String apkFilePath = savePath + "UpdateRelease.apk";

    /**
     * The context is later cast to Activity for toasts, so an Activity is required here.
     */
    public AppUpdateManager(Activity context) {
        mContext = context;
        // updateListener is assigned in a field initializer, which runs before this constructor
        // body, so it is non-null here.
        updateController = new UpdateVersionController(updateListener);
    }

    public void setShowToastOnFailure(boolean showToastOnFailure) {
        this.showToastOnFailure = showToastOnFailure;
    }

    public void checkUpdate() {
        updateController.checkUpdate();
    }

    /**
     * Detaches the listener so a late response does not reach this manager; the host should call
     * this when it is destroyed.
     */
    public void onDestroy() {
        if (updateController != null) {
            updateController.setListener(null);
        }
    }

    private void installApk() {
        File apkFile = new File(apkFilePath);
        // Returns silently when no downloaded file exists.
        if (!apkFile.exists()) {
            return;
        }
        // 通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
                "application/vnd.android.package-archive");
        if (mContext != null) {
            mContext.startActivity(intent);
        }

        try {
            if (!keepDialog) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A message with what 1 redraws the progress bar, 2 starts installation, and any other code is
     * ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    progressBar.setProgress(progress);
                    break;
                case 2:
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };


    protected UiDisplayListener<VersionInfoModel> updateListener = new UiDisplayListener<VersionInfoModel>() {
        @Override
        public void onDataLoaded(VersionInfoModel versionInfoModel) {
            handleVersionInfo(versionInfoModel);
        }

        @Override
        public void onError(boolean networkError, RetrofitError retrofitError) {
            // networkError picks the message: no connection, or the "no update" text for any other
            // failure.
            if (showToastOnFailure) {
                if (networkError) {
                    ToastHelper.showToast(((Activity) mContext), R.string.network_not_available);
                } else {
                    ToastHelper.showToast(((Activity) mContext), R.string.no_updata_version);
                }
            }
        }


        public void handleVersionInfo(VersionInfoModel versionInfoModel) {
            if (mContext == null)
                return;
            // Any null or unsuccessful response counts as "no update"; an update needs ifUpdate
            // true and a non-empty appAddress, which is stored in downloadUrl for the download.
            if (versionInfoModel != null && versionInfoModel.success && versionInfoModel.info != null) {
                if (versionInfoModel.info.ifUpdate && StringHelper.isNotEmpty(versionInfoModel.info.appAddress)) {
                    downloadUrl = versionInfoModel.info.appAddress;
                    Intent intent = new Intent(mContext, UpdateAppVersionActivity.class);
                    intent.putExtra("data", versionInfoModel.info);
                    mContext.startActivity(intent);
                } else if (showToastOnFailure) {
                    ToastHelper.showToast((Activity) mContext, R.string.no_updata_version);
                }
            } else if (showToastOnFailure) {
                ToastHelper.showToast((Activity) mContext, R.string.no_updata_version);
            }
        }
    };

    /**
     * 下载apk文件
     */
    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            try {
                // 获取URL
                URL url = new URL(downloadUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // 获取文件大小
                int length = conn.getContentLength();
                // 创建输入流
                InputStream is = conn.getInputStream();

                // mkdir creates only the last folder level.
                File file = new File(savePath);
                // 判断文件目录是否存在
                if (!file.exists()) {
                    file.mkdir();
                }
                File apkNewFile = new File(apkFilePath);
                FileOutputStream fos = new FileOutputStream(apkNewFile);
                // count totals the bytes read so far, for the progress figure.
                int count = 0;
                // 缓存
                byte buf[] = new byte[1024];
                // 写入到文件中
                do {
                    int numRead = is.read(buf);
                    // The float cast avoids integer division, which would give 0 until the end;
                    // for example, with length 2048 and count 1024, progress is (1024/2048)*100 =
                    // 50.
                    count += numRead;
                    // 计算进度条位置
                    progress = (int) (((float) count / length) * 100);
                    // 更新进度
                    mHandler.sendEmptyMessage(1);
                    // read returns -1 at end of stream, so the completion message is sent once and
                    // the loop exits before writing.
                    if (numRead <= 0) {
                        // 下载完成
                        mHandler.sendEmptyMessage(2);
                        break;
                    }
                    fos.write(buf, 0, numRead);
                } while (!downloadCancelled);// 点击取消就停止下载
                // Reached after end of stream or cancellation.
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };


}
