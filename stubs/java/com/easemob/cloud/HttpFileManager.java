// Stand-in for the EaseMob IM SDK (com.easemob.cloud.HttpFileManager): downloads a chat attachment
// to a local file. The remote path is a URL (http, https, file), a path under the storage
// address, or, with no storage address set, a local file path.
package com.easemob.cloud;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class HttpFileManager {
    private final String storageUrl;

    public HttpFileManager(Context context, String storageUrl) {
        this.storageUrl = storageUrl == null ? "" : storageUrl;
    }

    /** Runs on the calling thread; the callback hears progress, then success or the error. */
    public void downloadFile(String remoteFilePath, String localFilePath, Map<String, String> headers,
                             CloudOperationCallback callback) {
        if (remoteFilePath == null || localFilePath == null) {
            callback.onError("no file path");
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            long total;
            if (remoteFilePath.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*") || storageUrl.length() > 0) {
                String address = remoteFilePath.contains("://") ? remoteFilePath
                        : storageUrl.replaceAll("/+$", "") + "/" + remoteFilePath.replaceAll("^/+", "");
                URLConnection connection = new URL(address).openConnection();
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                total = connection.getContentLength();
                in = connection.getInputStream();
            } else {
                // Reading a plain local path is something this stub does in place of the EaseMob
                // SDK, which fetches attachments from its file server.
                File source = new File(remoteFilePath);
                total = source.length();
                in = new FileInputStream(source);
            }
            File target = new File(localFilePath);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    callback.onProgress(percent);
                }
            }
            out.close();
            out = null;
            callback.onSuccess(localFilePath);
        } catch (Exception e) {
            callback.onError(e.toString());
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
