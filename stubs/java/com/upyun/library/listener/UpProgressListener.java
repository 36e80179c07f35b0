// Stand-in for the UpYun Android SDK (com.upyun.library.listener.UpProgressListener): upload progress.
package com.upyun.library.listener;

public interface UpProgressListener {
    void onRequestProgress(long bytesWritten, long totalBytes);
}
