/*
 * Shows an available update from the VersionInfo in the 'data' extra. On confirmation, it
 * downloads the package to external storage and opens the system installer. onUpdateClick opens a
 * progress dialog and starts a thread running downloadTask, which streams the file to apkPath and
 * reports through mHandler: message 1 updates the arc progress, 2 installs, and 3 handles an I/O
 * failure. installApk launches the installer only when the package has this app's name and
 * signatures. The cancelled flag, set from the dialog and read by the thread, stops the loop.
 */
package com.ixvonor.cmssellers.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.VersionInfo;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.view.ArcProgress;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class UpdateAppVersionActivity extends Activity {
    /**
     * The download always writes the same UpdateRelease.apk at the root of external storage,
     * overwriting any earlier copy.
     */
    private static final String savePath = Environment.getExternalStorageDirectory().getPath() + "//";
    private static final String apkPath = savePath + "UpdateRelease.apk";
    TextView cancelView;
    TextView sureView;
    TextView contentView;
    private ArcProgress progressView;
    private MaterialDialog progressDialog;
    /**
     * The download thread writes this percentage, and mHandler reads it on the main thread.
     */
    private int progress;
    private boolean cancelled = false;
    private String downloadUrl = "";
    private VersionInfo versionInfo;
    private boolean forceUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which hides the status bar.
        this.getWindow().setFlags(1024, 1024);
        this.setContentView(R.layout.activity_updata_app_version);
        ButterKnife.inject(this);
        this.versionInfo = this.getIntent().getParcelableExtra("data");
        this.showVersionInfo();
    }

    /**
     * With no VersionInfo, the views keep their layout state and downloadUrl stays empty. A forced
     * update hides the cancel view. Literal backslash-n sequences in the instruction become line
     * breaks.
     */
    private void showVersionInfo() {
        if (this.versionInfo != null) {
            this.downloadUrl = this.versionInfo.appAddress;
            this.forceUpdate = this.versionInfo.ifForceUpdate;
            if (this.versionInfo.ifForceUpdate) {
                this.cancelView.setVisibility(View.GONE);
                this.sureView.setVisibility(View.VISIBLE);
            } else {
                this.cancelView.setVisibility(View.VISIBLE);
                this.sureView.setVisibility(View.VISIBLE);
            }

            String defaultInstruction = this.getString(R.string.please_up_date_app);
            String instruction = StringHelper.isNotEmpty(this.versionInfo.instruction) ? this.versionInfo.instruction.replace("\\n", "\n") : defaultInstruction;
            this.contentView.setText(instruction);
        }

    }

    /**
     * Disabling the confirm view stops a second download thread from starting while one runs. It
     * is enabled again on failure or on cancel.
     */
    void onUpdateClick() {
        this.showUpdateDialog(this.forceUpdate);
        this.sureView.setEnabled(false);
    }

    private void showUpdateDialog(boolean forceUpdate) {
        View progressLayout = LayoutInflater.from(this).inflate(R.layout.include_update_progress, null, false);
        this.progressView = (ArcProgress) progressLayout.findViewById(R.id.progress);
        // Only a non-forced update gets a negative button. Pressing it sets cancelled, which stops
        // the download loop after its current write, and finishes the activity.
        if (forceUpdate) {
            this.progressDialog = (new MaterialDialog.Builder(this)).title(R.string.update_version).customView(progressLayout, false).autoDismiss(false).show();
        } else {
            this.progressDialog = (new MaterialDialog.Builder(this)).title(R.string.update_version).customView(progressLayout, false).autoDismiss(false).negativeText(R.string.cancel).negativeColorRes(R.color.color_fa007a).callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onNegative(MaterialDialog dialog) {
                    super.onNegative(dialog);
                    dialog.dismiss();
                    cancelled = true;
                    UpdateAppVersionActivity.this.sureView.setEnabled(true);
                    UpdateAppVersionActivity.this.finish();
                }
            }).show();
        }

        this.startDownloadThread();
    }

    private void startDownloadThread() {
        (new Thread(downloadTask)).start();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    UpdateAppVersionActivity.this.progressView.setProgress(UpdateAppVersionActivity.this.progress);
                    break;
                case 2:
                    UpdateAppVersionActivity.this.installApk();
                    break;
                case 3:
                    UpdateAppVersionActivity.this.progressDialog.dismiss();
                    UpdateAppVersionActivity.this.sureView.setEnabled(true);
            }

        }
    };
    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            try {
                URL url = new URL(downloadUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdir();
                }

                String apkFile = apkPath;
                File ApkFile = new File(apkFile);
                FileOutputStream fos = new FileOutputStream(ApkFile);
                int count = 0;
                byte[] buf = new byte[1024];

                while (true) {
                    int numread = is.read(buf);
                    // Math.max keeps the -1 returned at end of stream from lowering count. For
                    // example, with a content length of 2,048,000 bytes and 1,024,000 bytes read,
                    // progress is 50.
                    count += Math.max(numread, 0);
                    progress = (int) ((float) count / (float) length * 100.0F);
                    mHandler.sendEmptyMessage(1);
                    // At end of stream, message 2 triggers installation. A cancelled download
                    // leaves the loop without sending it, so nothing is installed.
                    if (numread <= 0) {
                        mHandler.sendEmptyMessage(2);
                        break;
                    }

                    fos.write(buf, 0, numread);
                    if (cancelled) {
                        break;
                    }
                }

                fos.close();
                is.close();
            } catch (IOException wohh) {
                wohh.printStackTrace();
                mHandler.sendEmptyMessage(3);
            }

        }
    };

    /**
     * Runs on the main thread from message 2. A package that fails the signature check is deleted
     * and the dialog stays open. For forced updates, the dialog also stays showing after the
     * installer starts.
     */
    private void installApk() {
        File apkfile = new File(apkPath);
        if (apkfile.exists()) {
            if (!this.hasMatchingSignature(apkfile)) {
                apkfile.delete();
                return;
            }

            Intent i = new Intent("android.intent.action.VIEW");
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
            this.startActivity(i);

            try {
                if (!this.forceUpdate) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Requires the archive to parse, carry at least one signature and declare this app's package
     * name. It then compares the signature arrays of the installed app and the archive element by
     * element, in order.
     */
    private boolean hasMatchingSignature(File apkfile) {
        PackageManager pm = this.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkfile.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !this.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }

        try {
            PackageInfo ownInfo = pm.getPackageInfo(this.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(ownInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void cancel() {
        this.finish();
    }

    /**
     * Back is ignored, so the screen can only be left through the cancel view or the dialog's
     * cancel button.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking is paired across onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
