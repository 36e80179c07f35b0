// Stand-in for the UpYun Android SDK (com.upyun.library.common.UploadManager), a cloud storage
// upload service. formUpload stores a copy of the file under a local folder (system property
// cmssellers.upload.dir, default <java.io.tmpdir>/upyun) as <bucket>/<save path>, the save path
// being the params' "save-key" or "path". Progress and the result are delivered on the main
// thread, after the call returns, as the SDK does; the result is JSON with code, message, url
// (the save path) and bucket.
package com.upyun.library.common;

import android.os.Handler;
import android.os.Looper;

import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    private static File uploadDir() {
        return new File(System.getProperty("cmssellers.upload.dir",
                new File(System.getProperty("java.io.tmpdir"), "upyun").getPath()));
    }

    /**
     * apiKey is ignored and nothing goes over the network; the SDK signs the upload policy with
     * apiKey, and a wrong key fails there but not here.
     */
    public void formUpload(File file, Map<String, Object> params, String apiKey,
                           final UpCompleteListener completeListener, final UpProgressListener progressListener) {
        Handler main = new Handler(Looper.getMainLooper());
        Object key = params.get("save-key") != null ? params.get("save-key") : params.get("path");
        Object bucket = params.get("bucket");
        final long total = file.length();
        String result;
        boolean success;
        try {
            if (key == null || key.toString().length() == 0) {
                throw new IllegalArgumentException("save-key/path missing");
            }
            String path = key.toString().startsWith("/") ? key.toString() : "/" + key;
            File target = new File(new File(uploadDir(), bucket == null ? "" : bucket.toString()), path);
            target.getParentFile().mkdirs();
            InputStream in = new FileInputStream(file);
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                long written = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    written += n;
                    final long done = written;
                    if (progressListener != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                progressListener.onRequestProgress(done, total);
                            }
                        });
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            JSONObject json = new JSONObject();
            json.put("code", 200);
            json.put("message", "ok");
            json.put("url", path);
            json.put("bucket", bucket == null ? "" : bucket.toString());
            result = json.toString();
            success = true;
        } catch (Exception e) {
            result = "{\"code\":400,\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
            success = false;
        }
        final boolean isSuccess = success;
        final String answer = result;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (completeListener != null) {
                    completeListener.onComplete(isSuccess, answer);
                }
            }
        });
    }
}
