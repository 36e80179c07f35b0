/*
 * Shows one chat image full screen, choosing its source from the launching intent: a cached or
 * locally decoded file when the "uri" extra points at an existing file, a download into the image
 * directory when only "remotepath" is given, and a default drawable otherwise. Local files decode
 * through LoadLocalBigImgTask into the injected views; downloads run on a new thread through
 * HttpFileManager, whose callbacks update a progress dialog and the view on the UI thread. A
 * successful download sets bitmapLoaded, which decides the result returned on back.
 */
package com.ixvonor.cmssellers.im.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;
import com.easemob.util.ImageUtils;
import com.easemob.util.PathUtil;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.im.task.LoadLocalBigImgTask;
import com.ixvonor.cmssellers.im.utils.ImageCache;
import com.ixvonor.cmssellers.im.widget.photoview.PhotoView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载显示大图
 * 
 */
public class ShowImPictureActivity extends BaseActionBarActivity {
    private ProgressDialog progressDialog;
    /**
     * Overwritten from the "default_image" extra in onCreate; shown whenever no image can be
     * loaded.
     */
    private int defaultImageResId = R.drawable.ic_default_pic;
    private String localFilePath;
    private Bitmap bitmap;
    PhotoView photoView;
    ProgressBar progressBar;
    /**
     * True only after a remote download decodes; local loads leave it false.
     */
    private boolean bitmapLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackIcon = false;
        setContentView(R.layout.activity_show_im_picture);
        // Injection must follow setContentView, since photoView and progressBar are found in that
        // layout and used below.
        ButterKnife.inject(this);
        
        defaultImageResId = getIntent().getIntExtra("default_image", R.drawable.ic_default_pic);
        Uri uri = getIntent().getParcelableExtra("uri");
        String remotepath = getIntent().getExtras().getString("remotepath");
        // An optional secret is sent as a "share-secret" header with the download.
        String secret = getIntent().getExtras().getString("secret");
        System.err.println("show big image uri:" + uri + " remotepath:" + remotepath);

        if (uri != null && new File(uri.getPath()).exists()) {
        	
            // 显示本地图片
            System.err.println("showbigimage file exists. directly show it");
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            
            // The cache is keyed by file path, the same key LoadLocalBigImgTask and downloads
            // store under, so a previously shown image appears without decoding.
            bitmap = ImageCache.getInstance().get(uri.getPath());
            if (bitmap == null) {
                LoadLocalBigImgTask task = new LoadLocalBigImgTask(this, uri.getPath(), photoView, progressBar, 640, 960);
                // From API 11 plain execute runs tasks one at a time, so the thread pool lets this
                // decode run alongside other tasks.
                if (Build.VERSION.SDK_INT > 10) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    task.execute();
                }
            } else {
                photoView.setImageBitmap(bitmap);
            }
            
        } else if (remotepath != null) { // 去服务器下载图片
        	System.err.println("download remote image");
            Map<String, String> maps = new HashMap<String, String>();
            if (!TextUtils.isEmpty(secret))
                maps.put("share-secret", secret);
            downloadRemoteImage(remotepath, maps);
        }  else {
            photoView.setImageResource(defaultImageResId);
        }
        
        // Any tap on the image closes the screen without setting a result.
        photoView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        

    }

    /**
     * Keeps only the text after the last slash as the file name inside the SDK image directory;
     * for example "chat/files/a1.jpg" and "a1.jpg" both map to the image directory plus "/a1.jpg".
     * A path ending in a slash yields the directory path with a trailing slash.
     */
    public String buildLocalPath(String remoteFilePath) {
        return remoteFilePath.contains("/")
                ? PathUtil.getInstance().getImagePath().getAbsolutePath() + "/"
                        + remoteFilePath.substring(remoteFilePath.lastIndexOf("/") + 1)
                : PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + remoteFilePath;
    }
    
    private void downloadRemoteImage(final String remoteFilePath, final Map<String, String> maps) {
                // The dialog ignores outside touches so it cannot be dismissed mid-download; it
                // starts at 0% and onProgress rewrites the percentage.
                progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("下载图片: 0%");
        progressDialog.show();

        
        // download image file
        localFilePath = buildLocalPath(remoteFilePath);

        final HttpFileManager httpFileMgr = new HttpFileManager(this, EMChatConfig.getInstance().getStorageUrl());
        // Callbacks may arrive off the main thread, so every view or dialog change is posted with
        // runOnUiThread.
        final CloudOperationCallback callback = new CloudOperationCallback() {

            @Override
            public void onSuccess(String resultMsg) {

                runOnUiThread(new Runnable() {

                    public void run() {
                        // show the image
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        int screenWidth = metrics.widthPixels;
                        int screenHeight = metrics.heightPixels;

                        // Scaled to fit the screen size read at the moment of decoding.
                        bitmap = ImageUtils.decodeScaleImage(localFilePath, screenWidth, screenHeight);

                        if (bitmap == null) {
                            photoView.setImageResource(defaultImageResId);
                        } else {
                            photoView.setImageBitmap(bitmap);
                            ImageCache.getInstance().put(localFilePath, bitmap);
                            bitmapLoaded = true;
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });

            }

            @Override
            public void onError(String msg) {
                Log.e("###", "offline file transfer error:" + msg);
                // The partial file from a failed download is removed so it is not left in the
                // image directory.
                File file = new File(localFilePath);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }

                runOnUiThread(new Runnable() {

                    public void run() {
                        progressDialog.dismiss();
                        photoView.setImageResource(defaultImageResId);
                    }
                });
            }

            @Override
            public void onProgress(final int progress) {
                Log.d("ease", "Progress: " + progress);
                final String downloadText = "下载图片";
                runOnUiThread(new Runnable() {

                    public void run() {
                        // For progress 42 the dialog reads "下载图片: 42%".
                        progressDialog.setMessage(downloadText + ": " + progress + "%");
                    }
                });
            }

        };
        // The download blocks, so it runs on its own thread rather than the main one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                httpFileMgr.downloadFile(remoteFilePath, localFilePath, maps, callback);
            }
        }).start();

    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        
        
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    @Override
    public void onBackPressed() {
        // RESULT_OK reaches the caller only after a successful download on this screen.
        if (bitmapLoaded) {
            setResult(RESULT_OK);
        }
        finish();
    }

}
